package com.bm001.arena.service.layer.web;

import java.io.Serializable;

/**
 * Serializable, so an item can be carried in an Intent extra or a Bundle.
 */
public class MenuBtnItem implements Serializable {
    public String id;
    public String name;
    public String iconId;
    public String iconCode;
    public String actionType;
}
