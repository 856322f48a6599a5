package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.LoginUser;

/**
 * Response carrying one LoginUser.
 */
public class LoginUserResponse extends BaseResponse<LoginUser> {
}
