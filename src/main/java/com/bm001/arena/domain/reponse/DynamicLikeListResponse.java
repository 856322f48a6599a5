package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.DynamicDetail;

/**
 * Response wrapping a page of likes on a dynamic.
 */
public class DynamicLikeListResponse extends BaseResponse<BaseListModel<DynamicDetail.DynamicLike>> {

}
