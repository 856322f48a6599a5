package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.QuestionDetail;

/**
 * Response carrying a single answer.
 */
public class QuestionAnswerResponse extends BaseResponse<QuestionDetail.Answer> {
}
