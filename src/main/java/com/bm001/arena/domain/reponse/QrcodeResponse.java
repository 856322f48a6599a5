package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.SanInfo;

/**
 * Response carrying one SanInfo.
 */
public class QrcodeResponse extends BaseResponse<SanInfo> {

}
