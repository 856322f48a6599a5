package com.bm001.arena.na.app.base.page;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.basis.BuildConfig;
import com.bm001.arena.util.UIUtils;

/**
 * 微信账号未绑定手机号：提示后转到登录页用手机号登录（extras openId、accessToken 一并带过去）
 */
public class BasisWxBindPhoneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.showToastShort("该微信未绑定手机号，请使用手机号登录");
        ARouter.getInstance().build(BuildConfig.ROUTE_NAME_LOGIN)
                .withString("openId", getIntent().getStringExtra("openId"))
                .withString("accessToken", getIntent().getStringExtra("accessToken"))
                .navigation(this);
        finish();
    }
}
