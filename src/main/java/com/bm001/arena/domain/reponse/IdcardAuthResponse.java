package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.IdcardAuth;

/**
 * Response carrying one IdcardAuth.
 */
public class IdcardAuthResponse extends BaseResponse<IdcardAuth> {
}
