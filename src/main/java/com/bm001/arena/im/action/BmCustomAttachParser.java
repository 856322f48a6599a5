package com.bm001.arena.im.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.im.MsgCardAttachment;
import com.bm001.arena.im.MsgLessonAttachment;
import com.bm001.arena.util.log.LogUtils;
import com.netease.nim.uikit.business.session.viewholder.customization.CustomAttachParser;
import com.netease.nim.uikit.business.session.viewholder.customization.CustomAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 收消息，解析附件消息
 */
public class BmCustomAttachParser extends CustomAttachParser {

    /**
     * 当消息类型为自定义类型的时候，回调此方法解析附件的json string，
     * 根据json string生成对应的消息附件（继承自MsgAttachment）。
     *
     * @param json 消息附件的json字符串描述
     * @return MsgAttachment
     */
    @Override
    public MsgAttachment parse(String json) {
        // The parent's result is what is returned for unknown taskType values or when parsing
        // throws.
        CustomAttachment attachment = (CustomAttachment) super.parse(json);
        LogUtils.v("json===>" + json);
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing taskType makes the unboxing throw, which drops into the catch and keeps
            // the parent's result.
            int type = object.getInteger("taskType");
            switch (type) {
                case 60:
                    attachment = new MsgCardAttachment();
                    break;
                case 61:
                    attachment = new MsgLessonAttachment();
                    break;

            }
            // Also applies fromJson to the parent's attachment when the type is not 60 or 61.
            if (attachment != null) {
                attachment.fromJson(object);
            }
        } catch (Exception e) {
            // 解析失败时返回父类解析结果
        }
        return attachment;
    }
}
