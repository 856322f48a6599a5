/*
 * Shows the dialog_follow layout with a message built from the remaining follow counts given at
 * construction. The static showDialog methods are the entry points: they skip a null or finishing
 * context and otherwise build and show the dialog. Negative counts select a generic used-up
 * message. Both click handlers close the dialog, and the right one also opens the member center.
 */
package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.ui.controller.BusinessDispatcher;

/**
 * Shown when a follow did not go through because the follow quota is used up: the left button
 * closes, the right one opens the member center (members follow without limit).
 */
public class FollowDialog extends Dialog {

    /**
     * Negative when unknown; the one-argument showDialog passes -1 for both.
     */
    private final int remaindFocusNum;
    private final int todayRemaindFocusNum;
    private final Context context;

    public FollowDialog(Context context, int remaindFocusNum, int todayRemaindFocusNum) {
        super(context, R.style.ActionSheetDialogStyle);
        this.remaindFocusNum = remaindFocusNum;
        this.todayRemaindFocusNum = todayRemaindFocusNum;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_follow);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        TextView content = findViewById(R.id.follow_dialog_content);
        // Both counts must be zero or more for the numbers to appear. For example, 5 total and 2
        // today give 今日剩余关注次数2次，总剩余5次…, while -1 for either count gives the generic text.
        if (remaindFocusNum >= 0 && todayRemaindFocusNum >= 0) {
            content.setText("今日剩余关注次数" + todayRemaindFocusNum + "次，总剩余" + remaindFocusNum
                    + "次。开通会员，关注不受限制");
        } else {
            content.setText("关注次数已用完，开通会员，关注不受限制");
        }
    }

    void onLeftBtnClick() {
        dismiss();
    }

    void onRightBtnClick() {
        // The dialog is closed before the member center opens, so it does not remain on top of
        // that page.
        dismiss();
        BusinessDispatcher.openMemberCenter(context);
    }

    /** After a follow request that did not succeed. */
    public static void showDialog(Context context, UserinfoWithType userinfo) {
        // The userinfo argument is not read; -1 for both counts leads onCreate to the generic
        // message.
        showDialog(context, -1, -1);
    }

    public static void showDialog(Context context, int remaindFocusNum, int todayRemaindFocusNum) {
        // A finishing activity cannot show a new window; a context that is not an activity passes
        // this check.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new FollowDialog(context, remaindFocusNum, todayRemaindFocusNum).show();
    }
}
