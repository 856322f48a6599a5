package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.CompanyDetail;

/**
 * Response carrying one CompanyDetail.
 */
public class CompanyResponse extends BaseResponse<CompanyDetail> {
}
