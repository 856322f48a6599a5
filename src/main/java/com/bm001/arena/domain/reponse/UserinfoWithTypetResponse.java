package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.UserinfoWithType;

/**
 * Response carrying one UserinfoWithType.
 */
public class UserinfoWithTypetResponse extends BaseResponse<UserinfoWithType> {
}
