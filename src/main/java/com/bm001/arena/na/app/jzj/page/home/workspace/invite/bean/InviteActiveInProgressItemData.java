package com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean;

/**
 * Plain holder of three int fields, each 0 until assigned.
 */
public class InviteActiveInProgressItemData {
    public int prizeInfoType;
    public int prizeTarget;
    public int prizePrice;
}
