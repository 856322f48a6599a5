package com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean;

import java.util.List;

/**
 * Plain data holder with public fields; prizeList stays null until assigned.
 */
public class InviteActiveData {
    public int prizeState;
    public List<InviteActiveItemData> prizeList;
}
