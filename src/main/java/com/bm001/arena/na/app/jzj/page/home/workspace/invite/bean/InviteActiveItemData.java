package com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean;

/**
 * Plain holder; page and count start at 0, info and description at null.
 */
public class InviteActiveItemData {
    public int page;
    public int count;
    public String info;
    public String description;
}
