package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.LatestAct;

/**
 * Response carrying one LatestAct.
 */
public class LatestActResponse extends BaseResponse<LatestAct> {
}
