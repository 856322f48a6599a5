package com.netease.nim.uikit.business.session.viewholder.customization;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;

/**
 * 修改手机号申请消息
 */

public class MsgViewHolderApplyChangePhone extends MsgViewHolderBase {

    public TextView titleView, contentView, applyPass;
    public View btnContainer;

    ApplyChangePhoneAttachment attachment;
    boolean isSelf;

    public MsgViewHolderApplyChangePhone(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_apply_change_phone;
    }

    @Override
    protected void inflateContentView() {

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        applyPass = (TextView) findViewById(R.id.apply_pass);
        btnContainer = findViewById(R.id.btn_container);
        // Cast assumes this holder is only bound to messages carrying an
        // ApplyChangePhoneAttachment.
        attachment = (ApplyChangePhoneAttachment) message.getAttachment();
    }

    @Override
    protected void bindContentView() {

        String title = (String) attachment.data.get("title");
        String msg = (String) attachment.data.get("msg");
        String applyUserId = (String) attachment.data.get("applyUserId");

        titleView.setText(title);
        contentView.setText(msg);

        // Decides whether the viewer is the applicant; the lowercased applyUserId must be a prefix
        // of the current account, and a missing applyUserId throws here.
        isSelf = NimUIKit.getAccount().startsWith(applyUserId.toLowerCase());
        if (isSelf) {

            // The applicant does not get the approve button.
            btnContainer.setVisibility(View.GONE);


        } else {
            btnContainer.setVisibility(View.VISIBLE);
            // Listener is set again on every bind because holders are recycled between messages.
            applyPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
        }


    }

    @Override
    protected void onItemClick() {

        // Guard repeats the bind-time check, since onItemClick may also be reached from the base
        // class.
        if (!isSelf) {

            String applyId = (String) attachment.data.get("applyId");

            // Broadcast is limited to this app's package; the main app handles it using type, the
            // applyId in data, and the message itself.
            Intent intent = new Intent("module.wantto.deal.in.main.app");
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", CustomAttachmentType.ApplyChangePhone);
            intent.putExtra("data", applyId);
            intent.putExtra("msg", message);
            context.sendBroadcast(intent);
        }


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
