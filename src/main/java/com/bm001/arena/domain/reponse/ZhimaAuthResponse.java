package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.ZhimaAuth;

/**
 * Response carrying one ZhimaAuth result.
 */
public class ZhimaAuthResponse extends BaseResponse<ZhimaAuth> {
}
