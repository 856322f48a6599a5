package com.bm001.arena.ui.fragment.simple;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.MainBaseActivity;
import com.bm001.arena.domain.event.MyInfoEvent;
import com.bm001.arena.domain.event.PrestigeEvent;
import com.bm001.arena.domain.event.UpdateVersionEvent;
import com.bm001.arena.domain.event.VisitorEvent;
import com.bm001.arena.domain.model.CompanyAuth;
import com.bm001.arena.domain.model.IdcardAuth;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.model.UserPrestige;
import com.bm001.arena.domain.model.Visitor;
import com.bm001.arena.domain.reponse.UserInfoResponse;
import com.bm001.arena.domain.reponse.UserPrestigeResponse;
import com.bm001.arena.domain.reponse.VisitorResponse;
import com.bm001.arena.domain.strutEvent.RedPointEvent;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.AuthSuccessActivity;
import com.bm001.arena.ui.activity.commonhome.CompanyAuthActivity;
import com.bm001.arena.ui.activity.commonhome.MyCardActivity;
import com.bm001.arena.ui.activity.commonhome.PersonAuthActivity;
import com.bm001.arena.ui.activity.commonhome.PersonDynamicActivity;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.dialog.QrCodeDialogFragment;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.MyClassicsHeader;
import com.bm001.corelibs.base.BaseLazyFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的-主页
 */

@SuppressLint("ValidFragment")
public class MyInfoFragment extends BaseLazyFragment implements View.OnClickListener {
    Context mContext;
    private View root;
    //头像
    private ImageView user_photo;
    //名称
    private TextView user_name;
    //状态
    private CustomStateView customstateview;

    private LinearLayout dynamic_c, fouce_c, fan_c, my_request, my_redbag, activity_center, certification, setting, my_page, my_shop;
    public LinearLayout member_center, my_company;
    //动态个数
    private TextView dynamic_num;
    //关注个数
    private TextView fouce_num;
    //粉丝个数
    private TextView fan_num;

    public LinearLayout auth_company, auth_person;
    //认证状态
    private CustomTextView auth_state;

    public ScrollView fragment_my_scroll;
    public ConstraintLayout mPromoteToolsLayout;
    private QrCodeDialogFragment qrCodeDialogFragment;
    RefreshLayout mRefreshLayout;

    private TextView effect, visitor, my_qrcode, person_auth_state;
    private FrameLayout effectFrame, version_new, visitorFrame;
    private CustomTextView red_effect_point, red_vis_point;
    private ImageView joinVip;
    private ImageView inviteImg;
    private ImageView shaiImg;
    private RelativeLayout inviteBtn, shareBtn;
    private CustomTextView fans_red_point;
    private CustomTextView my_red_point;
    private CustomTextView ac_red_point;
    UserPrestige userPrestigeVo;
    Visitor visitorVo;
    IdcardAuth idcardAuth;

    UserInfo targetUserInfo;

