// Stand-in for NetEase NIM UIKit (not served by Maven): only the members this app calls.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Map;

/** The chat screens are not part of this build: opening a session says so. */
public class NimUIKit {
    private static String account;

    public static void login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                account = info.getAccount();
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    /** The logged-in account, "" before a login succeeds. */
    public static String getAccount() {
        return account == null ? "" : account;
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    public static void startP2PSession(Context context, String account, Map<String, Object> extension) {
        // This stub opens no chat screen and only posts a toast, whereas NIM UIKit starts the
        // one-to-one chat activity for the account.
        unavailable(context);
    }

    public static void startTeamSession(Context context, String teamId) {
        // Team sessions likewise only show the toast instead of opening the team chat.
        unavailable(context);
    }

    /** Callers open a session from network callbacks too: the toast is shown on the main looper. */
    private static void unavailable(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "聊天暂不可用", Toast.LENGTH_SHORT).show());
    }
}
