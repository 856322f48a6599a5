package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.network.neteaseim.CustomNotificationContent;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.SPUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * DialogFragment version of the invite prompt. Its displayed content comes from the arguments
 * bundle, not from setCustomNotification.
 */
public class InviteVipDialog extends DialogFragment {

    private static final String ARGS_NOTIFICATION_CONTENT = "args_notification_content";

    @BindView(R.id.text_check_my)
    TextView btnOne;

    @BindView(R.id.invite_btn_txt)
    TextView btnTwo;

    @BindView(R.id.invite_title1)
    TextView titleText;

    @BindView(R.id.invite_cash)
    TextView cashText;

    @BindView(R.id.invite_content)
    TextView contentText;

    private CustomNotificationContent customNotification;

    private List<CustomNotificationContent> contentList;

    private Activity mActivity;


    /**
     * Creates the fragment with its content. The notification goes into the arguments as a
     * Serializable, so it survives fragment recreation.
     */
    public static InviteVipDialog newInstance(CustomNotificationContent customNotificationContent) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_NOTIFICATION_CONTENT, customNotificationContent);
        InviteVipDialog fragment = new InviteVipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_invite_vip, container);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, R.style.common_dialog_style);
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments, every view keeps its layout text.
        if (bundle == null)
            return;
        // Any failure here, such as a missing notification or a short text array, is logged and
        // reported to Bugly. Views filled before the failure keep their new text.
        try {
            CustomNotificationContent customNotificationTemp = (CustomNotificationContent) bundle.getSerializable(ARGS_NOTIFICATION_CONTENT);
            String[] notificationText = customNotificationTemp.getText();
            // Text slots map as 0 to the title, 2 to the content, 3 to btnOne and 4 to btnTwo.
            // Slot 1 is not read.
            if (notificationText != null && notificationText.length > 1) {
                titleText.setText(notificationText[0]);
                contentText.setText(notificationText[2]);
                btnOne.setText(notificationText[3]);
                btnTwo.setText(notificationText[4]);
            }
            // Cash is set even when the text array is null or too short.
            cashText.setText(String.valueOf(customNotificationTemp.getCash()));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e.fillInStackTrace());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // A transparent window background and a full-screen size let the layout draw its
                // own backdrop. Touching outside the content cancels the dialog.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.setCanceledOnTouchOutside(true);
            }
        }
    }

    @OnClick(R.id.btn_check_my)
    void onGoRedBagClick() {
        // Opens the redPackets route with no params and an empty title.
        Dispatcher.getInstance().dispatcher(mActivity,"redPackets",null,"");
    }

    @OnClick(R.id.btn_invite_again)
    void onInviteAgainClick() {
        UMUtil.onEvent(mActivity, "myInvitation");
        BusinessDispatcher.openInvitePackets(mActivity);
    }
    @OnClick(R.id.close_dialog)
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the host activity for the click handlers. onDetach clears it.
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void dismiss() {
        // Any other close path, such as touching outside, cancels the dialog rather than calling
        // this override, so the list is updated only through this method.
        super.dismiss();

        // drop the shown notification from the persisted list
        if (contentList != null && contentList.size() > 0) {
            // Removal matches by equals. customNotification is only ever set through the setter,
            // and the persisted list is rewritten whether or not anything was removed.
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
