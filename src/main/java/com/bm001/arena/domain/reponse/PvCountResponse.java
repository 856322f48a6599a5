package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.PvCount;

/**
 * Response carrying one PvCount.
 */
public class PvCountResponse extends BaseResponse<PvCount> {
}
