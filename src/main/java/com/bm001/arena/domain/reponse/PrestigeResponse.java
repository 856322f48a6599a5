package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.Prestige;

/**
 * Response carrying one Prestige record.
 */
public class PrestigeResponse extends BaseResponse<Prestige> {
}
