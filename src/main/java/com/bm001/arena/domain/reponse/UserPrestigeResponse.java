package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.UserPrestige;

/**
 * Response carrying one UserPrestige.
 */
public class UserPrestigeResponse extends BaseResponse<UserPrestige> {
}
