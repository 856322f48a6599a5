package com.bm001.arena.na.app.jzj.bean;

import com.bm001.arena.android.config.net.ArenaNetwordResponseData;

/**
 * 登陆用户的响应类。
 *
 */
public class LoginUserResponse extends ArenaNetwordResponseData<ArenLoginUser> {
}
