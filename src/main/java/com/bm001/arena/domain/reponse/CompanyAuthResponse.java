package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.CompanyAuth;

/**
 * Response carrying one CompanyAuth.
 */
public class CompanyAuthResponse extends BaseResponse<CompanyAuth> {
}
