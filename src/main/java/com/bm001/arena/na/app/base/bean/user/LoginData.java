package com.bm001.arena.na.app.base.bean.user;

public class LoginData {
    public String loginResult;
    public String loginResultMsg;

    public int userType;
    public int actType;

    /**
     * user holds the profile, and yxUser holds the IM login credentials.
     */
    public LoginDataUser user;
    public IMLoginUser yxUser;

    public String userId;
    public String token;
}
