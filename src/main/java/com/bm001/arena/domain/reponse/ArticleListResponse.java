package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.Article;

/**
 * Response wrapping a page of articles.
 */
public class ArticleListResponse extends BaseResponse<BaseListModel<Article>> {

}
