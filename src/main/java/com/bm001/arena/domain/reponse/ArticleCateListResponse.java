package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.ArticleCate;

/**
 * Response wrapping a page of article categories.
 */
public class ArticleCateListResponse extends BaseResponse<BaseListModel<ArticleCate>> {


}
