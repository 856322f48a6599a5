package com.bm001.arena.ui.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.WxLoginEvent;
import com.bm001.arena.domain.reponse.LoginUserResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.wxapi.WxUserBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds a phone number to a WeChat login: shows the WeChat profile, sends an SMS code with a 60s
 * resend lockout, then logs in with phone, code and WeChat user data.
 */
public class WxBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar_back)
    IconFontTextView back;
    @BindView(R.id.wx_bind_head_img)
    ImageView headImg;
    @BindView(R.id.login_bind_nickname)
    TextView nickName;
    @BindView(R.id.login_phone_et)
    EditText phone;
    @BindView(R.id.login_sms_tv)
    EditText smsCode;
    @BindView(R.id.get_sms_code)
    TextView getSmsCode;
    @BindView(R.id.get_sms_code_wait)
    TextView getSmsCodeWait;
    @BindView(R.id.login_bind_btn)
    TextView loginBtn;
    @BindView(R.id.login_protocol)
    View loginProtocol;
    private MyCountDownTimer myCountDownTimer;

    String accessToken;
    String openId;
    WxUserBean wxUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(WxBindPhoneActivity.this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_wx_bind_phone);
        ButterKnife.bind(this);
        initLoginView();

        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        accessToken = intent.getStringExtra("accessToken");
        // openId and accessToken come from the launching Intent and are used only for the profile
        // request.
        getWXUserInfo();
    }

    private void initLoginView() {
        getSmsCode.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        loginProtocol.setOnClickListener(this);
        back.setOnClickListener(this);
        // 60s countdown ticking every second; start() is called only after the server accepts the
        // SMS request.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);

    }

    @Override
    public void onClick(View v) {
        // Read before the switch, so every click reads the phone field, including back and
        // protocol clicks.
        String phoneText = phone.getText().toString();
        switch (v.getId()) {
            case R.id.title_bar_back://点击，返回
                finish();
                break;
            case R.id.login_bind_btn://提交
                String smsCodeText = smsCode.getText().toString();
                processLogin(phoneText, smsCodeText);
                break;
            case R.id.get_sms_code://发送验证码
                sendMsg(phoneText);
                break;
            case R.id.login_protocol:
                WebViewActivity.actionStartUrl(WxBindPhoneActivity.this,
                        "https://docs.example/static-html/protocol-service.html",
                        "家政加用户服务协议");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so onTick cannot update views after the activity is destroyed.
        myCountDownTimer.cancel();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture,long countDownInterval){
            super(millisInFuture,countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程
            getSmsCodeWait.setText(millisUntilFinished/1000+"s");
        }
        @Override
        public void onFinish() {
            // Cancels the timer when the countdown ends, then shows the send button again and
            // hides the wait text.
            myCountDownTimer.cancel();
            getSmsCode.setVisibility(View.VISIBLE);
            getSmsCodeWait.setVisibility(View.INVISIBLE);
        }
    }

    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 登录
     *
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
        UMUtil.onEvent(this,"bindWX");
        // 登录
        String url = Constant.SERVER_URL + "/jwt/oauth/phoneLoginApp";
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifychkcode", smsCode);
        // WeChat data is attached only when both unionid and openid are present; otherwise this is
        // a plain phone login.
        if (wxUserInfo != null && StrUtils.isNotNull(wxUserInfo.getUnionid()) && StrUtils.isNotNull(wxUserInfo.getOpenid())) {
            params.put("wechatUserForm", wxUserInfo);
        }

        BizNetworkHelp.getInstance().postAsyncHttpJson(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                LoginUserResponse res = GsonHelper.getInstance().fromJson(obj.toString(), LoginUserResponse.class);
                // The activity closes only when the result is "ok"; listeners of WxLoginEvent
                // handle the logged-in user. Other results show the server message.
                if ("ok".equals(res.getResult())) {
                    EventBus.getDefault().post(new WxLoginEvent(res));
                    finish();
                } else {
                    // Callbacks may run off the UI thread, so toasts are posted to it.
                    runOnUiThread(() -> ToastUtil.showShort(AppContext.getInstance(), res.getMsg()));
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
     * 发送短信
     *
     * @param phone
     */
    public void sendMsg(String phone) {
        if (StrUtils.isNull(phone) || !StrUtils.checkPhone(phone)) {
            ToastUtil.showShort(AppContext.getInstance(), "请输入正确的手机号");
            return;
        }
        // The phone is checked by checkPhone before being appended to the query string;
        // behaviour=5 is passed through as given.
        String url = Constant.SERVER_URL + "/jwt/oauth/sendMsg?phone=" + phone + "&behaviour=5";
        BizNetworkHelp.getInstance().getAsyncHttp(url, null, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseResponse<Object> res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
                if ("ok".equals(res.getResult())) {
                    // 开始计时
                    runOnUiThread(() -> {
                        getSmsCode.setVisibility(View.INVISIBLE);
                        getSmsCodeWait.setVisibility(View.VISIBLE);
                        myCountDownTimer.start();
                    });
                } else {
                    runOnUiThread(() -> ToastUtil.showShort(AppContext.getInstance(), res.getMsg()));
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    private void getWXUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openId);

        String baseUrl = "https://api.weixin.qq.com/sns/userinfo";
        NetworkHelp.getInstance().getAsyncHttp(baseUrl, params, new NetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // wxUserInfo is set asynchronously; if it is still null when the login is
                // submitted, no WeChat data is sent.
                wxUserInfo = GsonHelper.getInstance().fromJson(obj.toString(), WxUserBean.class);
                runOnUiThread(WxBindPhoneActivity.this::setWxUserInfo);
            }

            @Override
            public void onFailure(Object obj) {

            }
        });
    }

    private void setWxUserInfo() {
        // The response can arrive after the activity has finished, so Glide and view updates are
        // skipped then.
        if (isActivityFinished() || wxUserInfo == null) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions().dontAnimate().circleCrop();
        Glide.with(WxBindPhoneActivity.this).load(wxUserInfo.getHeadimgurl()).apply(requestOptions).into(headImg);
        nickName.setText("Hi，" + wxUserInfo.getNickname() + "，完成绑定后更安全");
    }
}
