package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.MainShop;

/**
 * Response carrying one MainShop.
 */
public class MainShopResponse extends BaseResponse<MainShop> {
}
