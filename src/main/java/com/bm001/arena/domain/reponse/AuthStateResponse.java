package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.AuthState;

/**
 * Response carrying a single AuthState.
 */
public class AuthStateResponse extends BaseResponse<AuthState> {
}
