package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.na.app.base.bean.user.MainShop;

/**
 * Response carrying one MainShop.
 */
public class MainShopResponse extends BaseResponse<MainShop> {
}
