package com.netease.nim.uikit.business.session.viewholder.customization;

import com.alibaba.fastjson.JSONObject;

/**
 * 邀请员工加入
 */

public class InviteStaffAttachment extends CustomAttachment {



    /**
     * Registers under type inviteStaff; the JSON object is stored and returned unchanged.
     */
    public InviteStaffAttachment() {
        super(CustomAttachmentType.inviteStaff);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
