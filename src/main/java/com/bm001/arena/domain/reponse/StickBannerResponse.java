package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.StickBanner;

/**
 * Response wrapping a page of stick banners.
 */
public class StickBannerResponse extends BaseResponse<BaseListModel<StickBanner>> {
}
