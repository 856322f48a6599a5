/*
 * Lists the user's recent chat sessions and offers a popup menu to start a chat, scan a QR code or
 * add a friend. Whenever the screen resumes, or a UnReadNumEvent arrives while it is started,
 * queryRecentContact asks the IM message service for recent contacts and fetches user info for
 * their IDs. dealRecentByUserInfo then turns each contact into a MsgTypeBean and replaces the
 * adapter's data on the UI thread. An empty result swaps the list for a placeholder image instead.
 * Scan results return through onActivityResult and are routed by scanCodeListener to a name-card
 * screen.
 */
package com.bm001.arena.ui.activity.msg;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.MsgTypeAdapter;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.event.UnReadNumEvent;
import com.bm001.arena.domain.model.MsgTypeBean;
import com.bm001.arena.domain.reponse.MsgTypeResponse;
import com.bm001.arena.im.MsgCardAttachment;
import com.bm001.arena.im.MsgLessonAttachment;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.friend.AddFriendActivity;
import com.bm001.arena.ui.activity.im.ImContactActivity;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.ui.controller.callback.ScanCodeListener;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScanCodeUtil;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.netease.nim.uikit.business.session.viewholder.customization.ApplyChangePhoneAttachment;
import com.netease.nim.uikit.business.session.viewholder.customization.CustomAttachment;
import com.netease.nim.uikit.business.session.viewholder.customization.QuestionAnswerAttachment;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonMsgActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.go_back)
    TextView goBack;

    @BindView(R.id.msg_type_rv)
    RecyclerView msgTypeRV;

    @BindView(R.id.no_content)
    View noContent;
    @BindView(R.id.no_content_img)
    ImageView noContentImg;

    @BindView(R.id.im_more)
    IconFontTextView imMore;

    /**
     * Popup menu built anew by moreOption on every tap of imMore; the three TextViews below come
     * from its layout and are reassigned each time.
     */
    Dialog filterDialog;
    TextView startIm;
    TextView scanQrcode;
    TextView addFriend;

    MsgTypeAdapter adapter;

    private ScanCodeListener scanCodeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_person_msg);

        ButterKnife.bind(this);
        initViews();

        // onActivityResult checks this listener for null before use. If the scanned text contains
        // "http", every occurrence of Constant.PERSONHOME is removed and the remainder is passed
        // as the card argument; any other text is passed unchanged.
        scanCodeListener = new ScanCodeListener() {

            @Override
            public void scan(String scanCode) {
                if (scanCode.contains("http")) {
                    //网络请求地址
                    NameCardDetailActivity.actionStart(PersonMsgActivity.this, scanCode.replace(Constant.PERSONHOME, ""));
                } else {
                    //自己存在的参数
                    NameCardDetailActivity.actionStart(PersonMsgActivity.this, scanCode);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes sessions that changed while another screen was in front
        // appear on return.
        queryRecentContact();
    }

    /**
     * Each call creates a fresh dialog, wires its three entries to this activity's onClick and
     * shows it pinned to the top-right corner, just below the tapped button.
     */
    private void moreOption(IconFontTextView btn_close) {
        filterDialog = new Dialog(this, R.style.ActionSheetDialogTransparentStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_start_im, null);

        startIm = inflate.findViewById(R.id.start_im);
        scanQrcode = inflate.findViewById(R.id.scan_qrcode);
        addFriend = inflate.findViewById(R.id.add_friend);
        startIm.setOnClickListener(this);
        scanQrcode.setOnClickListener(this);
        addFriend.setOnClickListener(this);

        filterDialog.setContentView(inflate);

        Window dialogWindow = filterDialog.getWindow();
        dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With Gravity.RIGHT, an x of 0 keeps the popup flush with the right edge of the screen.
        lp.x = 0;
        int[] location2 = new int[2];
        btn_close.getLocationOnScreen(location2);
        // With Gravity.TOP, y is measured down from the top edge. It is the button's on-screen top
        // plus 10dp, so a button top at 120px with 10dp converted to 30px gives y = 150.
        lp.y = location2[1] + ScreenUtils.dip2px(this, 10);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        filterDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to MPermission instead of the superclass.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void queryRecentContact() {

        // 拉取最近联系人列表
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, final List<RecentContact> recents, Throwable e) {
                // recents参数即为最近联系人列表（最近会话列表）
                if (null != recents && recents.size() > 0) {
                    msgTypeRV.setVisibility(View.VISIBLE);
                    noContent.setVisibility(View.GONE);
                    // Every contact ID is collected, team sessions included; dealRecentByUserInfo
                    // only uses user info for P2P sessions.
                    List<String> userIds = new ArrayList<>();

                    for (RecentContact recentContact : recents
                            ) {
                        userIds.add(recentContact.getContactId());
                    }

                    // 获取用户信息
                    NIMClient.getService(UserService.class).fetchUserInfo(userIds).setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> data) {

                            // recents is final in the outer callback so this inner callback can
                            // pair it with the fetched user info.
                            dealRecentByUserInfo(recents, data);

                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                } else {
                    showNoContent();
                }

            }
        });
    }

    /**
     * Indexes the fetched user info by account, then builds one bean per recent contact, keeping
     * the order of recents.
     */
    private void dealRecentByUserInfo(List<RecentContact> recents, List<NimUserInfo> data) {

        final List<MsgTypeBean> msgTypeBeanList = new ArrayList<>();
        Map<String, NimUserInfo> userInfoMap = new HashMap<>();

        for (NimUserInfo nimUserInfo : data
                ) {
            // If an account appears twice, the later entry wins.
            userInfoMap.put(nimUserInfo.getAccount(), nimUserInfo);
        }

        for (RecentContact recentContact : recents
                ) {

            MsgTypeBean msgTypeBean = new MsgTypeBean();

            NimUserInfo yxUser = null;
            SessionTypeEnum sessionType = recentContact.getSessionType();
            String contactId = recentContact.getContactId();

            Team team = null;

            // P2P sessions get senderType 0 when the contact ID starts with "st" and 1 otherwise;
            // team sessions get 3. Other session types keep the bean's default type and get no
            // name, photo or code.
            if (sessionType == SessionTypeEnum.P2P) {
                //单聊
                yxUser = userInfoMap.get(recentContact.getContactId());
                if (contactId.startsWith("st")) {
                    msgTypeBean.setSenderType(0);
                } else {
                    msgTypeBean.setSenderType(1);
                }

            } else if (sessionType == SessionTypeEnum.Team) {
                //群聊
                msgTypeBean.setSenderType(3);
                // A null team leaves the name, photo and code unset for this row.
                team = NIMClient.getService(TeamService.class).queryTeamBlock(recentContact.getContactId());

            }

            // 获取与此联系人/群组的未读消息数
            int unReadCount = recentContact.getUnreadCount();
            long time = recentContact.getTime();
            String content = transferContent(recentContact);

            msgTypeBean.setLatestAddTime(time);
            msgTypeBean.setUnReadNum(unReadCount);
            msgTypeBean.setLatestTitle(content);

            // A P2P contact with no matching user info still produces a row, carrying only time,
            // unread count, preview text and the RecentContact.
            if (yxUser != null) {
                msgTypeBean.setSenderName(yxUser.getName());
                msgTypeBean.setSenderPhoto(yxUser.getAvatar());
                msgTypeBean.setSenderCode(contactId);
            }

            if (team != null) {
                msgTypeBean.setSenderName(team.getName());
                msgTypeBean.setSenderPhoto(team.getIcon());
                msgTypeBean.setSenderCode(team.getId());
            }

            msgTypeBean.setRecentContact(recentContact);

            msgTypeBeanList.add(msgTypeBean);

        }

        // Adapter updates are posted to the UI thread, and clearData runs before setData on each
        // refresh.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.clearData();
                adapter.setData(msgTypeBeanList);
            }
        });

    }

    /**
     * Builds the preview line. It defaults to the contact's text content; question-answer and
     * change-phone attachments use the "msg" entry of their data map, while card and lesson
     * attachments become a bracketed label from string resources, such as "[" + msg_speed_card +
     * "]". Any other attachment keeps the text content.
     */
    private String transferContent(RecentContact recentContact) {
        String content = recentContact.getContent();

        if (recentContact.getAttachment() != null) {

            MsgAttachment attachment = recentContact.getAttachment();
            if (attachment instanceof QuestionAnswerAttachment || attachment instanceof ApplyChangePhoneAttachment) {

                content = (String) ((CustomAttachment) recentContact.getAttachment()).getData().get("msg");
            } else if (attachment instanceof MsgCardAttachment) {
                //卡片消息
                content = "[" + getString(R.string.msg_speed_card) + "]";
            } else if (attachment instanceof MsgLessonAttachment) {
                //成长课消息
                content = "[" + getString(R.string.msg_grow_lesson) + "]";
            }
        }

        return content;
    }

    /**
     * Hides the list, shows the placeholder view and loads its image through Glide with animation
     * disabled.
     */
    private void showNoContent() {
        msgTypeRV.setVisibility(View.GONE);
        noContent.setVisibility(View.VISIBLE);

        String imgSrc = "https://static.example/img/nocontent.png";
        RequestOptions options = new RequestOptions().dontAnimate();
        Glide.with(this).load(imgSrc).apply(options).into(noContentImg);

    }


    private void queryMsgType() {
        String url = Constant.SERVER_FW_URL + "/taskMessage/queryGroupList";
        Map<String, Object> params = new HashMap<>();

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                MsgTypeResponse res = GsonHelper.getInstance().fromJson(obj.toString(), MsgTypeResponse.class);
                if ("ok".equals(res.getResult())) {
                    final List<MsgTypeBean> msgTypeBeans = res.getData().getDataList();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setData(msgTypeBeans);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }

            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * Runs from onCreate before the first onResume query, so the adapter exists by the time
     * dealRecentByUserInfo posts data to it.
     */
    private void initViews() {
        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        msgTypeRV.setLayoutManager(layoutManager);

        adapter = new MsgTypeAdapter(this);
        msgTypeRV.setAdapter(adapter);

        goBack.setOnClickListener(this);
        imMore.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Shared handler for the back button, the menu button and the three popup entries. The
        // menu entries dismiss filterDialog after acting, with a null check because the dialog
        // only exists once moreOption has run.
        switch (v.getId()) {
            case R.id.go_back:
                // Back opens MainTabActivity before finishing, instead of only finishing.
                Intent toMain = new Intent(this, MainTabActivity.class);
                startActivity(toMain);
                finish();
                break;
            case R.id.start_im:

                Intent startIm = new Intent(this, ImContactActivity.class);
                startActivity(startIm);
                if (filterDialog != null) {
                    filterDialog.dismiss();
                }
                break;
            case R.id.im_more:
                moreOption((IconFontTextView) v);
                break;
            case R.id.scan_qrcode:
                // The scanner's result comes back through onActivityResult.
                ScanCodeUtil.scan(this);
                if (filterDialog != null) {
                    filterDialog.dismiss();
                }
                break;
            case R.id.add_friend:
                Intent addFriend = new Intent(this, AddFriendActivity.class);
                startActivity(addFriend);
                if (filterDialog != null) {
                    filterDialog.dismiss();
                }
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events sent while stopped are not
        // received; the reload in onResume picks up those changes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, and any unread-count change triggers a full reload rather than
     * a single-row update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnReadNumEvent event) {
        queryRecentContact();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // 二维码扫描回调
        if (resultCode == RESULT_OK) {

            if (null != scanCodeListener) {

                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (result != null && !TextUtils.isEmpty(result.getContents())) {
                    scanCodeListener.scan(result.getContents());
                }

            }
        }
    }

}
