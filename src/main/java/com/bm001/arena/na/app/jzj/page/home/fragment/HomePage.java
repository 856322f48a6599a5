package com.bm001.arena.na.app.jzj.page.home.fragment;

/**
 * name() selects the page holder from the host, and the values key the resume refresh map.
 */
public enum HomePage {
    aunt,//=0              家政员
    clientClue,//=1         客户线索
    mine,//=2               我的
}
