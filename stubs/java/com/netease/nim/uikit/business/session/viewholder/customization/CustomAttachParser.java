// Stand-in for NetEase NIM UIKit (not served by Maven): only the members this app calls.
package com.netease.nim.uikit.business.session.viewholder.customization;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Turns a custom message's JSON back into its attachment; null for an unknown taskType. */
public class CustomAttachParser {
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            switch (object.getIntValue("taskType")) {
                case CustomAttachmentType.QuestionAnswer:
                    attachment = new QuestionAnswerAttachment();
                    break;
                case CustomAttachmentType.ApplyChangePhone:
                case CustomAttachmentType.inviteStaff:
                    // MsgViewHolderInviteStaff reads invitations as ApplyChangePhoneAttachment.
                    attachment = new ApplyChangePhoneAttachment();
                    break;
                default:
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(object);
            }
        } catch (Exception e) {
            attachment = null;
        }
        return attachment;
    }
}
