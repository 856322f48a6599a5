/*
 * Puts fixed text on a NormalDialog; setOnClickListener makes the left button open the current
 * user's own personal data page and gives the right button to the caller's listener.
 */
package com.bm001.arena.ui.dialog;

import android.content.Context;

import com.bm001.arena.base.AppConfig;
import com.bm001.arena.ui.controller.BusinessDispatcher;

/**
 * Hint shown before sharing the card (at most once a day): a clear avatar makes the card better.
 * The left button opens the personal data page; the right one goes on with the share.
 */
public class EditAvatarDialog extends NormalDialog {

    private final Context context;

    public EditAvatarDialog(Context context) {
        super(context);
        this.context = context;
        title("提示");
        content("上传一张清晰的头像，让您的名片更受欢迎");
        btnText("去修改头像", "继续分享");
    }

    public void setOnClickListener(OnBtnClickListener listener) {
        // The current user id is passed as both arguments, so the page opens on the user's own
        // data; until this method is called, neither button has an action set here.
        setOnBtnClickListener(() -> BusinessDispatcher.openPersonalData(context, AppConfig.getUserId(), AppConfig.getUserId()),
                listener);
    }

    /**
     * Adds no methods; it only lets callers name this dialog's listener type while NormalDialog
     * still accepts it.
     */
    public interface OnBtnClickListener extends NormalDialog.OnBtnClickListener {
    }
}
