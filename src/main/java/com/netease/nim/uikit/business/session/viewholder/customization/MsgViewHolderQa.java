package com.netease.nim.uikit.business.session.viewholder.customization;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;

/**
 * 提问 答复支持
 */

public class MsgViewHolderQa extends MsgViewHolderBase {

    QuestionAnswerAttachment attachment;

    public TextView qaTypeName, qaTitle;
    public ImageView photoView;
    public View container;

    public MsgViewHolderQa(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_question_answer;
    }

    @Override
    protected void inflateContentView() {
        container = findViewById(R.id.qa_container);
        qaTypeName = (TextView) findViewById(R.id.qa_type_name);
        qaTitle = (TextView) findViewById(R.id.qa_title);
        photoView = (ImageView) findViewById(R.id.photo_view);

        // Cast assumes the message carries a QuestionAnswerAttachment.
        attachment = (QuestionAnswerAttachment) message.getAttachment();
    }

    @Override
    protected void bindContentView() {


        String msg = (String) attachment.data.get("msg");//求问  回答
        String questionId = (String) attachment.data.get("questionId");//求问id
        String questionTitle = (String) attachment.data.get("questionTitle");//求问/回答内容
        String name = (String) attachment.data.get("name");//回答人名字
        String photo = (String) attachment.data.get("photo");//回答人头像
        // Documented values: 1 system, 2 customer, 3 staff; empty when the system answers.
        String imType = (String) attachment.data.get("imType");//回答人im账号类型 1系统 2客户 3员工  若回答人为系统默认是运营热线  此字段为空
        String title = (String) attachment.data.get("title");//标题



        qaTypeName.setText(msg);
        qaTitle.setText(questionTitle);
        // photo may be null for system answers; Glide then shows no loaded image.
        Glide.with(context).load(photo).into(photoView);

        // The whole card opens the question, not just one button.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });



    }

    @Override
    protected void onItemClick() {


        String questionId = (String) attachment.data.get("questionId");//求问id


        // Unlike the other cards this sends no message extra; the receiver gets only type, toWhere
        // and the question id.
        Intent intent = new Intent("module.wantto.deal.in.main.app");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", CustomAttachmentType.QuestionAnswer);
        intent.putExtra("toWhere", CustomActionType.ToWhereEnum.QUESTION.getValue());
        intent.putExtra("data", questionId);
        context.sendBroadcast(intent);


    }

    @Override
    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    @Override
    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }


}
