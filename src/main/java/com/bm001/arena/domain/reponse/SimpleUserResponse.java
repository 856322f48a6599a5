package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.UserInfo;

/**
 * Response carrying one domain UserInfo.
 */
public class SimpleUserResponse extends BaseResponse<UserInfo> {
}
