/*
 * Every public method funnels into show, which builds a MessageView of type 1 (dialog), 2
 * (progress) or 3 (short message). It displays the view on the main thread, running inline when
 * already there. The static mLastMessageView and mFullScreenDialogOrProgress are shared by show
 * and the two close methods, which also hop to the main thread first. Short messages get a 2000 ms
 * limitTime; dialogs and the default progress overlays get 0.
 */
package com.bm001.arena.widget.message;

import android.view.Gravity;

import com.bm001.arena.basis.R;
import com.bm001.arena.util.UIUtils;

/**
 * Shows dialogs, progress overlays and short messages through {@link MessageView}, on the main
 * thread. Only one message is on screen at a time: a new one replaces the last.
 */
public class MessageManager {

    public enum SingleMessageType {
        SUCCESS, WARNING, ERROR
    }

    /** The message currently shown; MessageView clears it when it closes. */
    public static volatile MessageView mLastMessageView;
    /** True while a dialog or progress overlay covers the screen. */
    public static volatile boolean mFullScreenDialogOrProgress = false;

    /**
     * limitTime in milliseconds, passed for every short message.
     */
    private static final long SINGLE_MESSAGE_TIME = 2000;

    private static void show(final int type, int icon, String title, String message,
                             boolean enableOk, MyRunnable okAction, String okBtn,
                             boolean enableCancel, MyRunnable cancelAction, String cancelBtn,
                             boolean lockScreen, long limitTime) {
        // The view is built on the caller's thread. Only showing it and the shared state updates
        // run inside r.
        final MessageView view = MessageView.newInstance(type, icon, title, message, enableOk, okAction, okBtn,
                enableCancel, cancelAction, cancelBtn, lockScreen, limitTime, Gravity.CENTER);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                MessageView last = mLastMessageView;
                // Dialogs and progress overlays always mark the screen as covered. A short message
                // clears the flag only when nothing is showing or the showing message is also a
                // short one. So a short message shown over an open dialog leaves the flag set.
                if (type != 3) {
                    mFullScreenDialogOrProgress = true;
                } else if (last == null || !last.isShowing() || last.mParams.getType() == 3) {
                    mFullScreenDialogOrProgress = false;
                }
                mLastMessageView = view;
                view.show();
                // If show did not leave the view showing and no newer message has replaced it, the
                // shared state is reset. It then no longer points at a view that never appeared.
                if (!view.isShowing() && mLastMessageView == view) {
                    mLastMessageView = null;
                    mFullScreenDialogOrProgress = false;
                }
            }
        };
        // Runs inline on the main thread so the state is updated before the call returns.
        if (UIUtils.isRunInMainThread()) {
            r.run();
        } else {
            UIUtils.runInMainThread(r);
        }
    }

    public static void showMessage(String message, SingleMessageType type) {
        // SUCCESS and ERROR have their own icons; WARNING and null both fall to the warning icon.
        int icon = type == SingleMessageType.SUCCESS ? R.drawable.basis_message_success_tip
                : type == SingleMessageType.ERROR ? R.drawable.basis_message_fail_tip
                : R.drawable.basis_message_warning_tip;
        // Type 3 with no title, no buttons and no screen lock, using the 2000 ms limit.
        show(3, icon, null, message, false, null, null, false, null, null, false, SINGLE_MESSAGE_TIME);
    }

    /** A dialog with only the confirm button. */
    public static void showDialogMessage(String message) {
        // Type 1 with an enabled OK button that has no action or label, no cancel button and no
        // time limit.
        show(1, 0, null, message, true, null, null, false, null, null, false, 0);
    }

    public static void showDialog(int icon, String title, String message, MyRunnable okAction) {
        // The cancel button is enabled, with no action.
        showDialog(icon, title, message, okAction, true, null);
    }

    public static void showDialog(int icon, String title, String message, MyRunnable okAction,
                                  boolean enableCancel, MyRunnable cancelAction) {
        showDialog(icon, title, message, okAction, null, enableCancel, cancelAction, null);
    }

    public static void showDialog(int icon, String title, String message, MyRunnable okAction, String okBtn,
                                  boolean enableCancel, MyRunnable cancelAction, String cancelBtn) {
        show(1, icon, title, message, true, okAction, okBtn, enableCancel, cancelAction, cancelBtn, false, 0);
    }

    public static void showProgressDialog() {
        showProgressDialog(null);
    }

    public static void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    public static void showProgressDialog(String message, boolean lockScreen) {
        // Passes no time limit; closeProgressDialog or doCloseMessage closes it.
        show(2, 0, null, message, false, null, null, false, null, null, lockScreen, 0);
    }

    /** A progress overlay that closes by itself after limitTime ms. */
    public static void showProgressDialog(String message, long limitTime) {
        show(2, 0, null, message, false, null, null, false, null, null, false, limitTime);
    }

    /** Closes the last message if it is a progress overlay. */
    public static void closeProgressDialog() {
        if (!UIUtils.isRunInMainThread()) {
            // Re-posts itself to the main thread and returns, so the rest only runs there.
            UIUtils.runInMainThread(MessageManager::closeProgressDialog);
            return;
        }
        MessageView last = mLastMessageView;
        // Only a progress overlay is closed, so a dialog or short message that replaced it stays
        // up.
        if (last != null && last.mParams != null && last.mParams.getType() == 2) {
            mFullScreenDialogOrProgress = false;
            last.close();
        }
    }

    /** Closes the last message, whatever its type. */
    public static void doCloseMessage() {
        if (!UIUtils.isRunInMainThread()) {
            UIUtils.runInMainThread(MessageManager::doCloseMessage);
            return;
        }
        MessageView last = mLastMessageView;
        // The flag is cleared even when there is no message to close.
        mFullScreenDialogOrProgress = false;
        if (last != null) {
            last.close();
        }
    }
}
