package com.bm001.arena.na.app.jzj.page;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.base.bean.user.IMLoginUser;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.base.bean.user.LoginData;
import com.bm001.arena.na.app.base.bean.user.LoginDataUser;
import com.bm001.arena.na.app.base.page.BasisLoginActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.CompanyInfo;
import com.bm001.arena.na.app.jzj.manage.MuiltLoginAccountManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorService;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Login page for both the JZJ app and the company-branded shells; which one is running decides the
 * visible header, the login mode and which request fields are sent.
 */
public class LoginActivity extends BasisLoginActivity {
    private String mServicePhone;

    @Override
    protected int getLogicPageLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean needWXLoginMod() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigConstant configConstant = ConfigConstant.getInstance();
        // Company branding is fetched only for non-JZJ shells that have a company id configured;
        // without an id there is nothing to query.
        if (!BasisConfigConstant.isBm001JZJApp() && !TextUtils.isEmpty(configConstant.mCompanyId)) {
            loadCompanyInfo();
        }

        // The company name line appears only in the JZJ app itself, never in custom shells or
        // other apps.
        if (ConfigConstant.isJZJCustomShell() || !BasisConfigConstant.isBm001JZJApp()) {
            findViewById(R.id.tv_company_name).setVisibility(View.GONE);
        }
        queryServicePhone();

