package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.CommerceDetail;

/**
 * Response carrying one CommerceDetail.
 */
public class CommerceResponse extends BaseResponse<CommerceDetail> {
}
