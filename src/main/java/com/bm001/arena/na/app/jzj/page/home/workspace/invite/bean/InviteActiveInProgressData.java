package com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean;

import java.util.List;

/**
 * Public fields with no checks; ints start at 0 and activityPrizeVO at null.
 */
public class InviteActiveInProgressData {
    public String id;
    public int state;
    public int hadInvitePrize;
    public String posterUrl;
    public List<InviteActiveInProgressItemData> activityPrizeVO;
}
