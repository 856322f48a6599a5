package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * state and companyType default to 0 when the response leaves them out.
 */
public class CompanyAuth implements Serializable {
    public String companyName;
    public String creditCode;
    public String companyCode;
    public String optTime;
    public String addTime;
    public String reason;
    public String masterName;
    public String masterIdcard;
    public String masterIdcardFace;
    public String masterIdcardBack;
    public String licensePic;
    public int state;
    public int companyType;
}
