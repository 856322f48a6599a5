package com.bm001.arena.im;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.viewholder.customization.CustomAttachment;

/**
 * 名片消息
 */
public class MsgCardAttachment extends CustomAttachment {

    /**
     * Must match the taskType value that BmCustomAttachParser maps to this class.
     */
    private final static int TYPE = 60;

    public MsgCardAttachment() {
        super(TYPE);

    }

    @Override
    protected void parseData(JSONObject data) {
        // Keeps the whole JSON object; packData returns the same object when the message is sent.
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }


}
