package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.DynamicDetail;

/**
 * Response carrying one DynamicDetail.
 */
public class DynamicDetailResponse extends BaseResponse<DynamicDetail> {
}
