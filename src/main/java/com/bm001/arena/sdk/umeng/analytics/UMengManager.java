/*
 * A process-wide singleton that keeps the current user's id and name in memory. Only setUserId
 * calls into Umeng, and only when the id really changes.
 */
package com.bm001.arena.sdk.umeng.analytics;

import android.text.TextUtils;

import com.bm001.arena.analytics.UMUtil;

/** Holds the signed-in user for Umeng statistics and reports the sign-in once per user id. */
public class UMengManager {

    private static final UMengManager INSTANCE = new UMengManager();
    private String userId;
    private String userName;

    public static UMengManager getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        // Empty or repeated ids skip the sign-in but are still stored. For example, setting "a",
        // then "", then "a" signs in twice.
        if (!TextUtils.isEmpty(userId) && !userId.equals(this.userId)) {
            try {
                UMUtil.profileSignInWithPUID(userId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
