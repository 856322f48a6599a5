package com.netease.nim.uikit.business.session.viewholder.customization;

import com.alibaba.fastjson.JSONObject;

/**
 * 提问答复会话卡片
 */

public class QuestionAnswerAttachment extends CustomAttachment {



    public QuestionAnswerAttachment() {
        super(CustomAttachmentType.QuestionAnswer);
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
