package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.CompanyDetail;

/**
 * Response wrapping a page of companies.
 */
public class CompanyListResponse extends BaseResponse<BaseListModel<CompanyDetail>> {

}
