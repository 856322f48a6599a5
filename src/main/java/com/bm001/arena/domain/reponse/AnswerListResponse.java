package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.QuestionDetail;

/**
 * Response wrapping a page of answers.
 */
public class AnswerListResponse extends BaseResponse<BaseListModel<QuestionDetail.Answer>> {
}
