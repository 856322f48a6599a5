package com.bm001.arena.na.app.jzj.page;

import com.bm001.arena.na.app.base.page.BasisSplashActivity;

/**
 * 家政家启动页（launcher，也处理 bmplus:// 链接）
 */
public class SplashActivity extends BasisSplashActivity {

    /**
     * 刚同意隐私协议时，基类在点击"同意"后已经跳转；否则展示启动页 2 秒后跳转。
     */
    @Override
    protected void consetPrivacy(boolean consetPrivacy) {
        if (!consetPrivacy) {
            delayedClosePage();
        }
    }
}