    /**
     * Factory that stores the given context at once; onAttach later overwrites it with the
     * attached activity, and onDetach clears it.
     */
    public static MyInfoFragment getInstance(Context c) {
        MyInfoFragment sf = new MyInfoFragment();
        sf.mContext = c;
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in root, so if the fragment's view is rebuilt, the same tree
        // is returned and views and listeners are bound only once. Anything added below runs only
        // on the first call.
        if (root == null) {

            root = inflater.inflate(R.layout.fragment_my, null);
            user_photo = root.findViewById(R.id.user_photo);
            user_name = root.findViewById(R.id.user_name);
            dynamic_c = root.findViewById(R.id.dynamic_c);
            dynamic_num = root.findViewById(R.id.dynamic_num);
            fouce_c = root.findViewById(R.id.fouce_c);
            fouce_num = root.findViewById(R.id.fouce_num);
            fan_c = root.findViewById(R.id.fan_c);
            fan_num = root.findViewById(R.id.fan_num);
            my_request = root.findViewById(R.id.my_request);
            my_redbag = root.findViewById(R.id.my_redbag);
            activity_center = root.findViewById(R.id.activity_center);
            certification = root.findViewById(R.id.certification);
            my_company = root.findViewById(R.id.my_company);
            fragment_my_scroll = root.findViewById(R.id.fragment_my_scroll);
            my_shop = root.findViewById(R.id.my_shop);
            setting = root.findViewById(R.id.setting);
            auth_state = root.findViewById(R.id.auth_state);
            my_page = root.findViewById(R.id.my_page);
            member_center = root.findViewById(R.id.member_center);
            auth_company = root.findViewById(R.id.auth_company);
            auth_person = root.findViewById(R.id.auth_person);
            mRefreshLayout = root.findViewById(R.id.refreshLayout);
            effect = root.findViewById(R.id.effect);
            effectFrame = root.findViewById(R.id.effectFrame);
            visitor = root.findViewById(R.id.visitor);
            visitorFrame = root.findViewById(R.id.visitorFrame);
            my_qrcode = root.findViewById(R.id.my_qrcode);
            red_effect_point = root.findViewById(R.id.redEffectPoint);
            red_vis_point = root.findViewById(R.id.redVisPoint);
            version_new = root.findViewById(R.id.versionNEW);
            person_auth_state = root.findViewById(R.id.person_auth_state);
            customstateview = root.findViewById(R.id.customstateview);
            joinVip = root.findViewById(R.id.join_vip);
            inviteImg = root.findViewById(R.id.invite_img);
            shaiImg = root.findViewById(R.id.shai_img);
            inviteBtn = root.findViewById(R.id.invite_btn);
            shareBtn = root.findViewById(R.id.share_btn);
            fans_red_point = root.findViewById(R.id.fans_red_point);
            my_red_point = root.findViewById(R.id.my_red_point);
            ac_red_point = root.findViewById(R.id.ac_red_point);

            // Pulling down reloads only the profile counts and the auth state. Influence and
            // visitor numbers are refreshed by refresh() or by events.
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    queryTargetUserDetail();

                }
            });

            mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
            // Header height for SmartRefreshLayout, which takes this value in dp.
            mRefreshLayout.setHeaderHeight(34);
            // Listeners are set before initView, after every findViewById above, because
            // initListener uses these fields directly.
            initListener();
            initView();
        }

        return root;
    }

    private void initView() {
        RequestOptions options = new RequestOptions().dontAnimate();
        Glide.with(mContext).load("https://cdn.example/assets/frame/joinvip.png").apply(options).into(joinVip);
        Glide.with(mContext).load("https://cdn.example/assets/frame/enterInvite.png").apply(options).into(inviteImg);
        Glide.with(mContext).load("https://cdn.example/assets/frame/enterSs.png").apply(options).into(shaiImg);
    }

    /**
     * 个人数据详情
     */
    public void queryTargetUserDetail() {
        String url = Constant.SERVER_FW_URL + "/user/queryInfoCount";
        HashMap<String, Object> params = new HashMap<>();

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {

            @Override
            public void onSuccess(final Object obj) {
                // Each of the three queries ends the refresh header on success and on failure.
                // Whichever reply comes first stops the pull-to-refresh animation.
                mRefreshLayout.finishRefresh();
                UserInfoResponse res =
                        GsonHelper.getInstance().fromJson(obj.toString(), UserInfoResponse.class);
                final MainBaseActivity activity = (MainBaseActivity) mContext;
                if (activity == null) {
                    return;
                }
                // Any result other than "ok" shows the default avatar and leaves the name and
                // counts as they were. targetUserInfo also keeps its older value, or stays null.
                if ("ok".equals(res.getResult())) {
                    targetUserInfo = res.getData();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
                            if (mContext != null) {
                                //用户头像
                                Glide.with(mContext).load(StrUtils.replaceNullWith(targetUserInfo.getPhoto(), "https://cdn.example/assets/frame/defaultuser.png"))
                                        .apply(options).into(user_photo);
                                //用户姓名
                                user_name.setText(targetUserInfo.getName());
                                // The counts are concatenated with "" so that setText gets a
                                // String. An int would be read as a resource id.
                                dynamic_num.setText(targetUserInfo.getDynamicCount() + "");
                                fouce_num.setText(targetUserInfo.getFocusCount() + "");
                                fan_num.setText(targetUserInfo.getFansCount() + "");
                                customstateview.setStateVisbleAll(targetUserInfo);
                            }
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null) {
                                RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
                                //用户头像
                                Glide.with(mContext).load("https://cdn.example/assets/frame/defaultuser.png").apply(options).into(user_photo);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                mRefreshLayout.finishRefresh();
                String error = obj.toString();
                LogUtils.e(error);
            }
        });

        // The person auth result arrives on a callback thread, so the views are updated through
        // runOnUiThread. A failure changes nothing on screen.
        PersonAuthActivity.getPersonAuthResult(new PersonAuthActivity.CallBack() {
            @Override
            public void onSuccess(IdcardAuth auth) {
                idcardAuth = auth;
                final MainBaseActivity activity = (MainBaseActivity) mContext;
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both click handlers read idcardAuth when clicked, not when set, so a
                        // later query's result takes effect without rebinding.
                        auth_person.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the auth form when there is no record, or when state is 0
                                // and authSelfFlag is 1. Any other record opens the result screen.
                                if (idcardAuth == null || (idcardAuth.state == 0 && idcardAuth.authSelfFlag == 1)) {
                                    Utils.positionSystemAnalyze(getActivity());
                                    PersonAuthActivity.actionStart(getActivity(), idcardAuth);
                                } else {
                                    AuthSuccessActivity.actionStart(getActivity(), AuthSuccessActivity.SuccessType.Person, idcardAuth);
                                }
                            }
                        });
                        auth_state.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (idcardAuth == null || (idcardAuth.state == 0 && idcardAuth.authSelfFlag == 1)) {
                                    Utils.positionSystemAnalyze(getActivity());
                                    PersonAuthActivity.actionStart(getActivity(), idcardAuth);
                                } else {
                                    AuthSuccessActivity.actionStart(getActivity(), AuthSuccessActivity.SuccessType.Person, idcardAuth);
                                }
                            }
                        });
                        // State 0 means not yet verified, 1 verified, 2 in progress, 3 failed. The
                        // auth_state link is hidden only for state 1. Other numbers leave both
                        // labels unchanged. A null record is shown the same as state 0.
                        if (idcardAuth != null) {
                            if (idcardAuth.state == 0) {
                                person_auth_state.setVisibility(View.VISIBLE);
                                person_auth_state.setText("去认证");
                                auth_state.setText("去认证");
                                auth_state.setVisibility(View.VISIBLE);
                            } else if (idcardAuth.state == 1) {
                                person_auth_state.setVisibility(View.VISIBLE);
                                person_auth_state.setText("已认证");
                                auth_state.setVisibility(View.GONE);
                            } else if (idcardAuth.state == 2) {
                                person_auth_state.setVisibility(View.VISIBLE);
                                person_auth_state.setText("认证中");
                                auth_state.setVisibility(View.VISIBLE);
                                auth_state.setText("认证中");
                            } else if (idcardAuth.state == 3) {
                                person_auth_state.setVisibility(View.VISIBLE);
                                person_auth_state.setText("认证失败");
                                auth_state.setVisibility(View.VISIBLE);
                                auth_state.setText("认证失败");
                            }
                        } else {
                            person_auth_state.setVisibility(View.VISIBLE);
                            person_auth_state.setText("去认证");
                            auth_state.setText("去认证");
                            auth_state.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Fetches the influence score for the logged-in user id. A reply other than "ok" shows 0.
     */
    public void queryUserPrestige() {
        String url = Constant.SERVER_URL + "/prestige/prestige/queryUserPrestige";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AppConfig.getUserId());

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {

            @Override
            public void onSuccess(final Object obj) {
                mRefreshLayout.finishRefresh();
                UserPrestigeResponse res =
                        GsonHelper.getInstance().fromJson(obj.toString(), UserPrestigeResponse.class);
                final MainBaseActivity activity = (MainBaseActivity) mContext;
                if (activity == null) {
                    return;
                }
                if ("ok".equals(res.getResult())) {
                    userPrestigeVo = res.getData();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null) {
                                effect.setText("影响力：" + userPrestigeVo.getPrestige());
                            }
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null) {
                                effect.setText("影响力：0");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                mRefreshLayout.finishRefresh();
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * Fetches the visitor total. A reply other than "ok" shows 0. A network failure leaves the
     * last text in place.
     */
    public void queryVisitorList() {
        String url = Constant.SERVER_URL + "/visitor/user/queryVisitorList";
        HashMap<String, Object> params = new HashMap<>();

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {

            @Override
            public void onSuccess(final Object obj) {
                mRefreshLayout.finishRefresh();
                VisitorResponse res =
                        GsonHelper.getInstance().fromJson(obj.toString(), VisitorResponse.class);
                final MainBaseActivity activity = (MainBaseActivity) mContext;
                if (activity == null) {
                    return;
                }
                if ("ok".equals(res.getResult())) {
                    visitorVo = res.getData();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null) {
                                visitor.setText("访客：" + visitorVo.getTotalCount());
                            }
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null) {
                                visitor.setText("访客：0");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                mRefreshLayout.finishRefresh();
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    private void initListener() {
        // root is non-null only after onCreateView has bound every field used here.
        if (root != null) {
            dynamic_c.setOnClickListener(this);
            fouce_c.setOnClickListener(this);
            fan_c.setOnClickListener(this);
            my_request.setOnClickListener(this);
            my_redbag.setOnClickListener(this);
            activity_center.setOnClickListener(this);
            certification.setOnClickListener(this);
            my_company.setOnClickListener(this);
            my_shop.setOnClickListener(this);
            setting.setOnClickListener(this);
            user_photo.setOnClickListener(this);
            user_name.setOnClickListener(this);
            my_page.setOnClickListener(this);
            member_center.setOnClickListener(this);
            auth_company.setOnClickListener(this);
            effectFrame.setOnClickListener(this);
            visitorFrame.setOnClickListener(this);
            my_qrcode.setOnClickListener(this);
            joinVip.setOnClickListener(this);
            inviteBtn.setOnClickListener(this);
            shareBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the queued UI runnables, which check mContext, skip work after the
        // fragment leaves its activity.
        mContext = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, but only after the lazy base class has done its
        // first load. This keeps counts and auth state current after visiting the pages opened
        // from here.
        if (isDataInitiated) {
            fetchData();
        }
    }


    @Override
    public void fetchData() {
        refresh();
    }

    /**
     * mRefreshLayout is non-null only once the view is inflated. Before that, the queries would
     * touch unbound views, so nothing is sent.
     */
    public void refresh() {
        if (mRefreshLayout != null) {
            queryTargetUserDetail();
            queryUserPrestige();
            queryVisitorList();
        }
    }

    /**
     * 客户个人设置点击触发事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Falls through on purpose: tapping the avatar does the same as tapping the name.
            case R.id.user_photo://个人头像

            case R.id.user_name://个人名称:进入查看个人基础数据
                Utils.consummateUserInformationAnalyze(getActivity());
                // Navigation that needs the user id waits until a profile load has succeeded. Taps
                // before that do nothing.
                if (targetUserInfo != null) {
                    BusinessDispatcher.openPersonalData(mContext, AppConfig.getUserId(), targetUserInfo.getUserId());
                }
                break;
            case R.id.invite_btn://我的邀请
                //友盟统计、我的页面、邀请按钮点击事件
                UMUtil.onEvent(getContext(), "myInvitation");
                //客户-邀函
                BusinessDispatcher.openInvitePackets(mContext);
                break;
            case R.id.effectFrame: //影响力
                // Clearing the dot before navigating may also tell the parent to clear its badge.
                // See dismissAndSendEvent.
                dismissAndSendEvent(red_effect_point);
                //友盟统计、我的页面、影响力点击事件
                UMUtil.onEvent(getContext(), "myInfluential");

                BusinessDispatcher.effectAndVisitor(mContext, "effect", "影响力", "");
                break;
            case R.id.visitorFrame: //访客
                dismissAndSendEvent(red_vis_point);
                //友盟统计、我的页面、访客点击事件
                UMUtil.onEvent(getContext(), "myVisitor");

                BusinessDispatcher.effectAndVisitor(mContext, "visitor", "访客", "");
                break;
            case R.id.my_qrcode: //我的二维码
                showQrCodeDialog();
                break;
            case R.id.dynamic_c://动态
                //进入查看个人数据动态列表
                if (targetUserInfo != null) {
                    Intent toPersonDynamic = new Intent(mContext, PersonDynamicActivity.class);
                    toPersonDynamic.putExtra("targetUserCode", targetUserInfo.getUserId());
                    toPersonDynamic.putExtra("targetUserName", targetUserInfo.getName());
                    startActivity(toPersonDynamic);
                }
                break;
            case R.id.fouce_c://关注
                //进入查看个人关注列表
                if (targetUserInfo != null) {
                    BusinessDispatcher.openPersonalRelation(mContext, targetUserInfo.getName(), targetUserInfo.getUserId());
                }
                break;
            case R.id.fan_c://粉丝
                //进入粉丝列表
                if (targetUserInfo != null) {
                    dismissAndSendEvent(fans_red_point);
                    BusinessDispatcher.openFansList(mContext, targetUserInfo.getName(), targetUserInfo.getUserId());
                }
                break;
            // Falls through on purpose: join_vip logs its own event and then opens the member
            // center, the same as member_center.
            case R.id.join_vip: //加入会员
                UMUtil.onEvent(getContext(), "myJoinVIP");
            case R.id.member_center://进入会员中心
                BusinessDispatcher.openMemberCenter(mContext);
                break;
            case R.id.share_btn://晒福利
                UMUtil.onEvent(getContext(), "myBask");
                BusinessDispatcher.openSharePackets(mContext);
                break;
            case R.id.my_page://我的名片
                if (targetUserInfo != null) {
                    // State 1 with a company code opens the card page. Otherwise the user is sent
                    // to complete the profile, and both the current and target codes are set to
                    // their own id.
                    if (targetUserInfo.getState() == 1 && StrUtils.isNotNull(targetUserInfo.getCompanyCode())) {
                        // 已绑定公司，跳新我的名片
                        MyCardActivity.actionStart(getActivity(), targetUserInfo.getUserId(), "");
                    } else {
                        //去完善用户信息
                        Utils.consummateUserInformationAnalyze(mContext);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("toAssignRoute", "PersonalData");
                        params.put("currentUserCode", AppConfig.getUserId());
                        params.put("targetUserCode", AppConfig.getUserId());
                        Dispatcher.getInstance().dispatcher(mContext, "PersonalHome", params,"完善名片"
                        );
                    }
                }
                break;
            case R.id.my_request://我的邀请
                //友盟统计、我的页面、邀请按钮点击事件
                UMUtil.onEvent(getActivity(), "myInvitation");
                Dispatcher.getInstance().dispatcher(mContext, "shop-invitation", null, "");
                break;

            case R.id.my_redbag://我的红包
                dismissAndSendEvent(my_red_point);
                Dispatcher.getInstance().dispatcher(mContext, "redPackets", null, "");
                break;
            case R.id.activity_center://活动中心
                dismissAndSendEvent(ac_red_point);
                HashMap<String, Object> blueBookParams = new HashMap<>();
                blueBookParams.put(Constant.CHILD_ROUTE, "lists");
                Dispatcher.getInstance().dispatcher(mContext, "blueBook", blueBookParams, "活动中心");
                break;
            case R.id.certification://个人认证
                //友盟统计、我的页面、实名认证按钮点击事件
                UMUtil.onEvent(getActivity(), "myRealNameAuthentication");
                BusinessDispatcher.openPersonalCertification(mContext);
                break;
            case R.id.auth_company://企业认证
                // Does nothing until the profile is loaded and has a company code. The auth result
                // is fetched on every tap.
                if (targetUserInfo != null && StrUtils.isNotNull(targetUserInfo.getCompanyCode())) {
                    CompanyAuthActivity.getAuthResult(targetUserInfo.getCompanyCode(), new CompanyAuthActivity.CallBack() {
                        @Override
                        public void onSuccess(CompanyAuth companyAuth) {
                            // No record, or state 0, opens the company auth form. Any other state
                            // shows the result.
                            if (companyAuth == null || companyAuth.state == 0) {
                                // 跳去编辑认证
                                CompanyAuthActivity.actionStart(getActivity(), targetUserInfo.getCompanyCode());
                            } else {
                                // 查看认证状态
                                AuthSuccessActivity.actionStart(getActivity(), AuthSuccessActivity.SuccessType.Company, companyAuth);
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });

                }
                break;
            case R.id.my_company://我的公司
                if (targetUserInfo != null) {
                    //友盟统计、我的页面、我的公司特权按钮点击事件
                    UMUtil.onEvent(getActivity(), "myCompany");
                    BusinessDispatcher.openCompanyList(mContext, targetUserInfo.getName(), targetUserInfo.getUserId());
                }
                break;
            case R.id.my_shop://我的商店
                if (targetUserInfo != null) {
                    BusinessDispatcher.openShopList(mContext, targetUserInfo.getName(), targetUserInfo.getUserId());
                }
                break;
            case R.id.setting://设置
                // Settings opens only after a profile load has succeeded.
                if (targetUserInfo != null) {
                    BusinessDispatcher.opensetting(mContext);
                }
                break;
        }
    }


    private void showQrCodeDialog() {
        // show() throws IllegalStateException if the activity has already saved its state. The tap
        // is then dropped instead of crashing.
        try {
            qrCodeDialogFragment = QrCodeDialogFragment.newInstance();
            qrCodeDialogFragment.show(((MainBaseActivity) mContext).getSupportFragmentManager(), "qrcode");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the influence dot and the new score, then posts MyInfoEvent. The null check skips
     * events that arrive before the view is inflated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrestigeEvent event) {
        if (red_effect_point != null) {
            red_effect_point.setVisibility(View.VISIBLE);
            effect.setText("影响力：" + event.getPrestige());
            EventBus.getDefault().post(new MyInfoEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VisitorEvent event) {
        if (red_vis_point != null) {
            red_vis_point.setVisibility(View.VISIBLE);
            visitor.setText("访客：" + event.getVisitorNum());
            EventBus.getDefault().post(new MyInfoEvent());
        }
    }

    /**
     * Sticky, so a version update posted before this fragment registered still shows the "new"
     * mark.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateVersionEvent event) {
        if (version_new != null) {
            version_new.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sticky, so pending badges posted earlier still appear. Clear actions are ignored here,
     * because dots are hidden by dismissAndSendEvent on tap.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RedPointEvent event) {

        String key = event.getKey();
        if (event.getAction() == RedPointEvent.Action.Clear) {
            return;
        }
        //粉丝
        if ("jzj_fans".equals(key)) {
            if (fans_red_point != null) {
                if (fans_red_point.getVisibility() != View.VISIBLE) {
                    fans_red_point.setVisibility(View.VISIBLE);
                    // The key is saved on the view so that dismissAndSendEvent can clear the
                    // matching count later.
                    fans_red_point.setTag(key);
                }
            }
        }
        //我的红包
        if ("jzj_myRedPackage".equals(key)) {
            if (my_red_point != null) {
                if (my_red_point.getVisibility() != View.VISIBLE) {
                    my_red_point.setVisibility(View.VISIBLE);
                    my_red_point.setTag(key);
                }
            }
        }
        // 活动中心
        if ("jzj_actCenter".equals(key)) {
            if (ac_red_point != null) {
                int count = event.getCount();
                ac_red_point.setVisibility(View.VISIBLE);
                // Counts above 99 show "99+" in a 19dp-wide dot. Example: 120 is shown as "99+",
                // and 42 as "42" at 14dp.
                if (count > 99) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ac_red_point.getLayoutParams();
                    layoutParams.width = ScreenUtil.dip2px(19);
                    ac_red_point.setLayoutParams(layoutParams);
                    ac_red_point.setText("99+");

                } else {
                    // Shrinks back to 14dp only if the dot is currently at the wide 19dp size.
                    // getWidth is 0 before layout, so nothing changes then.
                    if (ac_red_point.getWidth() == ScreenUtil.dip2px(19)) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ac_red_point.getLayoutParams();
                        layoutParams.width = ScreenUtil.dip2px(14);
                        ac_red_point.setLayoutParams(layoutParams);
                    }
                    ac_red_point.setText(count + "");
                }
                ac_red_point.setTag(key);
            }
        }
    }

    /**
     * 隐藏红点并且发送消息通知红点清除
     */

    private void dismissAndSendEvent(View target) {
        if (target != null) {
            target.setVisibility(View.INVISIBLE);
            Object key = target.getTag();
            if (key != null) {
                RedPointEvent.clearCountByKey((String) key);
            }
            ArrayList<View> arrayList = new ArrayList<View>();
            arrayList.add(red_effect_point);
            arrayList.add(red_vis_point);
            arrayList.add(fans_red_point);
            arrayList.add(my_red_point);
            arrayList.add(ac_red_point);

            // Only when none of the five dots is still visible is the parent told to clear its
            // badge, using the "jzj_actCenter" key.
            boolean flag = true;
            for (View view : arrayList) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                RedPointEvent.notifyParentClearRedPoint("jzj_actCenter");
            }
        }
    }
}
