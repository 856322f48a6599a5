package com.bm001.arena.ui.activity.guide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.GuideViewPagerAdapter;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.UnAuthEvent;
import com.bm001.arena.domain.event.WxLoginEvent;
import com.bm001.arena.domain.model.GuideBean;
import com.bm001.arena.domain.model.LoginUser;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.GuideResponse;
import com.bm001.arena.domain.reponse.LoginUserResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.neteaseim.NiInitManager;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.CustomViewPager;
import com.netease.nim.uikit.common.framework.infra.TaskExecutor;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 引导页 + 登录页面
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_gray_dots)
    LinearLayout grayDots; // 灰色的点的容器
    @BindView(R.id.iv_light_dots)
    ImageView lightDots;
    @BindView(R.id.guide_vp)
    CustomViewPager viewPager;
    @BindView(R.id.guild_btn_next)
    Button btnNext;
    TextView getSmsCode;  //获取验证码
    TextView getSmsCodeWait;  //等待
    EditText phone;  // 输入手机号码
    EditText smsCode; // 验证码
    TextView loginBtn; // 验证码登录
    View loginProtocol; // 用户服务协议
    View loginView;
    View loginWXView;
    View loginWx; // 微信授权
    EditText login_phone_et; // 输入手机号
    EditText login_password_et; // 输入密码
    CustomTextView password_login_button; // 登录
    ProgressDialog progressDialog;

    //IWXAPI 是第三方app和微信通信的 openapi 接口
    IWXAPI mWxApi;

    private List<View> viewList = new ArrayList<>(); //用于展示引导页 和 设置填入登录页
    private MyCountDownTimer myCountDownTimer;
    LinearLayout name_password_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        LayoutInflater lf = LayoutInflater.from(this);
        // Pages are inflated without a parent, since the adapter attaches them to the pager.
        View view1 = lf.inflate(R.layout.guide_indicator1, null);
        View view2 = lf.inflate(R.layout.guide_indicator2, null);
        View view3 = lf.inflate(R.layout.guide_indicator3, null);
        // Only one of loginView and loginWXView is inflated, so fields bound in the other init
        // method stay null for the whole life of the activity.
        if (Constant.loginType == Constant.LoginType.VERIFYCODE) {
            loginView = lf.inflate(R.layout.activity_login, null);
            initLoginView(loginView);
        } else if (Constant.loginType == Constant.LoginType.WXAUTH
                || Constant.loginType == Constant.LoginType.NAMEANDPASSWORD) {
            loginWXView = lf.inflate(R.layout.activity_wx_login, null);
            initLoginWxView(loginWXView,Constant.loginType);
        }

        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

        // The login page is appended only for the three known login types; with any other type the
        // pager holds just the three guide pages.
        if (Constant.loginType == Constant.LoginType.VERIFYCODE) {
            viewList.add(loginView);
        } else if (Constant.loginType == Constant.LoginType.WXAUTH
                || Constant.loginType == Constant.LoginType.NAMEANDPASSWORD) {
            viewList.add(loginWXView);
        }

        viewPager.setAdapter(new GuideViewPagerAdapter(viewList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Captured once when the listener is built; viewList already holds every page by then,
            // so this is the index of the last page (the login page, or the third guide page when
            // no login page was added).
            int endPosition = viewList.size() - 1;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               // Runs on every scroll frame; as soon as the last page is the current position, the
               // next button and the moving dot are hidden for good, since nothing here shows them
               // again.
               if (position == endPosition) {
                   btnNext.setVisibility(View.GONE);
                   lightDots.setVisibility(View.INVISIBLE);
               }

            }

            @Override
            public void onPageSelected(int position) {
                if (position == endPosition) {
                    // Once the last page is selected, swiping is turned off, so the user cannot go
                    // back to the guide pages from the login page.
                    viewPager.setScroll(false);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The guide is marked as seen as soon as this screen is created, before any login happens.
        AppConfig.setGuideOne(true);
        boolean toLogin = getIntent().getBooleanExtra("toLogin",false);
        if (toLogin) {
            // Callers that pass "toLogin" skip the guide pages and land directly on the last page.
            viewPager.setCurrentItem(viewList.size() - 1);
        }

        registToWX();

        //注册EventBus事件
        EventBus.getDefault().register(this);
    }

    /**
     *  添加灰色的点
     */
    private void addGrayDots() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 40 px right margin spaces the dots apart.
        layoutParams.setMargins(0, 0, 40, 0);

        // One gray dot is added per page, the login page included.
        for (int i = 0; i < viewList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.guide_gray_dot);
            grayDots.addView(imageView, layoutParams);
        }
    }

    private void initLoginWxView(View loginWXView, Constant.LoginType loginType) {
        loginWx = loginWXView.findViewById(R.id.login_with_wx);
        loginProtocol = loginWXView.findViewById(R.id.login_protocol);
        name_password_container = loginWXView.findViewById(R.id.name_password_container);
        login_phone_et = loginWXView.findViewById(R.id.login_phone_et);
        login_password_et = loginWXView.findViewById(R.id.login_password_et);
        password_login_button = loginWXView.findViewById(R.id.password_login_button);
        loginProtocol.setOnClickListener(this);
        loginWx.setOnClickListener(this);
        password_login_button.setOnClickListener(this);
        // WXAUTH shows only the WeChat button; NAMEANDPASSWORD hides it and shows the phone and
        // password fields.
        if (loginType == Constant.LoginType.WXAUTH) {
            name_password_container.setVisibility(View.GONE);
            password_login_button.setVisibility(View.GONE);
        } else if (loginType == Constant.LoginType.NAMEANDPASSWORD) {
            loginWx.setVisibility(View.GONE);
            name_password_container.setVisibility(View.VISIBLE);
            password_login_button.setVisibility(View.VISIBLE);
        }
    }

    private void initLoginView(View loginView) {
        phone = loginView.findViewById(R.id.login_phone_et);
        smsCode = loginView.findViewById(R.id.login_sms_tv);
        getSmsCode = loginView.findViewById(R.id.get_sms_code);
        getSmsCodeWait = loginView.findViewById(R.id.get_sms_code_wait);
        loginBtn = loginView.findViewById(R.id.login_bind_btn);
        loginProtocol = loginView.findViewById(R.id.login_protocol);
        loginWx = loginView.findViewById(R.id.login_with_wx);

        getSmsCode.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        loginProtocol.setOnClickListener(this);
        loginWx.setOnClickListener(this);
        // 60 000 ms in 1 000 ms steps: the wait label counts down from about 59s before the button
        // comes back.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
    }

    /**
     * 点击事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        String phoneText = "";
        // phone is bound only in the verify-code layout; with the other layouts phoneText stays
        // empty and is not used.
        if (phone != null){
            phoneText = phone.getText().toString();
        }

        switch (v.getId()) {
            case R.id.login_bind_btn: //登录注册
                // smsCode exists only in the verify-code layout, which is also the only layout
                // holding this button id.
                String smsCodeText = smsCode.getText().toString();
                processLogin(phoneText, smsCodeText);
                break;
            case R.id.get_sms_code: // 获取验证码
                sendMsg(phoneText);
                smsCode.setFocusable(true);
                smsCode.setFocusableInTouchMode(true);
                smsCode.requestFocus();
                break;
            case R.id.login_protocol: // 用户服务协议
                Intent intentPro = new Intent(this, WebViewActivity.class);
                intentPro.putExtra("isRemoteUrl", true);
                intentPro.putExtra("remoteUrl",
                        "https://docs.example/static-html/protocol-service.html");
                intentPro.putExtra("remoteName", "家政加用户服务协议");
                startActivity(intentPro);
                break;
            case R.id.login_with_wx: // 微信登录
                wxLogin();
                break;
            case R.id.password_login_button://用户名密码登录
                passwordLogin();
                break;
            default:
                break;
        }
    }

    // 倒计时 按钮
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59 400 ms left shows "59s".
            getSmsCodeWait.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            myCountDownTimer.cancel();
            // When the countdown ends, the send button comes back and the wait label is hidden.
            getSmsCode.setVisibility(View.VISIBLE);
            getSmsCodeWait.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks that would otherwise touch views of a destroyed
        // activity.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        if(mWxApi != null){
            mWxApi.detach();
        }
        dismissProgressDialog();
        super.onDestroy();
        // Unregistering here balances the registration in onCreate, so events stop reaching this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 验证码
     * @param phone
     */
    public void sendMsg(String phone) {
        if (StrUtils.isNull(phone) || !StrUtils.checkPhone(phone)) {
            ToastUtil.showShort(AppContext.getInstance(), "请输入正确的手机号");
            return;
        }
        UMUtil.onEvent(this, "sendAuthenticationCode");
        String url = Constant.SERVER_URL + "/jwt/oauth/sendMsg?phone=" + phone + "&behaviour=5";
        BizNetworkHelp.getInstance().getAsyncHttp(url, null,
                new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        final BaseResponse res =
                                GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                        // The countdown starts only when the server accepts the request; a network
                        // failure is only logged and the button stays usable.
                        if ("ok".equals(res.getResult())) {
                            // The UI is touched through runOnUiThread because the callback thread
                            // is not assumed to be the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getSmsCode.setVisibility(View.INVISIBLE);
                                    getSmsCodeWait.setVisibility(View.VISIBLE);
                                    myCountDownTimer.start();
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
                }
        );
    }

    /**
     * 登录
     * @param phone
     * @param smsCode
     */
    private void processLogin(String phone, String smsCode) {
        if (StrUtils.isNull(phone) || !StrUtils.checkPhone(phone)) {
            ToastUtil.showShort(AppContext.getInstance(), "请输入正确的手机号");
            return;
        }
        if (StrUtils.isNull(smsCode)) {
            ToastUtil.showShort(AppContext.getInstance(), "请输入验证码");
            return;
        }
        progressDialog.setMessage("登录中，请稍等......");
        // The dialog can be cancelled by the user; cancelling it does not stop the request.
        progressDialog.setCancelable(true);
        progressDialog.show();
        UMUtil.onEvent(this, "login");
        String url = Constant.SERVER_URL + "/jwt/oauth/phoneLoginApp";
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifychkcode", smsCode);
        BizNetworkHelp.getInstance().postAsyncHttpJson(url, params,
                new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        final LoginUserResponse res =
                                GsonHelper.getInstance().fromJson(obj.toString(), LoginUserResponse.class);
                        if ("ok".equals(res.getResult())) {
                            UMUtil.onEvent(GuideActivity.this, "loginSuccess");
                            String url = Constant.SERVER_URL + "/prestige/behavior/dailyLogin";
                            HashMap<String, Object> params = new HashMap<>();
                            // The daily-login report is fire and forget; the user moves on without
                            // waiting for it, and its failure is only logged.
                            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,
                                    new BizNetworkHelp.NetworkCallBack() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                        }

                                        @Override
                                        public void onFailure(Object obj) {
                                            String error = obj.toString();
                                            LogUtils.e(error);
                                        }
                                    }
                            );
                            afterLogin(res);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        String error = obj.toString();
                        progressDialog.dismiss();
                        LogUtils.e(error);
                    }
                }
        );
    }

    /**
     * 用户名+密码登录
     */

    private void passwordLogin() {
        String phone = login_phone_et.getText().toString();
        String password = login_password_et.getText().toString();

        if (StrUtils.isNull(phone) || !StrUtils.checkPhone(phone)) {
            ToastUtil.showShort(AppContext.getInstance(), "请输入正确的手机号");
            return;
        }
        if (StrUtils.isNull(password)) {
            ToastUtil.showShort(AppContext.getInstance(), "请输入密码");
            return;
        }
        progressDialog.setMessage("登录中，请稍等......");
        progressDialog.setCancelable(true);
        progressDialog.show();
        UMUtil.onEvent(this, "login");
        String url = Constant.SERVER_URL + "/jwt/oauth/phoneLoginApp";
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The password goes to the same endpoint as the SMS login, in the verifychkcode field.
        params.put("verifychkcode", password);
        BizNetworkHelp.getInstance().postAsyncHttpJson(url, params,
                new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        final LoginUserResponse res =
                                GsonHelper.getInstance().fromJson(obj.toString(), LoginUserResponse.class);
                        if ("ok".equals(res.getResult())) {
                            UMUtil.onEvent(GuideActivity.this, "loginSuccess");
                            String url = Constant.SERVER_URL + "/prestige/behavior/dailyLogin";
                            HashMap<String, Object> params = new HashMap<>();
                            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,
                                    new BizNetworkHelp.NetworkCallBack() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                        }

                                        @Override
                                        public void onFailure(Object obj) {
                                            String error = obj.toString();
                                            LogUtils.e(error);
                                        }
                                    }
                            );
                            afterLogin(res);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        String error = obj.toString();
                        progressDialog.dismiss();
                        LogUtils.e(error);
                    }
                }
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginEvent(WxLoginEvent event) {
        LoginUserResponse response = event.userResponse;
        afterLogin(response);
    }

    private void afterLogin(LoginUserResponse res) {
        // Assumes a successful response carries data, its user and its yxUser; none of them is
        // checked for null.
        LoginUser loginUser = res.getData();
        UserInfo userInfo = loginUser.getUser();
        // 保存属性
        setLoginSuccessData(true, loginUser.getToken(), userInfo.getUserId(),
                userInfo.getName(), userInfo.getPhoto(),
                loginUser.getYxUser().getAccid(), loginUser.getYxUser().getToken());

        // The NetEase IM login runs on a background executor so it does not hold up the screen
        // change below.
        new TaskExecutor("arena").execute(new Runnable() {
            @Override
            public void run() {
                NiInitManager.getInstance().neteaseLogin(null);
            }
        });

        gotoNext(res);
    }

    /**
     * 设置登录成功之后的数据
     *
     * @param isLogin
     * @param token
     * @param userId
     * @param userName
     * @param avatar
     */
    private void setLoginSuccessData(boolean isLogin, String token, String userId,
                                     String userName, String avatar, String accid, String yxToken) {
        AppConfig.setIsLogin(isLogin);
        AppConfig.setToken(token);
        AppConfig.setUserId(userId);
        AppConfig.setUserName(userName);
        AppConfig.setUserAvatar(avatar);
        AppConfig.setAccid(accid);
        AppConfig.setYxToken(yxToken);
    }

    /**
     * 登录到主界面或着设置界面
     * @param res
     */
    private void gotoNext(LoginUserResponse res) {
        // Every login path reaches this point, so the dialog shown before the request is closed
        // here on success.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A null or unexpected isGuide leaves this true, so the user goes to the industry guide;
        // only 1 goes straight to the main tab.
        boolean isGoGuide = true;
        if(res.getData().getIsGuide() != null){
            if(res.getData().getIsGuide() == 0){
                //去设置行业
                isGoGuide = true;
            }else if(res.getData().getIsGuide() == 1){
                //不去设置行业
                isGoGuide = false;
            }
        }
        UserInfo userInfo = res.getData().getUser();
        Intent intentFriend;
        // Name and photo are both required; if either is missing the user must complete their info
        // first, whatever the guide flag says.
        if (StrUtils.isNotNull(userInfo.getName())
                && StrUtils.isNotNull(userInfo.getPhoto())) {
            if(isGoGuide) {
                intentFriend = new Intent(this, FocusIndustryActivity.class);
            } else {
                intentFriend = new Intent(this, MainTabActivity.class);
            }
        } else {
            intentFriend = new Intent(this, CompleteInfoActivity.class);
        }
        startActivity(intentFriend);
    }

    private void gotoNextNewOne(LoginUserResponse res) {
        // The flag is "1" followed by the user's phone, e.g. "1" + "13900000000" gives
        // "113900000000", so the stored state only matches for the same user on this device.
        String userGuideFlag = concactGuideAndPhone("1", res);
        // A match means this user already finished the guide on this device, so the server query
        // is skipped and state 1 (main screen) is used.
        if (userGuideFlag.equals(AppConfig.getGuideState())) {
            GuideBean guildBean = new GuideBean();
            guildBean.setGuideState(1);
            gotoNextNewTwo(guildBean, res);
        } else {
            // Otherwise the server decides; both error paths fall back to state 0, which sends the
            // user to the guide.
            getGuideInfo(res);
        }
    }

    private void gotoNextNewTwo(GuideBean guildBean, LoginUserResponse res) {
        Intent intentFriend = null;
        boolean isGoGuide = true;
        if (guildBean.getGuideState() == 0) {
            isGoGuide = true;
        } else if(guildBean.getGuideState() == 1){
            //不去设置行业
            AppConfig.setGuideState(concactGuideAndPhone("1", res));
            isGoGuide = false;
        }

        if (isGoGuide) {
            // A class name stored in AppConfig can replace the default guide screen; when it is
            // empty, FocusIndustryActivity is used.
            String guideTwo = AppConfig.getGuideTwo();
            try {
                intentFriend = new Intent(this, StrUtils.isNull(guideTwo)
                        ? FocusIndustryActivity.class : Class.forName(guideTwo));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            intentFriend = new Intent(this, MainTabActivity.class);
        }
        startActivity(intentFriend);
    }

    private void getGuideInfo(LoginUserResponse logRes) {
        String url = Constant.SERVER_FW_URL + "/guide/guideState";
        HashMap<String, Object> params = new HashMap<>();
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,
                new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        final GuideResponse res =
                                GsonHelper.getInstance().fromJson(obj.toString(), GuideResponse.class);
                        if ("ok".equals(res.getResult())) {
                            GuideBean guildBean = res.getData();
                            gotoNextNewTwo(guildBean, logRes);
                        } else {
                            dealFail(logRes);
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        dealFail(logRes);
                        String error = obj.toString();
                        LogUtils.e(error);
                    }
                }
        );
    }

    private void dealFail(LoginUserResponse logRes) {
        GuideBean guildBean = new GuideBean();
        guildBean.setGuideState(0);
        gotoNextNewTwo(guildBean, logRes);
    }

    private String concactGuideAndPhone(String guideState, LoginUserResponse logRes) {
        UserInfo userInfo = logRes.getData().getUser();
        return guideState + userInfo.getPhone();
    }

    /**
     * 通过WXAPIFactory工厂获取IWXAPI的实例
     */
    private void registToWX() {
        // The API object is created once and reused, while registerApp runs on every call.
        if(mWxApi == null){
            //注意：这里参数中的AppId由使用方直接以参数传入
            mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), Constant.WX_APPID, false);
        }
        mWxApi.registerApp(Constant.WX_APPID);
    }

    /**
     * 拉起微信登录
     */
    public void wxLogin(){
        // Without the WeChat app installed, only a toast is shown and no progress dialog is
        // opened.
        if (!mWxApi.isWXAppInstalled()) {
            ToastUtil.showShort(this, "您还未安装微信客户端");
        } else {
            UMUtil.onEvent(this, "weixinLogin");
            progressDialog.setMessage("登录中，请稍等......");
            progressDialog.setCancelable(true);
            progressDialog.show();
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "fromlogin";
            // The result comes back later as a WxLoginEvent, which ends in afterLogin.
            mWxApi.sendReq(req);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the dialog is showing only closes the dialog and keeps the activity; the
        // pending request still runs and may still navigate.
        if (keyCode == KeyEvent.KEYCODE_BACK && progressDialog != null && progressDialog.isShowing()) {
            //点击返回消失缓冲页面
            progressDialog.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnAuthEvent event) {
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
