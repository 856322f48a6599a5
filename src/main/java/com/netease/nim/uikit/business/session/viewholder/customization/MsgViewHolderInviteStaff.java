package com.netease.nim.uikit.business.session.viewholder.customization;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;

/**
 * 邀请员工加入
 */

public class MsgViewHolderInviteStaff extends MsgViewHolderBase {

    public TextView titleView, contentView, applyPass, applyNoPass;
    public View btnContainer;

    /**
     * Uses the change-phone attachment type, so the message must carry that class even though its
     * type id is inviteStaff.
     */
    ApplyChangePhoneAttachment attachment;
    boolean isSelf;

    public MsgViewHolderInviteStaff(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Shares the change-phone layout, which must therefore contain the apply_no_pass view.
        return R.layout.nim_message_item_apply_change_phone;
    }

    @Override
    protected void inflateContentView() {

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        applyPass = (TextView) findViewById(R.id.apply_pass);
        applyNoPass = (TextView) findViewById(R.id.apply_no_pass);
        btnContainer = findViewById(R.id.btn_container);
        // Cast fails unless the message's attachment is an ApplyChangePhoneAttachment.
        attachment = (ApplyChangePhoneAttachment) message.getAttachment();
    }

    @Override
    protected void bindContentView() {

        String flowId = (String) attachment.data.get("flowId");
        String name = (String) attachment.data.get("name");
        String shopName = (String) attachment.data.get("shopName");

        String title = (String) attachment.data.get("title");
        String msg = (String) attachment.data.get("msg");


        titleView.setText(title);
        contentView.setText(msg);

        // Both buttons are always wired; unlike the change-phone card, there is no check against
        // the viewer's own account.
        applyPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealApplyPass();
            }
        });
        applyNoPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealApplyNoPass();
            }
        });


    }

    /**
     * 处理不通过
     */
    private void dealApplyNoPass() {
        // flowId is read again on click rather than captured at bind time, so it always comes from
        // the current attachment.
        String flowId = (String) attachment.data.get("flowId");

        Intent intent = new Intent("module.wantto.deal.in.main.app");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", CustomAttachmentType.inviteStaff);
        intent.putExtra("data", flowId);
        intent.putExtra("msg", message);
        // "no" and "yes" are the action values the receiver branches on, per the ACTION key
        // comment.
        intent.putExtra("action", "no");
        context.sendBroadcast(intent);
    }

    /**
     * 处理通过
     */
    private void dealApplyPass() {
        String flowId = (String) attachment.data.get("flowId");

        Intent intent = new Intent("module.wantto.deal.in.main.app");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", CustomAttachmentType.inviteStaff);
        intent.putExtra("data", flowId);
        intent.putExtra("msg", message);
        // Same broadcast as the reject path except for this action value.
        intent.putExtra("action", "yes");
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
