package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.na.app.base.bean.user.MainShop;

/**
 * Response wrapping a page of shops.
 */
public class ShopListResponse extends BaseResponse<BaseListModel<MainShop>> {
}
