package com.bm001.arena.na.app.base.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.base.R;
import com.bm001.arena.na.app.base.bean.UnAuthEvent;
import com.bm001.arena.na.app.base.developer.ChooseAccountPopup;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorService;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.string.textview.SpannableUtil;
import com.bm001.arena.util.string.textview.TextClick;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.text.SuperTextView;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页通用逻辑
 **/
public abstract class BasisLoginActivity extends ArenaBaseActivity implements View.OnClickListener {
    /**
     * Filled by ARouter from the intent extras "logout" and "requestLocation"; when an extra is
     * absent the field keeps its default of false or 0.
     */
    @Autowired
    public boolean logout;
    @Autowired
    public int requestLocation;

    protected EditText mEtPhone;
    protected EditText smsCode;
    protected SuperTextView mStvSmsCode;
    protected EditText mEtPassword;
    protected TextView loginBtn;
    protected View loginProtocol;
    protected View loginWx;

    protected View mRlCodeContainer;
    protected View mRlPasswordContainer;
    protected TextView mTvLoginTypeSwitch;
    private View mTvForgetPwd;

    protected MyCountDownTimer myCountDownTimer;
    protected IWXAPI mWxApi;

    // 是否需要在结束登录后，关闭当前Activity
    protected boolean mNeedFinishPage = false;
    protected View.OnClickListener mAgreeFlagClickListener;
    private int mDefaultColor;

    protected ImageView mIvAgreeFlagIcon;
    /**
     * Static, so its value outlives a single instance; onCreate resets it and back navigation sets
     * it.
     */
    public static boolean mClickBack = false;  // 是否点击返回键或者返回上一页

