package com.bm001.arena.im;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.R;
import com.bm001.arena.base.Constant;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.StrUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.HashMap;

/**
 * 课程消息
 */
public class MsgLessonViewHolder extends MsgViewHolderBase {
    private MsgLessonAttachment mAttachment;
    private String mLessonId;
    @BindView(R.id.message_item_unsupport_container)
    ConstraintLayout messageContainer;
    @BindView(R.id.img_header)
    SimpleDraweeView imgHeader;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_teacher)
    TextView textTeacher;

    public MsgLessonViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_lesson;
    }

    @Override
    protected void inflateContentView() {
        ButterKnife.bind(this, view);
        // The cast holds only if this holder is registered for MsgLessonAttachment messages.
        mAttachment = (MsgLessonAttachment) message.getAttachment();
    }

    @Override
    protected void bindContentView() {

        JSONObject data = mAttachment.data;
        // With no data, the views keep whatever they showed before and no click listener is set.
        if (data != null) {
            // These keys match the ones LessonAction writes when sending.
            mLessonId = data.getString("lessonId");
            String title = data.getString("title");
            String photo = data.getString("photo");
            String teacher = data.getString("teacherName");
            imgHeader.setImageURI(photo);
            textTitle.setText(title);
            // replaceNull keeps a missing teacher from being shown as the literal "null".
            textTeacher.setText("讲师："+StrUtils.replaceNull(teacher));

            messageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
        }

    }

    @Override
    protected void onItemClick() {
        HashMap<String, Object> param = new HashMap<>();
        // Opens the purchase page of the course whose id is sent along.
        param.put(Constant.CHILD_ROUTE, "purchase");
        param.put("id", mLessonId);
        Dispatcher.getInstance().dispatcher(context, "grow", param, "增长营课程");
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }



}
