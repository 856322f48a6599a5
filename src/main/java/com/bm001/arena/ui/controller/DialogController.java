package com.bm001.arena.ui.controller;

import android.content.Context;

import com.bm001.arena.base.AppConfig;
import com.bm001.arena.ui.dialog.NormalDialog;

/** Dialogs shown from several screens. */
public class DialogController {

    /** Asks the user to complete the personal info first; "去完善" opens the personal data page. */
    public static void showPersionInfoOther(final Context context) {
        new NormalDialog(context)
                .title("提示")
                .content("请先完善个人信息（姓名、公司、职位、行业、所在地区）")
                .btnText("取消", "去完善")
                .setOnBtnClickListener(() -> { },
                        () -> BusinessDispatcher.openPersonalData(context, AppConfig.getUserId(), AppConfig.getUserId()))
                .show();
    }
}
