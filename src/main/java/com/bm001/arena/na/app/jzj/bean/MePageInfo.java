package com.bm001.arena.na.app.jzj.bean;

import java.util.List;

/**
 * Deprecated, and the PaletteGroup type it refers to is deprecated as well.
 */
@Deprecated
public class MePageInfo {
    public int userRole; // 1:企业管理员；2:总部管理员
    public String phone;
    public String shopName;
    public String shopCode;
    public String logoUrl;
    public int levelId;
    public int shopAuthState;
    public int schoolState;
    public CustomerService customerService;
    public List<PaletteGroup> paletteGroupList;
}
