package com.bm001.ehome.wxapi;

import android.content.Intent;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.na.app.base.bean.UnAuthEvent;
import com.bm001.arena.na.app.base.page.BasisWXEntryActivity;
import com.bm001.arena.na.app.base.page.BasisWxBindPhoneActivity;
import com.bm001.arena.na.app.jzj.bean.LoginUserResponse;
import com.bm001.arena.na.app.jzj.bean.WxLoginEvent;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.log.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the WeChat login callback by trading the auth code for a login result from the server.
 */
public class EHomeWXEntryActivity extends BasisWXEntryActivity {

    @Override
    public void success(BaseResp resp) {
        // Assumes the response is an auth response; any other response type makes this cast throw.
        String code = (((SendAuth.Resp) resp).code);
        wxLogin(code);
    }

    private void wxLogin(String code) {
        String url = BasisConfigConstant.SERVER_URL + "/core/grant/appExplicit";

        HashMap<String, Object> params = new HashMap<>();
        ConfigConstant.getInstance();
        params.put("appId", BasisConfigConstant.mWxAppId);
        params.put("code", code);
        params.put("companyId", ConfigConstant.getInstance().mCompanyId);


        BizNetworkHelp.getInstance().postAsyncHttpOrgData(url, params, false, new BizNetworkHelp.HttpCallBack() {
            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new UnAuthEvent());
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(SimpleResponseData data) {
                // A null response or null payload does nothing.
                if (data != null && data.data != null) {
                    final LoginUserResponse res = GsonHelper.getInstance().fromJson(data.data.toString(), LoginUserResponse.class);
                    // Any result other than "ok" shows the server message and posts an
                    // unauthenticated event.
                    if ("ok".equals(res.getResult())) {
                        int actType = res.getData().getActType();
                        String token = res.getData().getToken();
                        // Act type 2 without a token means the WeChat account has no bound phone.
                        // Act type 3 with a token means it is already bound. Only these two pairs
                        // are acted on.
                        if (actType == 2 && StrUtils.isNull(token)) {
                            // 未绑定手机号
                            EventBus.getDefault().post(new UnAuthEvent());
                            Intent intent = new Intent(EHomeWXEntryActivity.this, BasisWxBindPhoneActivity.class);
                            intent.putExtra("openId", res.getData().getOpenid());
                            intent.putExtra("accessToken", res.getData().getAccess_token());
                            EHomeWXEntryActivity.this.startActivity(intent);
                            finish();
                        } else if(actType == 3 && StrUtils.isNotNull(token)){
                            // 已绑定手机号
                            EventBus.getDefault().post(new WxLoginEvent(res));
                            finish();
                        }
                    } else {
                        // The toast and log run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.i(res.getMsg());
                                UIUtils.showToastShort(res.getMsg());
                                EventBus.getDefault().post(new UnAuthEvent());
                            }
                        });
                    }
                }

            }
        });
    }
}