        // A page opened to add another account finishes itself after login; the back arrow is
        // offered only then, and not while logging out.
        mNeedFinishPage = MuiltLoginAccountManager.getInstance().mLoginNewAccount;
        if (MuiltLoginAccountManager.getInstance().mLoginNewAccount && !logout) {
            View backView = findViewById(R.id.iv_back);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(v -> finish());
        }
    }

    /**
     * mServicePhone stays null until this returns, and a failure leaves it null, so the
     * contact-support dialog then does nothing.
     */
    private void queryServicePhone() {
        BizNetworkHelp.getInstance().getAsyncHttp("/core/systemconfig/getServicePhone", null, String.class, new BizNetworkHelp.HttpCallBack<String>() {
            @Override
            public void onSuccess(SimpleResponseData<String> response) {
                if (response != null && response.data != null) {
                    mServicePhone = response.data;
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    protected void initLoginView() {
        super.initLoginView();
        if (BasisConfigConstant.isBm001JZJApp()) {
            mTvLoginTypeSwitch.setText("忘记密码？");
            // getIdentifier returns 0 when the package has no such drawable, and the logo from the
            // layout is then kept.
            int logoResId = UIUtils.getContext().getResources().getIdentifier("jzj_login_head", "drawable", UIUtils.getContext().getPackageName());
            if (logoResId != 0) {
                ((ImageView) findViewById(R.id.iv_login_app_logo)).setImageResource(logoResId);
            }
            findViewById(R.id.rl_jzj_header).setVisibility(View.VISIBLE);
            // The JZJ app logs in by password, so the code field is hidden and the switch text
            // becomes the forgot-password link.
            findViewById(R.id.rl_code_container).setVisibility(View.GONE);
            findViewById(R.id.rl_password_container).setVisibility(View.VISIBLE);
            View mTvCompanyRegister = findViewById(R.id.tv_company_register);
            mTvCompanyRegister.setVisibility(View.VISIBLE);
            mTvCompanyRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                    if (rnService != null) {
                        rnService.requestOpenPage("Register", "家政公司注册");
                    }
                }
            });
        } else {
            findViewById(R.id.ll_ehome_header).setVisibility(View.VISIBLE);
            findViewById(R.id.wechat_login_container).setVisibility(View.GONE);
        }

    }

    @Override
    protected void forgetPwd() {
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.requestOpenPage("ForgetPassword", "忘记密码");
        }
    }

    private void loadCompanyInfo() {
        // The blocking request runs on a pool thread; views are touched only inside
        // runInMainThread.
        ThreadManager.getLongPool().execute(() -> {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", ConfigConstant.getInstance().mCompanyId);
            SimpleResponseData responseData = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + "/b/company/queryById", map, CompanyInfo.class);
            if (responseData != null && responseData.data != null) {
                final CompanyInfo companyInfo = (CompanyInfo) responseData.data;
                UIUtils.runInMainThread(() -> {
                    ImageView headImg = (ImageView) findViewById(R.id.civ_logourl);
                    TextView tvName = (TextView) findViewById(R.id.tv_name);
                    TextView tvSlogan = findViewById(R.id.tv_slogan);
                    // A default shop image is used when the company has no logo URL.
                    String url = !TextUtils.isEmpty(companyInfo.logoUrl) ? companyInfo.logoUrl : "http://static.example/images/defaultIcon/defaultShop.png";
                    // Logo is a rounded square 5.5 times getDip10() on each side; if getDip10() is
                    // 20 px, that is 110 px.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(16))
                            // 占位符
                            .placeholder(new ColorDrawable(Color.GRAY))
                            // 图片加载失败后占位图
                            .error(R.drawable.default_shop_head_photo)
                            // url为空的时候,显示的图片
                            .fallback(new ColorDrawable(Color.RED))
                            .override((int) (UIUtils.getDip10() * 5.5), (int) (UIUtils.getDip10() * 5.5));
                    // Glide.with throws if the activity has already been destroyed when the
                    // response arrives, so that failure only drops the logo.
                    try {
                        Glide.with(this).asBitmap().load(url).apply(options).into(headImg);
                    } catch (Exception e) {
                    }
                    tvName.setText(companyInfo.name);
                    tvSlogan.setText(companyInfo.slogan);
                });
            }
        });
    }

    /**
     * Builds the phone, a fixed behaviour field and the current time in milliseconds into one
     * string, then encrypts it with the configured public key.
     */
    public static String getSecret(String mobile) {
        String name = String.format("phone&%s@behaviour&5@timestamp&%s", mobile, String.valueOf((new Date()).getTime()));
        try {
            name = encrypt(name, ConfigConstant.getInstance().mPublicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public void sendCode(final String mobile) {
        if (StrUtils.isNull(mobile) || !StrUtils.checkPhone(mobile)) {
            UIUtils.showToastShort("请输入正确的手机号");
            return;
        }
        UMUtil.onEvent(this, "sendAuthenticationCode");
        final String url = BasisConfigConstant.SERVER_URL + "/core/verify/appSend";
        final Map<String, Object> param = new HashMap<String, Object>(2);
        param.put("keyId", ConfigConstant.getInstance().mKeyId);
        param.put("secret", getSecret(mobile));
        // With a null response the user gets no toast and the code view stays unchanged.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final SimpleResponseData responseData = BizNetworkHelp.getInstance().postHttp(url, param);

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseData != null) {
                            // Only result "ok" starts the countdown, so the resend button is
                            // locked only after a successful send.
                            if ("ok".equals(responseData.result)) {
                                changeSmsCodeView(true);
                                myCountDownTimer.start();
                                UIUtils.showToastShort("验证码已发送");
                            } else {
                                UIUtils.showToastShort(responseData.msg);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Common end of both login modes. Any failed or empty response closes the progress dialog and
     * shows the server message when there is one.
     */
    private void afterLoginSuccess(SimpleResponseData data) {
        if (data == null || !data.isSuccess() || data.data == null) {
            runOnUiThread(() -> {
                MessageManager.closeProgressDialog();
                if (data != null) {
                    UIUtils.showToastShort(data.msg);
                }
            });
            return;
        }
        final LoginData loginData = (LoginData) data.data;
        if (BasisConfigConstant.isBm001JZJApp() || ConfigConstant.isJZJCustomShell()) {
            // A missing or non-numeric loginResult counts as 0, meaning continue with the login. 1
            // offers registration, 2 offers to dial support, and any other nonzero value is shown
            // as a toast.
            int loginResult = 0;
            try {
                if (!TextUtils.isEmpty(loginData.loginResult)) {
                    loginResult = Integer.parseInt(loginData.loginResult);
                }
            } catch (NumberFormatException e) {

            }
            if (loginResult != 0) {
                MessageManager.closeProgressDialog();
                if (loginResult == 1) {
                    MessageManager.showDialog(0, "提示", loginData.loginResultMsg, () -> {
                        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                        if (rnService != null) {
                            rnService.requestOpenPage("Register", "家政公司注册");
                        }
                    }, "去注册", true, null, "取消");
                } else if (loginResult == 2) {
                    MessageManager.showDialog(0, "提示", loginData.loginResultMsg, () -> {
                        if (!TextUtils.isEmpty(mServicePhone)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri telUri = Uri.parse("tel:" + mServicePhone);
                            intent.setData(telUri);
                            ArenaBaseActivity.getForegroundActivity().startActivity(intent);
                        }
                    }, "联系客服", true, null, "取消");
                } else {
                    UIUtils.showToastShort(loginData.loginResultMsg);
                }
                return;
            }
            // For JZJ builds the token and company id are stored here, before doLoginSuccess
            // stores the token again with the full user.
            UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
            if (userInfoService != null) {
                userInfoService.setToken(loginData.token);
                if (loginData.user != null) {
                    userInfoService.refreshCompanyId(loginData.user.companyId);
                }
            }
        }


        if (loginData.user != null) {
            doLoginSuccess(loginData);
        } else {
            UIUtils.showToastShort("登录失败请重试");
        }
    }

    /**
     * Copies the server user into a JZJUserInfo. The login name is the text typed in the phone
     * field, not a server value.
     */
    private void doLoginSuccess(final LoginData loginData) {
        UMUtil.onEvent(this, "loginSuccess");
        LoginDataUser loginDataUser = loginData.user;
        JZJUserInfo jzjUserInfo = new JZJUserInfo();
        jzjUserInfo.token = loginData.token;
        jzjUserInfo.name = loginDataUser.name;
        jzjUserInfo.phone = loginDataUser.phone;
        jzjUserInfo.id = loginDataUser.id;
        jzjUserInfo.shopId = loginDataUser.shopId;
        jzjUserInfo.headImgUrl = loginDataUser.headImgUrl;
        jzjUserInfo.companyId = loginDataUser.companyId;
        IMLoginUser IMLoginUser = loginData.yxUser;
        if (IMLoginUser != null) {
            jzjUserInfo.imToken = IMLoginUser.token;
            jzjUserInfo.imAccid = IMLoginUser.accid;
        }
        jzjUserInfo.loginName = mEtPhone.getText().toString();

        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            // When adding an account, any stored account with the same id is removed first. The
            // same runnable is passed for both outcomes, so login continues whether or not the
            // removal succeeds.
            if (MuiltLoginAccountManager.getInstance().mLoginNewAccount) {
                // 踢掉同一个id
                Runnable runnable = () -> {
                    userInfoService.setToken(loginData.token);
                    userInfoService.loginSuccess(jzjUserInfo);
                    MuiltLoginAccountManager.getInstance().mLoginNewAccount = false;
                    gotoNext();
                };
                MuiltLoginAccountManager.getInstance().removeAccount(Arrays.asList(jzjUserInfo.id), runnable, runnable);
                // Returns here so gotoNext runs only once, from the runnable.
                return;
            } else {
                userInfoService.setToken(loginData.token);
                userInfoService.loginSuccess(jzjUserInfo);
            }
        }
        // The flag is cleared before leaving so the next visit to this page is a plain login.
        MuiltLoginAccountManager.getInstance().mLoginNewAccount = false;
        gotoNext();
    }

    @Override
    protected void phoneAndCodeLogin(String loginName, String verifychkcode) {
        if (StrUtils.isNull(loginName) || !StrUtils.checkPhone(loginName)) {
            UIUtils.showToastShort("请输入正确的手机号");
            return;
        }
        if (StrUtils.isNull(verifychkcode)) {
            UIUtils.showToastShort("请输入验证码");
            return;
        }
        // checkAgreeProtocol returning true means the protocol has not been accepted, and the
        // login stops.
        if (checkAgreeProtocol()) {
            return;
        }

        MessageManager.showProgressDialog("登录中...", true);
        UMUtil.onEvent(this, "login");
        final String phoneLoginUrl = BasisConfigConstant.SERVER_URL + "/core/oauth/phoneLogin";
        final Map<String, Object> param = new HashMap<String, Object>();
        param.put("loginDevice", Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE);
        // Phone, code, company id and user type are sent only for the Ehome app; other builds post
        // just the device and channel.
        if (ConfigConstant.isEhomeApp()) {
            param.put("phone", loginName);
            param.put("verifychkcode", verifychkcode);
            param.put("companyId", ConfigConstant.getInstance().mCompanyId);
            param.put("userType", "3");
        }

        try {
            // The channel name is optional, so failing to read it does not block login.
            param.put("channelName", AppUtils.getUmengChannel());
        } catch (Exception e) {
            e.printStackTrace();
        }

        BizNetworkHelp.getInstance().postAsyncHttp(phoneLoginUrl, param, LoginData.class, new BizNetworkHelp.HttpCallBack() {
            @Override
            public void onSuccess(SimpleResponseData response) {
                // initData is called after afterLoginSuccess whatever that outcome was.
                afterLoginSuccess(response);
                AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
                if (appDataService != null) {
                    appDataService.initData();
                }
            }

            @Override
            public void onFailure() {
                MessageManager.closeProgressDialog();
            }
        });
    }

    @Override
    protected void passwordLogin() {
        String loginName = mEtPhone.getText().toString();
        String loginPassword = mEtPassword.getText().toString();
        if (StrUtils.isNull(loginName)) {
            UIUtils.showToastShort(mEtPhone.getHint().toString());
            return;
        }
        // When adding an account, the phone that is already logged in is refused before any
        // request is sent.
        if (MuiltLoginAccountManager.getInstance().mLoginNewAccount && loginName.equals(MuiltLoginAccountManager.getInstance().mCurrentLoginAccountPhone)) {
            UIUtils.showToastShort("新账号已经处于登录状态！");
            return;
        }

        if (StrUtils.isNull(loginPassword)) {
            UIUtils.showToastShort("请输入密码");
            return;
        }
        if (checkAgreeProtocol()) {
            return;
        }

        MessageManager.showProgressDialog("登录中...", true);
        UMUtil.onEvent(this, "login");
        final String LoginUrl = BasisConfigConstant.SERVER_URL + "/core/oauth/nameLogin";
        final Map<String, Object> param = new HashMap<>();
        ConfigConstant configConstant = ConfigConstant.getInstance();
        // The JZJ app is not tied to one company, so only shells send their fixed company id.
        if (!BasisConfigConstant.isBm001JZJApp()) {
            param.put("companyId", ConfigConstant.getInstance().mCompanyId);
        }
        param.put("keyId", ConfigConstant.getInstance().mKeyId);
        param.put("userType", 3);

        param.put("loginName", loginName);
        param.put("loginDevice", Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE);
        try {
            // The password is sent only in encrypted form. If encryption fails, the request is not
            // sent.
            loginPassword = encrypt(loginPassword, configConstant.mPublicKey);
        } catch (Exception e) {
            e.printStackTrace();
            MessageManager.showDialogMessage("系统出现错误请重试");
            return;
        }
        param.put("loginPassword", loginPassword);
        BizNetworkHelp.getInstance().postAsyncHttp(LoginUrl, param, LoginData.class, new BizNetworkHelp.HttpCallBack() {
            @Override
            public void onSuccess(SimpleResponseData response) {
                afterLoginSuccess(response);
                AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
                if (appDataService != null) {
                    appDataService.initData();
                }
            }

            @Override
            public void onFailure() {
                MessageManager.closeProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving the login page also asks the app-life service to quit the app.
        super.onBackPressed();
        AppLifeMonitorService appLifeMonitorService = (AppLifeMonitorService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_LIFE_MONITOR);
        if (appLifeMonitorService != null) {
            appLifeMonitorService.quickApp();
        }
    }
}
