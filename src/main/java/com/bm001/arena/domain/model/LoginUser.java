/*
 * Bundles what a login returns: a session token, the user, an IM account with its own token, and a
 * guide flag. isGuide is a boxed Integer, so a missing value stays null rather than 0.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Login answer: token, user and the IM account.
 */
public class LoginUser implements Serializable {
    private String token;
    private UserInfo user;
    private YxUser yxUser;
    private Integer isGuide;

    public String getToken() {
        return token;
    }

    public UserInfo getUser() {
        return user;
    }

    public Integer getIsGuide() {
        return isGuide;
    }

    public YxUser getYxUser() {
        return yxUser;
    }

    /** NetEase IM account. */
    public static class YxUser implements Serializable {
        /**
         * accid identifies the IM account, and its token is separate from the outer session token.
         */
        private String accid;
        private String token;

        public String getAccid() {
            return accid;
        }

        public String getToken() {
            return token;
        }
    }
}
