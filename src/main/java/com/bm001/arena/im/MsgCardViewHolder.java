package com.bm001.arena.im;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.R;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 名片消息
 */
public class MsgCardViewHolder extends MsgViewHolderBase {
    private MsgCardAttachment mAttachment;
    private String mUserId;
    @BindView(R.id.message_item_unsupport_container)
    ConstraintLayout messageContainer;
    @BindView(R.id.img_header)
    SimpleDraweeView imgHeader;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_company)
    TextView textCompany;

    public MsgCardViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_card;
    }

    @Override
    protected void inflateContentView() {
        ButterKnife.bind(this, view);
        // The cast holds only if this holder is registered for MsgCardAttachment messages.
        mAttachment = (MsgCardAttachment) message.getAttachment();
    }

    @Override
    protected void bindContentView() {

        JSONObject data = mAttachment.data;
        // With no data, the views keep whatever they showed before and no click listener is set.
        if (data != null) {
            // These keys match the ones CardAction writes when sending.
            mUserId = data.getString("userId");
            String company = data.getString("company");
            String name = data.getString("name");
            String photo = data.getString("photo");
            imgHeader.setImageURI(photo);
            textName.setText(name);
            textCompany.setText(company);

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
        // mUserId is null until bindContentView has run with non-null data.
        NameCardDetailActivity.actionStart(context, mUserId);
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
