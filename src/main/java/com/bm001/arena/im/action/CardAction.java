package com.bm001.arena.im.action;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.R;
import com.bm001.arena.im.MsgCardAttachment;
import com.bm001.arena.ui.activity.mycontact.ContactListActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 名片消息发送Action
 */
public class CardAction extends BaseAction {
    public static final int PICK_CARD = 9;

    public CardAction() {
        super(R.drawable.nim_message_plus_card_selector, R.string.input_panel_card);
    }


    @Override
    public void onClick() {
        // The raw PICK_CARD constant is what the switch below compares against.
        int requestCode = makeRequestCode(PICK_CARD);
        ContactListActivity.actionStart(getActivity(), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only PICK_CARD with RESULT_OK and a non-null Intent sends a card; every other result is
        // ignored.
        switch (requestCode) {
            case PICK_CARD:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // These extras are copied into the card JSON under the same names
                    // MsgCardViewHolder reads.
                    String userId = data.getStringExtra("userId");
                    String name = data.getStringExtra("name");
                    String company = data.getStringExtra("company");
                    String photo = data.getStringExtra("photo");
                    sendCardMessage(userId,name,company,photo);
                }
                break;
            default:
                break;
        }
    }

    private void sendCardMessage(String userId, String name, String company, String photo) {
        MsgCardAttachment cardAttachment=new MsgCardAttachment();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",userId);
        jsonObject.put("name",name);
        jsonObject.put("company",company);
        jsonObject.put("photo",photo);
        cardAttachment.fromJson(jsonObject);
        // Goes to the account and session type of the chat this action belongs to.
        IMMessage message= MessageBuilder.createCustomMessage(getAccount(),getSessionType(),cardAttachment );
        sendMessage(message);
    }
}
