package com.bm001.arena.im.action;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.R;
import com.bm001.arena.base.Constant;
import com.bm001.arena.im.MsgLessonAttachment;
import com.bm001.arena.ui.controller.Dispatcher;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

/**
 * 课程消息发送Action
 */
public class LessonAction extends BaseAction {
    public static final int PICK_LESSON = 10;

    public LessonAction() {
        super(R.drawable.nim_message_plus_lesson_selector, R.string.input_panel_lesson);
    }


    @Override
    public void onClick() {
        HashMap<String, Object> param = new HashMap<>();
        // Opens the course list with this action's request code, so the chosen course comes back
        // through onActivityResult.
        param.put(Constant.CHILD_ROUTE, "list");
        param.put("source", "native");
        Dispatcher.getInstance().dispatcher(getActivity(), "grow", param, "增长营", makeRequestCode(PICK_LESSON));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // No requestCode check: any OK result carrying data is treated as a course pick.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String jsonString = data.getStringExtra("localJSdata");
            // A missing extra or empty JSON returns from the method without sending.
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            if (jsonObject == null) {
                return;
            }

            String id=jsonObject.getString("id");
            // Source fields name and coverUrl are stored as title and photo, the keys
            // MsgLessonViewHolder reads.
            String title=jsonObject.getString("name");
            String photo=jsonObject.getString("coverUrl");
            String teacher=jsonObject.getString("teacherName");

            sendLessonMessage(id,title,photo,teacher);
        }
    }


    private void sendLessonMessage(String lessonId, String title, String photo, String teacher) {
        MsgLessonAttachment lessonAttachment=new MsgLessonAttachment();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lessonId",lessonId);
        jsonObject.put("title",title);
        jsonObject.put("photo",photo);
        jsonObject.put("teacherName",teacher);
        lessonAttachment.fromJson(jsonObject);
        IMMessage message= MessageBuilder.createCustomMessage(getAccount(),getSessionType(),lessonAttachment );
        sendMessage(message);
    }
}
