package com.bm001.arena.ui.activity.commonhome;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.AttentionRefreshEvent;
import com.bm001.arena.domain.model.PvCount;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.model.UserPrestige;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.model.Visitor;
import com.bm001.arena.domain.model.VisitorList;
import com.bm001.arena.domain.model.VisitorVo;
import com.bm001.arena.domain.reponse.PvCountResponse;
import com.bm001.arena.domain.reponse.UserInfoResponse;
import com.bm001.arena.domain.reponse.UserPrestigeResponse;
import com.bm001.arena.domain.reponse.UserinfoWithTypetResponse;
import com.bm001.arena.domain.reponse.VisitorListResponse;
import com.bm001.arena.domain.reponse.VisitorResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.dialog.FollowDialog;
import com.bm001.arena.ui.dialog.MyDialog;
import com.bm001.arena.ui.dialog.NormalDialog;
import com.bm001.arena.ui.fragment.simple.CardDynamicFragment;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.ContactSmsUtil;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.util.DensityUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.util.YXUtil;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.MobileTextView;
import com.bm001.arena.widget.likenum.LikeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 其他人名片主页，个人名片主页
 */
public class NameCardDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.go_back)
    public TextView goBack;

    @BindView(R.id.user_photo)
    public ImageView userPhoto;

    @BindView(R.id.user_name)
    public TextView userName;

    @BindView(R.id.company_position)
    public TextView userCompanyPosition;

    @BindView(R.id.industry)
    public LinearLayout industry;

    @BindView(R.id.user_phone)
    public MobileTextView userPhone;

    @BindView(R.id.customstateview)
    public CustomStateView customStateView;

    @BindView(R.id.changePhoto)
    public CustomTextView changePhoto;

    @BindView(R.id.user_address)
    public TextView userAddress;

    @BindView(R.id.cell_dynamic)
    public LinearLayout cellDynamic;

    @BindView(R.id.cell_attention)
    public LinearLayout cellAttention;

    @BindView(R.id.cell_fans)
    public LinearLayout cellFans;

    @BindView(R.id.cell_jzh)
    public LinearLayout cellJzh;

    @BindView(R.id.person_home_share)
    public CustomTextView personShare;

    @BindView(R.id.attention_ta)
    public CustomTextView attentionTa;

    @BindView(R.id.already_attention)
    public CustomTextView alreadyAttention;

    @BindView(R.id.save_contact)
    public CustomTextView saveContact;

    @BindView(R.id.start_im)
    public CustomTextView startIm;

    @BindView(R.id.introduce)
    public TextView introduce;

    @BindView(R.id.no_content_img)
    public ImageView noContentImg;

    @BindView(R.id.no_content)
    public LinearLayout noContent;

    @BindView(R.id.attention_ta_container)
    public View attentionTaContainer;

    @BindView(R.id.frame_dynamic)
    public FrameLayout frameDynamic;

    @BindView(R.id.no_dt)
    public ImageView no_dt;

    @BindView(R.id.dtSpace)
    public LinearLayout dtSpace;

    @BindView(R.id.dtNum)
    public TextView dtNum;

    @BindView(R.id.dtLink)
    public LinearLayout dtLink;

    @BindView(R.id.aggNum)
    public TextView aggNum;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.effect)
    public CustomTextView effect;

    @BindView(R.id.visitor_tabbar_content)
    public LinearLayout visitor_tabbar_content;

    @BindView(R.id.visitor_tabbar)
    public HorizontalScrollView visitor_tabbar;

    @BindView(R.id.visitorTab)
    public LinearLayout visitorTab;

    @BindView(R.id.visitorNum)
    public TextView visitorNum;

    @BindView(R.id.likeNum)
    public TextView likeNum;

    @BindView(R.id.visitorLink)
    public LinearLayout visitorLink;

    // 目标用户数据
    private UserInfo targetUserInfo;

    // 目标用户userCode
    private String targetUserCode;

    //影响力
    private UserPrestige userPrestigeVo;

    //访客列表
    private VisitorList visitorList;
    //访客信息
    private Visitor visitor;
    //访客统计
    private PvCount themeAgg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(NameCardDetailActivity.this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_name_card);
        // The target code must be read before initViews runs, because initViews calls isSelf() to
        // decide between the own-card layout and the other-person layout.
        targetUserCode = getIntent().getStringExtra("targetUserCode");
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All four queries run again on every resume, not only the first time. Follow state,
        // counts and visitors therefore pick up changes made on screens opened from here, such as
        // editing the card or opening a fans list.
        queryTargetUserDetail();
        queryUserPrestige();
        // The visitor avatars are appended by initVisitor rather than replaced. The strip is
        // emptied here, before the new query, so each resume does not add another copy of the same
        // visitors.
        visitor_tabbar_content.removeAllViews();
        queryVisitorList();
        queryThemeAgg();
    }

    /**
     * Wires every clickable view to the shared onClick, then splits the layout by ownership. The
     * own card gets an "编辑" button and a phone-visibility toggle. Someone else's card gets "操作",
     * the follow/IM bar, and a phone field that cannot be toggled.
     */
    private void initViews() {
        userPhone.setOnClickListener(this);
        changePhoto.setOnClickListener(this);
        attentionTa.setOnClickListener(this);
        alreadyAttention.setOnClickListener(this);
        startIm.setOnClickListener(this);
        cellDynamic.setOnClickListener(this);
        cellAttention.setOnClickListener(this);
        cellFans.setOnClickListener(this);
        cellJzh.setOnClickListener(this);
        goBack.setOnClickListener(this);
        personShare.setOnClickListener(this);
        userCompanyPosition.setOnClickListener(this);
        saveContact.setOnClickListener(this);
        likeNum.setOnClickListener(this);
        visitorLink.setOnClickListener(this);
        dtLink.setOnClickListener(this);

        if (isSelf()) {
            personShare.setText("编辑");
            attentionTaContainer.setVisibility(View.GONE);

            userPhone.setOnEyeClickListener(new MobileTextView.OnEyeClickListener() {
                @Override
                public void onEyeClick(boolean hidden) {
                    // A hidden value of true hides the number straight away and saves the hidden
                    // state. Revealing it goes through a confirmation dialog first.
                    if (hidden) {
                        userPhone.setPhoneNumberView();
                        updatePhoneShowStatus(true);
                    } else {
                        showNormalDialog();
                    }
                }
            });
        } else {
            personShare.setText("操作");
            attentionTaContainer.setVisibility(View.VISIBLE);
            userPhone.enableHidden(false);
        }
    }

    /**
     * Asks the owner to confirm before the phone number is shown to other people. Only the confirm
     * button reveals the number and saves phoneShow = 1 through updatePhoneShowStatus(false).
     */
    private void showNormalDialog() {
        NormalDialog showPhoneDialog = new NormalDialog(this);
        showPhoneDialog.content(getString(R.string.dialog_card_show_phone_hint))
                .setOnBtnClickListener(new NormalDialog.OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        userPhone.setPhoneNumberView();
                        updatePhoneShowStatus(false);
                    }
                }).show();
    }

    /**
     * Inflates one avatar-and-name cell per visitor and appends it to the strip. It may be called
     * from a network callback thread, so all view work is posted to the UI thread.
     */
    private void initVisitor(List<UserInfo> visitorList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loop also stops as soon as the activity is finishing. This keeps it from
                // inflating views and starting Glide loads for a screen that is going away.
                for (int i = 0; i < visitorList.size() && !isActivityFinished(); i++) {
                    final UserInfo visitorVo = visitorList.get(i);
                    LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.item_visitor, null, false);
                    ImageView visitorHeaderimg = (ImageView) view.findViewById(R.id.visitor_headerimg);
                    RequestOptions options = new RequestOptions()
                            .dontAnimate()
                            .circleCrop();
                    Glide.with(NameCardDetailActivity.this).
                            load(StrUtils.replaceOssImgNullWith(visitorVo.getPhoto(), "https://assets.example/img/frame/defaultuser.png")).
                            apply(options).
                            into(visitorHeaderimg);
                    TextView visitorName = (TextView) view.findViewById(R.id.visitor_name);
                    visitorName.setText(visitorVo.getName());
                    // Tapping a visitor opens that visitor's own card in a new instance of this
                    // activity.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NameCardDetailActivity.actionStart(NameCardDetailActivity.this, visitorVo.getUserId());
                        }
                    });
                    visitor_tabbar_content.addView(view);
                }
            }
        });
    }

    /**
     * 查询目标用户信息
     */
    public void queryTargetUserDetail() {
        String url = Constant.SERVER_FW_URL + "/personcard/queryDetail";

        HashMap<String, Object> params = new HashMap<>();
        // 目标用户userCode
        params.put("userCode", targetUserCode);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                LogUtils.v("obj====>" + obj);
                UserInfoResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserInfoResponse.class);
                if ("ok".equals(res.getResult())) {
                    // Stored before rendering because the click handlers read targetUserInfo.
                    // Until this first succeeds, most of them do nothing because of their null
                    // checks.
                    targetUserInfo = res.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTargetUserInfo();
                        }
                    });

                    //排除自己账号
                    if (!isSelf()) {
                        //查看过名片, 记录访客
                        String viewCardUrl = Constant.SERVER_URL + "/visitor/user/addVisitor";
                        HashMap<String, Object> viewCardUrlParams = new HashMap<>();
                        viewCardUrlParams.put("userCode", targetUserCode);
                        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(viewCardUrl, viewCardUrlParams, new BizNetworkHelp.NetworkCallBack() {
                            @Override
                            public void onSuccess(Object obj) {

                            }

                            @Override
                            public void onFailure(Object obj) {
                                String error = obj.toString();
                                LogUtils.e(error);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                            }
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
     * 查询影响力
     */
    public void queryUserPrestige() {
        String url = Constant.SERVER_URL + "/prestige/prestige/queryUserPrestige";

        HashMap<String, Object> params = new HashMap<>();
        // 目标用户userCode
        params.put("userId", targetUserCode);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                UserPrestigeResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserPrestigeResponse.class);
                if ("ok".equals(res.getResult())) {
                    userPrestigeVo = res.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            effect.setText("影响力：" + String.valueOf(userPrestigeVo.getPrestige()));
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            effect.setText("影响力：" + 0);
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
     * 查询我的访客记录
     */
    public void queryVisitorList() {
        String url = Constant.SERVER_URL + "/visitor/user/queryVisitorList";

        HashMap<String, Object> params = new HashMap<>();
        // 目标用户userCode
        params.put("toUserCode", targetUserCode);
        // Page 0 with a size of 1000 is treated as "everything". Any visitors beyond the first
        // 1000 are not shown.
        params.put("pageNo", "0");
        params.put("pageSize", "1000");

        //只会查近一周的
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Going back 6 days and starting at midnight covers today plus six earlier days. For
        // example, a query made at some time on day 10 starts from "day 4 00:00:00".
        calendar.add(calendar.DATE, -6);
        date = calendar.getTime();
        params.put("minUpdateTime", DateUtil.formatDate(date)+" 00:00:00");

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                VisitorResponse res = GsonHelper.getInstance().fromJson(obj.toString(), VisitorResponse.class);
                if ("ok".equals(res.getResult())) {
                    visitor = res.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole visitor tab is hidden when the total count is 0. The count
                            // text is still set so the label is correct when the tab shows again.
                            if(visitor.getTotalCount() == 0){
                                visitorTab.setVisibility(View.GONE);
                            }else{
                                visitorTab.setVisibility(View.VISIBLE);
                            }
                            visitorNum.setText(" · " + String.valueOf(visitor.getTotalCount()));
                        }
                    });
                    // The second lookup runs only when the count is positive. Its id list keeps
                    // the order of the visitor records, so the strip follows the order the server
                    // returned.
                    if(visitor.getTotalCount() > 0){
                        String url = Constant.SERVER_FW_URL + "/user/queryUserInfoByUserIdList";
                        HashMap<String, Object> params = new HashMap<>();
                        List<String> idList = new ArrayList<String>();
                        for (VisitorVo vi : visitor.getDataList()){
                            idList.add(vi.getUserCode());
                        }
                        params.put("userIdList", idList);
                        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                            @Override
                            public void onSuccess(Object obj) {
                                VisitorListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), VisitorListResponse.class);
                                if ("ok".equals(res.getResult())) {
                                    visitorList = res.getData();
                                    // Any exception thrown while building the strip is caught and
                                    // printed. It does not reach the network callback.
                                    try {
                                        initVisitor(visitorList.getDataList());
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Object obj) {
                                String error = obj.toString();
                                LogUtils.e(error);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            visitorNum.setText(" · 0");
                            visitorTab.setVisibility(View.GONE);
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
     * 设置用户信息
     */
    private void setTargetUserInfo() {
        // The response can arrive after the activity has been destroyed. Touching the views or
        // calling Glide.with(this) at that point would fail.
        if (isDestroyed()) {
            return;
        }
        userName.setText(StrUtils.replaceNull(targetUserInfo.getName()));
        userCompanyPosition.setText(StrUtils.replaceNull(targetUserInfo.getCompanyName()) + " " + StrUtils.replaceNull(targetUserInfo.getPosition()));
        List<UserInfo.Industry> industries = targetUserInfo.getIndustryList();
        // Industry tags are rebuilt from scratch on each refresh, so repeated resumes do not stack
        // duplicate tags.
        industry.removeAllViews();
        if (industries != null) {
            for (int i = 0; i < industries.size(); i++) {
                CustomTextView industryName = (CustomTextView) getLayoutInflater().inflate(R.layout.custom_text, null);

                industryName.setWidth(DensityUtils.dp2px(this, 36));
                industryName.setText(industries.get(i).getName());

                // The first tag sits flush on the left. Each later tag gets a 10px left margin to
                // separate it from the one before.
                if (i == 0) {
                    industry.addView(industryName);
                } else {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 0, 0, 0);
                    industryName.setLayoutParams(lp);
                    industry.addView(industryName);
                }
            }
        }

        // Only the owner sees their number masked when phoneShow is 0. Other viewers are given the
        // number with the hidden flag false, and they cannot toggle it because initViews disabled
        // hiding.
        boolean isHidden = false;
        if (isSelf()) {
            isHidden = targetUserInfo.getPhoneShow() == 0;
        }
        userPhone.setPhoneNumber(targetUserInfo.getPhone(), isHidden);
        
        // For another user's card, phoneShow == 0 means the number is private. The exchange status
        // then decides the button: 1 means already requested and not clickable, 0 means the viewer
        // can request it. A null status, or a public number, shows "save contact" instead.
        if (!isSelf()) {
            if (targetUserInfo.getPhoneShow() == 0) {
                Integer phoneStatus = targetUserInfo.getExchangePhoneStatus();
                if (phoneStatus != null) {
                    if (phoneStatus == 1) {
                        changePhoto.setVisibility(View.VISIBLE);
                        changePhoto.setText("已申请交换手机号");
                        changePhoto.setTextColor(getResources().getColor(R.color.font_color_3));
                        changePhoto.setClickable(false);
                    } else if (phoneStatus == 0) {
                        changePhoto.setVisibility(View.VISIBLE);
                        changePhoto.setText("申请交换手机号");
                        changePhoto.setTextColor(getResources().getColor(R.color.main_bule));
                        changePhoto.setClickable(true);
                    }
                } else {
                    saveContact.setVisibility(View.VISIBLE);
                }
            } else {
                saveContact.setVisibility(View.VISIBLE);
            }
        } else {
            changePhoto.setVisibility(View.GONE);
        }

        // The status view receives the whole user object and decides its own visibility from it.
        customStateView.setStateVisble(targetUserInfo);

        userAddress.setText(StrUtils.replaceNull(targetUserInfo.getProvince()) + StrUtils.replaceNull(targetUserInfo.getCity()) + StrUtils.replaceNull(targetUserInfo.getDistrict()));
        // An empty or null company introduction shows the no-content image instead of the text.
        if (!TextUtils.isEmpty(targetUserInfo.getCompanyIntroduce())) {
            noContent.setVisibility(View.GONE);
            introduce.setText(targetUserInfo.getCompanyIntroduce());
            introduce.setVisibility(View.VISIBLE);
        } else {
            String imgSrc = "http://assets.example/img/frame/nocontent.png";
            RequestOptions options = new RequestOptions()
                    .dontAnimate();
            Glide.with(this).load(imgSrc).apply(options).into(noContentImg);
        }

        // A null photo becomes an empty string before it is handed to Glide.
        Glide.with(this).load(StrUtils.replaceNullWith(targetUserInfo.getPhoto(), "")).into(userPhoto);

        // isFocus 0 means the viewer does not follow the target, which shows the follow button. 1
        // shows "已关注", and any other value shows "互相关注". onClick uses the same 0 test to choose
        // between following and unfollowing.
        if (!isSelf()) {
            int isFocus = targetUserInfo.getIsFocus();
            if (isFocus == 0) {
                attentionTa.setVisibility(View.VISIBLE);
                alreadyAttention.setVisibility(View.GONE);
            } else {
                attentionTa.setVisibility(View.GONE);
                alreadyAttention.setVisibility(View.VISIBLE);
                alreadyAttention.setText(isFocus == 1 ? "已关注" : "互相关注");
            }
        }

        ((TextView) cellDynamic.getChildAt(1)).setText(String.valueOf(targetUserInfo.getDynamicCount()));
        ((TextView) cellAttention.getChildAt(1)).setText(String.valueOf(targetUserInfo.getFocusCount()));
        ((TextView) cellFans.getChildAt(1)).setText(String.valueOf(targetUserInfo.getFansCount()));
        ((TextView) cellJzh.getChildAt(1)).setText(String.valueOf(targetUserInfo.getShopCount()));
        dtNum.setText(" · "+targetUserInfo.getDynamicCount());
        // This is the server's like count. showLikeView adds one only to the displayed text.
        likeNum.setText(targetUserInfo.getLikeNum()+"点赞");

        // A positive dynamic count embeds the dynamics list fragment. Pull-to-refresh is switched
        // off, with a zero header, so the fragment only uses the layout for loading more items.
        if (targetUserInfo.getDynamicCount() > 0) {
            frameDynamic.setVisibility(View.VISIBLE);
            CardDynamicFragment dynamicFragment = CardDynamicFragment.newInstance(targetUserCode, false);

            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setHeaderHeight(0);
            dynamicFragment.setRefreshLayout(smartRefreshLayout, this);
            // Each run with a positive count puts the new list in place of the one shown before.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_dynamic, dynamicFragment);
            // commitAllowingStateLoss is used because this runs from a network callback that may
            // land after the activity's state has been saved, where a plain commit would throw.
            transaction.commitAllowingStateLoss();

            if(isSelf()){
                // The negative top padding pulls the list up by 40px. Another user's card also
                // gets about 50.5dp of bottom padding, presumably so the last items are not
                // covered by the follow/IM bar.
                frameDynamic.setPadding(0, -40, 0, 0);
            }else{
                frameDynamic.setPadding(0, -40, 0, ScreenUtils.dip2px(AppContext.getInstance(), 50.5f));
            }
        } else {
            dtSpace.setVisibility(View.VISIBLE);
            String imgSrc = "https://assets.example/img/frame/nodynamic.png";
            Glide.with(this).load(imgSrc).into(no_dt);
        }
    }

    /**
     * Most cases check targetUserInfo for null, because taps can happen before the detail query
     * has succeeded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.auth_state:
                Utils.positionSystemAnalyze(NameCardDetailActivity.this);
                HashMap<String, Object> paramsAuth = new HashMap<>();
                paramsAuth.put("toAssignRoute", "PersonalCertification");
                Dispatcher.getInstance().dispatcher(NameCardDetailActivity.this, "PersonalHome", paramsAuth, "职位认证");
                break;
            case R.id.person_home_share:
                // For the owner, this button opens card editing with the owner's id as both the
                // current and target user. For anyone else it opens the share/operation dialog,
                // which needs the loaded card to build its content.
                if (isSelf()) {
                    Utils.consummateUserInformationAnalyze(NameCardDetailActivity.this);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("toAssignRoute", "PersonalData");
                    params.put("currentUserCode", AppConfig.getUserId());
                    params.put("targetUserCode", AppConfig.getUserId());

                    Dispatcher.getInstance().dispatcher(NameCardDetailActivity.this, "PersonalHome", params, "完善名片");
                } else {
                    ShareInfo shareInfo = new ShareInfo();
                    if(targetUserInfo != null) {
                        String content = "公司：" + StrUtils.replaceNullWith(targetUserInfo.getCompanyName(), "") + "\n" +
                                "职位：" + StrUtils.replaceNullWith(targetUserInfo.getPosition(), "");
                        shareInfo.setContent(content);
                        shareInfo.setImage(StrUtils.replaceOssImgNullWith(targetUserInfo.getPhoto(), "https://assets.example/img/frame/defaultuser.png"));
                        shareInfo.setTitle(targetUserInfo.getName() + "的家政名片");
                        // The shared link is PERSONHOME followed by the target's user id.
                        shareInfo.setUrl(Constant.PERSONHOME + targetUserInfo.getUserId());
                        showDialog(shareInfo);
                    }
                }
                break;

            case R.id.already_attention:
            case R.id.attention_ta:
                // Both buttons share one branch. isFocus decides the action, so a tap always does
                // the opposite of the current state as last loaded from the server.
                if (targetUserInfo != null) {
                    int isFocus = targetUserInfo.getIsFocus();
                    if (isFocus == 0) {
                        focusTa();
                    } else {
                        cancelFocusTa();
                    }
                }
                break;

            case R.id.start_im:
                if (targetUserInfo != null && StrUtils.isNotNull(targetUserInfo.getYxId())) {
                    YXUtil.startP2PIm(this, targetUserInfo.getYxId());
                }
                break;

            case R.id.save_contact:
                initRequestPermissions();
                break;

            case R.id.changePhoto:
                // Clicks are only acted on while the exchange status is 0. After a request,
                // applyChangePhone also makes the button non-clickable.
                if (targetUserInfo.getExchangePhoneStatus() == 0) {
                    applyChangePhone();
                }
                break;

            case R.id.company_position:
                if(targetUserInfo != null) {
                    CompanyHomeActivity.actionStart(this, targetUserInfo.getUserId(), targetUserInfo.getCompanyCode(), "");
                }
                break;
            case R.id.likeNum:
                if (targetUserInfo == null) {
                    break;
                }
                // An unliked card (isLike 0) sends a like. An already-liked card only plays the
                // "+1" animation and does not change the count.
                if(targetUserInfo.getIsLike() == 0){
                    sendLikeCardRequest();
                }else{
                    showLikeView(false);
                }
                break;
            case R.id.cell_dynamic:
                if(targetUserInfo != null) {
                    Intent toPersonDynamic = new Intent(this, PersonDynamicActivity.class);
                    toPersonDynamic.putExtra("targetUserCode", targetUserInfo.getUserId());
                    toPersonDynamic.putExtra("targetUserName", targetUserInfo.getName());
                    startActivity(toPersonDynamic);
                }
                break;
            case R.id.cell_attention:
                if (targetUserInfo != null) {
                    HashMap<String, Object> paramsAttention = new HashMap<>();
                    paramsAttention.put("toAssignRoute", "PersonalRelation");
                    paramsAttention.put("currentUserCode", AppConfig.getUserId());
                    paramsAttention.put("targetUserCode", targetUserInfo.getUserId());
                    paramsAttention.put("targetUserName", targetUserInfo.getName());
                    Dispatcher.getInstance().dispatcher(NameCardDetailActivity.this, "PersonalHome", paramsAttention, "我的关注");
                }
                break;
            case R.id.cell_fans:
                if(targetUserInfo != null) {
                    BusinessDispatcher.openFansList(this, targetUserInfo.getName(), targetUserInfo.getUserId());
                }
                break;
            case R.id.visitorLink:
                if (targetUserInfo != null) {
                    BusinessDispatcher.effectAndVisitor(this, "visitor", "访客", targetUserInfo.getUserId());
                }
                break;
            case R.id.dtLink:
                if(targetUserInfo != null) {
                    Intent toPersonDynamic = new Intent(this, PersonDynamicActivity.class);
                    toPersonDynamic.putExtra("targetUserCode", targetUserInfo.getUserId());
                    toPersonDynamic.putExtra("targetUserName", targetUserInfo.getName());
                    startActivity(toPersonDynamic);
                }
                break;
            case R.id.person_homepage_edit:
                //编辑个人信息
                Utils.consummateUserInformationAnalyze(NameCardDetailActivity.this);
                HashMap<String, Object> paramsEdit = new HashMap<>();
                paramsEdit.put("toAssignRoute", "PersonalData");
                paramsEdit.put("currentUserCode", AppConfig.getUserId());
                paramsEdit.put("targetUserCode", AppConfig.getUserId());
                Dispatcher.getInstance().dispatcher(NameCardDetailActivity.this, "PersonalHome", paramsEdit, "完善名片");
                break;
            default:
                break;
        }
    }

    /**
     * "点赞"
     */
    private void sendLikeCardRequest() {
        String url = Constant.SERVER_FW_URL + "/personcard/like";

        HashMap<String, Object> params = new HashMap<>();
        // 目标用户userCode
        params.put("userCode", targetUserCode);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if (!isActivityFinished()) {
                    if ("ok".equals(res.getResult())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLikeView(true);
                            }
                        });
                    }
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
     * Plays a floating "+1" over the like count. With count true, which only happens after a
     * successful like request, it marks the card as liked so later taps do not send again. It then
     * shows the stored like number plus one.
     */
    private void showLikeView(boolean count) {
        LikeView likeView = new LikeView(this);
        likeView.setText("+1");
        likeView.show(likeNum);
        if(count) {
            targetUserInfo.setIsLike(1);
            long dzNum = targetUserInfo.getLikeNum()+1;
            likeNum.setText(dzNum+"点赞");
        }
    }

    private void showDialog(ShareInfo shareInfo) {
        MyDialog.Builder builder = new MyDialog.Builder(this);
        ArrayList<MyDialog.ActionType> arrayList = new ArrayList<>();
        // The second action row depends on ownership. Other users get shield and report actions,
        // and the owner gets edit.
        if (!isSelf()) {
            arrayList.add(MyDialog.ActionType.Shield);
            arrayList.add(MyDialog.ActionType.Report);
        } else {
            arrayList.add(MyDialog.ActionType.Edit);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("shareInfo", shareInfo);
        if (targetUserInfo != null) {
            params.put("targetUserCode", targetUserInfo.getUserId());
        }
        // reportType "0" is passed with every share dialog opened from this screen.
        params.put("reportType", "0");

        HashMap<MyDialog.ActionType, MyDialog.CallBack> callBackHashMap = new HashMap<>();
        callBackHashMap.put(MyDialog.ActionType.DontLookHisDynamic, new MyDialog.CallBack() {
            @Override
            public void success(MyDialog.Result result) {

            }

            @Override
            public void fail(MyDialog.Result result) {
            }
        });
        // The builder can throw when its parameters are missing. That exception is printed, and no
        // dialog is shown.
        try {
            builder.setShareActionType(MyDialog.ActionType.ShareUrl)
                    .setRowTwoActionType(arrayList)
                    .setParams(params)
                    .setCallBack(null).build().show();
        } catch (MyDialog.Builder.NoparamsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before unfollowing. Only the confirm button sends the request, and
     * both buttons close the dialog.
     */
    private void cancelFocusTa() {
        final Dialog dialog = new Dialog(this, R.style.common_dialog_style);
        dialog.setContentView(R.layout.layout_dialog);
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.CENTER);
        dialog_window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm);
        content.setText("确定不再关注此人?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancelFocusTa();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * On success, posts AttentionRefreshEvent so other screens refresh their follow lists. It then
     * re-queries the detail, which flips the follow button back through setTargetUserInfo.
     */
    private void confirmCancelFocusTa() {
        String url = Constant.SERVER_FW_URL + "/friend/cancelCare";

        HashMap<String, Object> params = new HashMap<>();
        // 目标用户userCode
        params.put("userCode", targetUserCode);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    EventBus.getDefault().post(new AttentionRefreshEvent());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), "不再关注" + targetUserInfo.getName());
                            queryTargetUserDetail();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), "取消关注失败");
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
     * Sends the follow request; the analytics call is made before it, so it counts attempts rather
     * than successes.
     */
    private void focusTa() {
        String url = Constant.SERVER_FW_URL + "/friend/care";

        HashMap<String, Object> params = new HashMap<>();
        // 目标用户userCode
        params.put("userCode", targetUserCode);

        Utils.focusAnalyze(this);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final UserinfoWithTypetResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypetResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserinfoWithType tmp = res.getData();
                            // An "ok" result can still mean the follow did not go through. In that
                            // case FollowDialog is shown with the returned data instead of the
                            // success toast.
                            if (tmp.isFocusSuccess()) {
                                EventBus.getDefault().post(new AttentionRefreshEvent());
                                ToastUtil.showShort(AppContext.getInstance(), "成功关注" + targetUserInfo.getName());
                                queryTargetUserDetail();
                            } else {
                                FollowDialog.showDialog(NameCardDetailActivity.this, tmp);
                            }
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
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
     * 查看主题聚合
     */
    private void queryThemeAgg() {
        String url = Constant.SERVER_URL + "/communicationrecord/visit/queryThemeAgg";
        HashMap<String, String> params = new HashMap<>();
        params.put("themeId", targetUserCode);

        BizNetworkHelp.getInstance().getAsyncHttpToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                PvCountResponse res = GsonHelper.getInstance().fromJson(obj.toString(), PvCountResponse.class);
                themeAgg = res.getData();
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(themeAgg == null){
                                aggNum.setText(0+"阅读");
                            }else {
                                aggNum.setText(themeAgg.pv + "阅读");
                            }
                        }
                    });
                } else if (!"ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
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
     * 申请交换手机号
     */
    private void applyChangePhone() {
        String url = Constant.SERVER_FW_URL + "/user/exchangePhoneApply";

        HashMap<String, Object> params = new HashMap<>();
        // 目标用户userCode
        params.put("userCode", targetUserCode);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), "申请交换手机号成功：请求发送成功，等待对方同意");
                            changePhoto.setText("已申请交换手机号");
                            changePhoto.setTextColor(getResources().getColor(R.color.font_color_3));
                            changePhoto.setClickable(false);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), "申请失败");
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
     * 申请读取联系人权限
     * android6.0以上需要动态申请
     */
    private void initRequestPermissions() {
        // Only WRITE_CONTACTS is checked, but both read and write contacts are requested together.
        boolean needApply = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED;
        if (needApply) {
            // 通讯录权限请求码 10
            ActivityCompat
                    .requestPermissions(
                            this,
                            new String[]{Manifest.permission.READ_CONTACTS,
                                    Manifest.permission.WRITE_CONTACTS,},
                            10);
        } else {
            ContactSmsUtil.addPhoneContacts(this, targetUserInfo.getPhone(), targetUserInfo.getName());
        }
    }

    /**
     * Only the first result is checked, which is READ_CONTACTS given the order of the request. A
     * denial shows an explanation and does not save the contact.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10: {
                boolean isPermit = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (isPermit) {
                    ContactSmsUtil.addPhoneContacts(this, targetUserInfo.getPhone(), targetUserInfo.getName());
                } else {
                    new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("需要使用通讯录读取写入等权限，否则会导致部分功能不可用。")
                            .show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 更新手机号显示状态
     *
     * @param hidden 手机号显隐设置
     */
    private void updatePhoneShowStatus(final boolean hidden) {
        String url = Constant.SERVER_FW_URL + "/personcard/updatePhoneShow";

        HashMap<String, Object> params = new HashMap<>();
        params.put("phoneShow", hidden ? 0 : 1);

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if (!isActivityFinished()) {
                    if ("ok".equals(res.getResult())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                userPhone.setPhoneHiddenStatus(hidden);
                            }
                        });
                    }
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
     * Compares the logged-in user id with the target code taken from the intent.
     */
    private boolean isSelf() {
        return AppConfig.getUserId().equals(targetUserCode);
    }

    public String getTargetUserCode() {
        return targetUserCode;
    }

    /**
     * The standard way to open a card. The extra key must match the one read in onCreate.
     */
    public static void actionStart(Context context, String targetUserCode) {
        Intent intent = new Intent(context, NameCardDetailActivity.class);
        intent.putExtra("targetUserCode", targetUserCode);
        context.startActivity(intent);
    }
}
