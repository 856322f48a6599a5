package com.netease.nim.uikit.business.session.viewholder.customization;

import com.alibaba.fastjson.JSONObject;

/**
 * 修改手机号申请
 */

public class ApplyChangePhoneAttachment extends CustomAttachment {



    /**
     * Registers under type ApplyChangePhone; parsing and packing pass the JSON object through
     * unchanged.
     */
    public ApplyChangePhoneAttachment() {
        super(CustomAttachmentType.ApplyChangePhone);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Keeps the parsed object as is, so packData later returns the same instance.
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
