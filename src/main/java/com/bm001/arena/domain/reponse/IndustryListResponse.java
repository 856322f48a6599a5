package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.Industry;

/**
 * Response wrapping a page of industries.
 */
public class IndustryListResponse extends BaseResponse<BaseListModel<Industry>> {
}