    @Override
    protected int getStateBarColor() {
        return ConfigConstant.getInstance().isBm001JZJApp() ? Color.parseColor(ConfigConstant.getInstance().mMainThemeColor) : Color.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset first so a value left by an earlier login page is not read by this one.
        mClickBack = false;
        BasisConfigConstant.mLoginPageShow = true;
        setContentView(getLogicPageLayout());
        initLoginView();
        if (needWXLoginMod()) {
            registToWX();
        }
        // Registered for UnAuthEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.preInit();
        }
        // Both cached flags are cleared once the login page has opened.
        CacheApplication.getInstance().refreshFastKVCache("logout202Code", boolean.class, false);
        CacheApplication.getInstance().refreshFastKVCache("requestOpenLoginPage", boolean.class, false);
    }

    /**
     * 配置调试账号快捷选择功能
     */
    private void configDebugAcount() {
        View chooseAccount = findViewById(R.id.iv_choose_account);
        chooseAccount.setVisibility(View.VISIBLE);
        chooseAccount.setOnClickListener(v -> {
            new XPopup.Builder(getForegroundActivity()).isDestroyOnDismiss(true)
                    .asCustom(new ChooseAccountPopup(getForegroundActivity(), debugAccount -> {
                        if (ConfigConstant.isJZHomelandApp()) {
                            mEtPhone.setText(debugAccount.account);
                            smsCode.setText(debugAccount.password);
                            phoneAndCodeLogin(debugAccount.account, debugAccount.password);
                        } else {
                            mEtPhone.setText(debugAccount.account);
                            mEtPassword.setText(debugAccount.password);
                            passwordLogin();
                        }
                    })).show();
        });
    }

    /**
     * 获取登录页逻辑布局
     */
    protected abstract @LayoutRes
    int getLogicPageLayout();

    /**
     * 当前业务是否需要微信登录
     */
    protected abstract boolean needWXLoginMod();

    protected void initLoginView() {
        mEtPhone = findViewById(R.id.login_phone_et);
        smsCode = findViewById(R.id.login_sms_tv);
        mStvSmsCode = findViewById(R.id.get_sms_code);
        mEtPassword = findViewById(R.id.login_password);
        loginBtn = findViewById(R.id.login_bind_btn);
        loginProtocol = findViewById(R.id.login_protocol);
        loginWx = findViewById(R.id.login_with_wx);
        mRlCodeContainer = findViewById(R.id.rl_code_container);
        mRlPasswordContainer = findViewById(R.id.rl_password_container);
        mTvLoginTypeSwitch = findViewById(R.id.tv_login_type_switch);
        mTvForgetPwd = findViewById(R.id.tv_forget_pwd);

        if (mTvLoginTypeSwitch != null) {
            // 用户是否决定切换登录
            mTvLoginTypeSwitch.setTag(false);
            if (ConfigConstant.getInstance().checkProjectTag("ehome_") || ConfigConstant.getInstance().isPartnerApp()) {
                mTvLoginTypeSwitch.setVisibility(View.VISIBLE);
            }
        }

        if (mStvSmsCode != null) {
            mStvSmsCode.setOnClickListener(this);
        }
        loginBtn.setOnClickListener(this);

        if (loginProtocol != null) {
            loginProtocol.setOnClickListener(this);
        }

        if (loginWx != null && needWXLoginMod()) {
            loginWx.setOnClickListener(this);
        }

        if (mTvLoginTypeSwitch != null) {
            mTvLoginTypeSwitch.setOnClickListener(this);
        }

        if (mTvForgetPwd != null) {
            mTvForgetPwd.setOnClickListener(this);
        }

        // Built here but not started; runs 60 s with a 1 s tick.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        showAgreeProtocol();
    }

    /**
     * 返回用户协议和隐私政策的提示词
     *
     * @return ["我已阅读并同意", "用户协议", "隐私政策"]
     */
    protected String[] getAgreeProtocoHints() {
        return new String[]{"我已阅读并同意", "用户协议", "隐私政策"};
    }

    private void showAgreeProtocol() {
        String[] agreeProtocoHints = getAgreeProtocoHints();

        mDefaultColor = ConfigConstant.getInstance().mMainThemeColorValue;
        int disableColor = Color.parseColor("#CCCCCC");
        LinearLayout llAgreeBtn = findViewById(R.id.ll_agree_btn);
        mIvAgreeFlagIcon = findViewById(R.id.tv_agree_flag_icon);
        // The tag is the agreement state, false until the user ticks the box; checkAgreeProtocol
        // casts it to boolean.
        mIvAgreeFlagIcon.setTag(false);
        mAgreeFlagClickListener = v -> {
            boolean isAgree = (boolean) mIvAgreeFlagIcon.getTag();
            if (!isAgree) {
                mIvAgreeFlagIcon.setImageResource(R.drawable.single_choose_box_checked);
                mIvAgreeFlagIcon.setColorFilter(mDefaultColor);
            } else {
                mIvAgreeFlagIcon.setImageResource(R.drawable.single_choose_box_normal);
                mIvAgreeFlagIcon.setColorFilter(disableColor);
            }
            mIvAgreeFlagIcon.setTag(!isAgree);
        };
        llAgreeBtn.setOnClickListener(mAgreeFlagClickListener);

        TextView tvProtocolContent = findViewById(R.id.tv_protocol_content);
        showAgreeContent(agreeProtocoHints, tvProtocolContent, UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333), true);
    }

    /**
     * 默认两个链接同样的主题颜色+下划线样式
     * @param protocoHints 字符串的语句组成为 - ["我已阅读并同意", "用户协议", "隐私政策"]
     * @param defaultColor  默认颜色
     * @param showUnderLine 显示下划线
     */
    protected void showAgreeContent(String[] protocoHints, TextView tvProtocolContent, int defaultColor, boolean showUnderLine) {
        // protocoHints needs at least three entries, since indexes 0 to 2 are read. defaultColor
        // only colours the plain text; both links use mDefaultColor, which showAgreeProtocol sets
        // before calling here.
        SpannableUtil.getBuilder(tvProtocolContent, true, "")
                .append(protocoHints[0])
                .setForegroundColor(defaultColor)
                .append(protocoHints[1])
                .setClickSpan(new TextClick(mDefaultColor, showUnderLine) {
                    @Override
                    public void onClick(@NonNull View view) {
                        ARouter.getInstance().build("/baseApp/normalWebView").withString("title", AppUtils.getAppName(UIUtils.getContext()) + "用户服务协议")
                                .withString("url", ConfigConstant.getInstance().mUserServerProtocol).navigation();
                    }
                })
                .append("和")
                .setForegroundColor(defaultColor)
                .append(protocoHints[2])
                .setClickSpan(new TextClick(mDefaultColor, showUnderLine) {
                    @Override
                    public void onClick(@NonNull View view) {
                        ARouter.getInstance().build("/baseApp/normalWebView").withString("title", "隐私政策")
                                .withString("url", ConfigConstant.getInstance().mPrivacyPolicy).navigation();
                    }
                }).show();
    }

    /**
     * 当前页面是否需要展示用户协议确认框
     */
    protected boolean needAgreeProtocolPopup() {
        return false;
    }

    protected void showAgreeProtocolPopup() {
    }

    /**
     * 修改短信验证码倒计时按钮的样式
     * 正在计算时的灰色样式
     * 发送或重新发送可以点击的主题色样式
     *
     * @param counting 倒计时中
     */
    protected void changeSmsCodeView(boolean counting) {
        // Layouts without a send-code button skip all styling.
        if (mStvSmsCode == null) {
            return;
        }
        if (counting) {
            mStvSmsCode.setStrokeWidth(0);
            mStvSmsCode.setSolid(UIUtils.getColor(com.bm001.arena.basis.R.color.bgcolor_4));
            mStvSmsCode.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_ccc));
        } else {
            mStvSmsCode.setStrokeWidth(UIUtils.dip2px(1));
            mStvSmsCode.setSolid(Color.TRANSPARENT);
            mStvSmsCode.setTextColor(ConfigConstant.getInstance().mMainThemeColorValue);
            mStvSmsCode.setText("发送验证码");
        }
    }

    @Override
    public void onClick(View v) {
        // Stays empty when the layout has no phone field.
        String phone = "";
        if (mEtPhone != null) {
            phone = mEtPhone.getText().toString();
        }

        int id = v.getId();
        if (id == R.id.get_sms_code) {
            if (StrUtils.isNull(phone) || !StrUtils.checkPhone(phone)) {
                // The phone field's hint text doubles as the error message.
                UIUtils.showToastBySystem(mEtPhone.getHint().toString());
            } else {
                sendCode(phone);
                smsCode.setFocusable(true);
                smsCode.setFocusableInTouchMode(true);
                smsCode.requestFocus();
            }
        } else if (id == R.id.login_bind_btn) {
            clickLogin();
        } else if (id == R.id.login_protocol) {
            ARouter.getInstance().build("/baseApp/normalWebView")
                    .withString("title", AppUtils.getAppName(UIUtils.getContext()) + "用户服务协议")
                    .withString("url", ConfigConstant.getInstance().mUserServerProtocol).navigation();
        } else if (id == R.id.login_with_wx) {
            wxLogin();
        } else if (id == R.id.tv_login_type_switch) {
            // In these app flavours the switch button opens the forget-password flow instead of
            // toggling the login mode.
            if (BasisConfigConstant.isBm001JZJApp() || ConfigConstant.isPartnerApp()) {
                forgetPwd();
                return;
            }

            // Flips the mode: true shows the password container and hides the code container and
            // send-code button.
            boolean selectType = !(boolean) mTvLoginTypeSwitch.getTag();
            mRlPasswordContainer.setVisibility(selectType ? View.VISIBLE : View.GONE);
            mRlCodeContainer.setVisibility(selectType ? View.GONE : View.VISIBLE);
            mTvForgetPwd.setVisibility(selectType && needForgetPwdAction() ? View.VISIBLE : View.GONE);
            if (mStvSmsCode != null) {
                if (selectType) {
                    mStvSmsCode.setVisibility(View.GONE);
                } else {
                    mStvSmsCode.setVisibility(View.VISIBLE);
                }
            }
            // The label names the mode the user can switch to, not the current one.
            mTvLoginTypeSwitch.setText(!selectType ? "密码账号登录" : "验证码登录");
            mTvLoginTypeSwitch.setTag(selectType);
            UIUtils.hideIME(mEtPhone);
        } else if (id == R.id.tv_forget_pwd) {
            forgetPwd();
        }
    }

    protected abstract void forgetPwd();

    protected void clickLogin() {
        String phone = mEtPhone.getText().toString();
        UIUtils.hideIME(mEtPhone);
        // These flavours always use password login, whatever the switch state.
        if (BasisConfigConstant.isBm001JZJApp() || ConfigConstant.isPartnerApp() || BasisConfigConstant.isBrandApp()) {
            passwordLogin();
        } else if (mTvLoginTypeSwitch != null && (boolean) mTvLoginTypeSwitch.getTag()) {
            if (ConfigConstant.isEhomeApp()) {
                passwordLogin();
            }
        } else {
            // Code login with the phone and code as typed; validating them is left to
            // phoneAndCodeLogin.
            phoneAndCodeLogin(phone, smsCode.getText().toString());
        }
    }


    /**
     * 是否需要展示忘记密码操作
     *
     * @return true 显示 false 不显示
     */
    protected boolean needForgetPwdAction() {
        return true;
    }

    protected abstract void passwordLogin();

    protected abstract void phoneAndCodeLogin(String mobile, String code);

    protected abstract void sendCode(String mobile);

    private void tokenLogin() {
        ARouter.getInstance().build("/baseApp/debugTokenLogin").navigation();
    }

    /**
     * 验证协议是否勾选
     *
     * @return 未勾选时返回 true
     */
    protected boolean checkAgreeProtocol() {
        // Either shows the subclass popup or a toast, then returns true, so callers should stop
        // the login when this returns true.
        if (!(boolean) mIvAgreeFlagIcon.getTag()) {
            if (needAgreeProtocolPopup()) {
                showAgreeProtocolPopup();
            } else {
                UIUtils.showToastBySystem("请阅读并同意用户协议和隐私政策");
            }
            return true;
        }
        return false;
    }

    /**
     * Inner class, so it updates this activity's send-code button.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 1s = 1000ms
            mStvSmsCode.setText((millisUntilFinished / 1000) + "s 后重新发送");
        }

        @Override
        public void onFinish() {
            myCountDownTimer.cancel();
            changeSmsCodeView(false);
        }
    }

    /**
     * The key must be Base64 of an X.509 public key. With PKCS#1 v1.5 padding the UTF-8 content
     * may be at most the key size in bytes minus 11, e.g. 245 bytes for a 2048-bit key; longer
     * input throws. Base64.DEFAULT output contains line breaks.
     */
    protected static String encrypt(String content, String publicKeyBase64) throws Exception {
        byte[] publicKeyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(publicKeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedBytes = cipher.doFinal(content.getBytes("UTF-8"));
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    protected void gotoNext() {
        // The progress dialog is closed before any navigation.
        MessageManager.closeProgressDialog();
        // The RN user-info refresh is sent only when requestLocation is 1001, and without
        // reloading the main bundle.
        if (requestLocation == 1001) {
            // 通知刷新RN主要业务信息
            RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            if (rnService != null) {
                Map<String, Object> map = new HashMap<>(1);
                map.put("reloadRNMainBundle", false);
                rnService.doAction(RNActionTypeEnum.REFRESH_USER_INFO, map);
            }
        }
        // 判断是否是登出相关的功能，判断当前是否需要返回上个页面
        if (logoutNeedFinishPage() && (logout || mNeedFinishPage) && !mMainPageFinish) {
            finish();
            BasisConfigConstant.mLoginPageShow = false;
        } else {
            PageSwtichControl.getInstance().switchPage(this, PageSwtichControl.PAGE_MAIN, PageSwtichControl.CLOSE_CURRENT);
            BasisConfigConstant.mLoginPageShow = false;
        }
    }

    /**
     * 登录成功后是否允许关闭当前页返回上个页面，否则跳转到主页
     */
    protected boolean logoutNeedFinishPage() {
        return true;
    }

    private void registToWX() {
        // The API object is created once and reused; registerApp runs on every call.
        if (mWxApi == null) {
            //通过WXAPIFactory工厂，获取IWXAPI的实例
            mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ConfigConstant.getInstance().mWxAppId, false);
        }
        //将应用的appId注册到微信
        mWxApi.registerApp(ConfigConstant.getInstance().mWxAppId);
    }

    public void wxLogin() {
        // mWxApi is set only when needWXLoginMod is true, which is also the only case in which the
        // WeChat button gets this click listener.
        if (!mWxApi.isWXAppInstalled()) {
            UIUtils.showToastBySystem("您还未安装微信客户端");
            return;
        }

        UMUtil.onEvent(this, "weixinLogin");
        MessageManager.showProgressDialog("登录中...", true);
        final SendAuth.Req req = new SendAuth.Req();
        // WeChat returns state unchanged in its response, so "fromlogin" marks replies to this
        // request.
        req.scope = "snsapi_userinfo";
        req.state = "fromlogin";
        //请求到微信的sdk
        mWxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        BasisConfigConstant.mLoginPageShow = false;
        // Cancelling stops ticks from updating the button after the page is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }

        if (mWxApi != null) {
            mWxApi.detach();
        }
        dismissProgressDialog();
        super.onDestroy();
        // Resets logout and mNeedFinishPage after the base teardown.
        clear();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnAuthEvent event) {
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        MessageManager.closeProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Set on the key event as well as in onBackPressed, so either path marks the page as
            // left by back.
            mClickBack = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, asks the app-life monitor to run quickApp and resets
        // the logout flags.
        super.onBackPressed();
        mClickBack = true;
        AppLifeMonitorService appLifeMonitorService = (AppLifeMonitorService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_LIFE_MONITOR);
        if (appLifeMonitorService != null) {
            appLifeMonitorService.quickApp();
        }
        clear();
    }

    private void clear() {
        logout = false;
        mNeedFinishPage = false;
    }
}
