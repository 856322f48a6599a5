/*
 * Fills a NormalDialog's title, message and two buttons from a share result: the kind of share
 * picks the word in the title, and a known cash amount replaces the default message.
 */
package com.bm001.arena.ui.dialog;

import android.app.Activity;

import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.BehaviorShareBean;
import com.bm001.arena.ui.controller.Dispatcher;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Reward dialog for a repeat share (not the first one of the user): names what was shared and the
 * cash got; the right button opens "我的红包".
 */
public class BaskPacketsNoFristDialog extends NormalDialog {

    public BaskPacketsNoFristDialog(final Activity activity, BehaviorShareBean behaviorShareBean) {
        super(activity);
        // These defaults stay for a null bean, a null typeId, or a typeId that matches neither
        // CARD nor COMPANY.
        String what = "晒提现";
        String content = "分享成功";
        if (behaviorShareBean != null) {
            if (behaviorShareBean.typeId != null && Constant.BehaviorShare.CARD == behaviorShareBean.typeId) {
                what = "晒名片";
            } else if (behaviorShareBean.typeId != null && Constant.BehaviorShare.COMPANY == behaviorShareBean.typeId) {
                what = "晒企业";
            }
            if (behaviorShareBean.cash != null) {
                // The amount is cut to two decimals, trailing zeros are dropped, and toPlainString
                // avoids exponent form. For example, 1.509 becomes 1.50, then 1.5, giving
                // 获得1.5元红包, and 10.00 becomes 1E+1, printed as 10.
                content = "获得" + behaviorShareBean.cash.setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "元红包";
            }
        }
        title("「" + what + "」成功！");
        content(content);
        btnText("确定", "查看红包");
        // The left action is empty, so 确定 does nothing beyond what NormalDialog does on any
        // button; the right one dispatches the redPackets route with no parameters and the page
        // title 我的红包.
        setOnBtnClickListener(() -> { }, () -> Dispatcher.getInstance().dispatcher(activity, "redPackets", new HashMap<>(), "我的红包"));
    }
}
