package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * state and authSelfFlag default to 0 when they are absent.
 */
public class IdcardAuth implements Serializable {
    public String name;
    public String idcard;
    public String idcardFace;
    public String idcardBack;
    public String personUrl;
    public String userId;
    public int state;
    public String remark;
    public String addTime;
    public int authSelfFlag;
}
