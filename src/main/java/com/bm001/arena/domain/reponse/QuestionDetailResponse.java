package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.QuestionDetail;

/**
 * Response carrying one QuestionDetail.
 */
public class QuestionDetailResponse extends BaseResponse<QuestionDetail> {
}
