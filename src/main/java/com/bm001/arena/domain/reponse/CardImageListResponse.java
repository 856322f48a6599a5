package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.CardImage;

/**
 * Response wrapping a page of card images.
 */
public class CardImageListResponse extends BaseResponse<BaseListModel<CardImage>> {
}
