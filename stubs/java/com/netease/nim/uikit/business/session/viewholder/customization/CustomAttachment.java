// Stand-in for NetEase NIM UIKit (not served by Maven): only the members this app calls.
package com.netease.nim.uikit.business.session.viewholder.customization;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** A custom message attachment: a flat JSON object whose "taskType" names the type. */
public abstract class CustomAttachment implements MsgAttachment {
    protected final int type;
    public JSONObject data;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        JSONObject packed = packData();
        if (packed != null) {
            object.putAll(packed);
        }
        object.put("taskType", type);
        return object.toJSONString();
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
