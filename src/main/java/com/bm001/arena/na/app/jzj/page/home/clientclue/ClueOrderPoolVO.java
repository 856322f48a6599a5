package com.bm001.arena.na.app.jzj.page.home.clientclue;

public class ClueOrderPoolVO {
    public long id = 0L;
    public int allocateType = 0;
    public int type = 0;

    /**
     * orderType starts at -1, unlike the other numeric fields, which start at 0.
     */
    public int orderType = -1;
    public String orderTypeDesc = "";
}
