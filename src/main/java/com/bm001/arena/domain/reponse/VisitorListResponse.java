package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.VisitorList;

/**
 * Response carrying one VisitorList.
 */
public class VisitorListResponse extends BaseResponse<VisitorList> {
}
