package com.bm001.arena.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.network.neteaseim.CustomNotificationContent;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.widget.IconFontTextView;

import java.util.HashMap;
import java.util.List;

/**
 * Invite prompt whose texts come from an optional notification. Closing it removes that
 * notification from the persisted list.
 */
public class InviteDialog extends Dialog {

    Context context;
    private TextView inviteCash;
    private View inviteBtn;
    private IconFontTextView closeDialog;

    private TextView inviteTitleOne;
    private TextView inviteTitleTwo;
    private TextView inviteTitleFour;
    private TextView inviteTitleFive;

    private TextView inviteBtnTxt;

    private CustomNotificationContent customNotification;

    private List<CustomNotificationContent> contentList;

    public InviteDialog(Context context) {
        super(context, R.style.common_dialog_style);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite);
        initView();
    }

    private void initView() {
        inviteCash = (TextView) findViewById(R.id.invite_cash);
        inviteBtn = findViewById(R.id.invite_btn);
        closeDialog = (IconFontTextView) findViewById(R.id.close_dialog);

        inviteTitleOne = (TextView) findViewById(R.id.invite_title1);
        inviteTitleTwo = (TextView) findViewById(R.id.invite_title2);
        inviteTitleFour = (TextView) findViewById(R.id.invite_title4);
        inviteTitleFive = (TextView) findViewById(R.id.invite_title5);

        inviteBtnTxt = (TextView) findViewById(R.id.invite_btn_txt);

        // setCustomNotification must be called before the dialog is first shown, because the views
        // are filled only here in onCreate. With no notification set, the layout's default texts
        // stay.
        if (customNotification != null) {
            try {
                // Text slots 0, 1, 3, 4 and 5 fill the title lines and button label. Slot 2 is not
                // read; cash has its own field.
                inviteTitleOne.setText(customNotification.getText()[0]);
                inviteTitleTwo.setText(customNotification.getText()[1]);
                inviteCash.setText(customNotification.getCash() + "");
                inviteTitleFour.setText(customNotification.getText()[3]);
                inviteTitleFive.setText(customNotification.getText()[4]);
                inviteBtnTxt.setText(customNotification.getText()[5]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMUtil.onEvent(context, "myInvitation");
                HashMap<String, Object> params = new HashMap<>();
                // source 1 is sent with the shop-invitation route.
                params.put("source", 1);
                Dispatcher.getInstance().dispatcher(context, "shop-invitation", params, "店铺邀请");
            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden dismiss(), so closing also updates the stored list.
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // drop the shown notification from the persisted list
        if (contentList != null && contentList.size() > 0) {
            // remove() matches by CustomNotificationContent.equals. If no entry matches, the
            // unchanged list is still written back under the same key.
            contentList.remove(customNotification);
            SPUtils.setDataList(AppContext.getInstance(), "CUSTOM_NOTIFICATION_CONTENT_KEY", contentList);
        }

    }

    public CustomNotificationContent getCustomNotification() {
        return customNotification;
    }

    public void setCustomNotification(CustomNotificationContent customNotification) {
        this.customNotification = customNotification;
    }

    public List<CustomNotificationContent> getContentList() {
        return contentList;
    }

    public void setContentList(List<CustomNotificationContent> contentList) {
        this.contentList = contentList;
    }
}
