package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.DynamicPage;

/**
 * 首页动态
 */
public class DynamicPageResponse extends BaseResponse<DynamicPage> {
}
