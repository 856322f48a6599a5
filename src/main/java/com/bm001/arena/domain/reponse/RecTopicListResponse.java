package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.TopicBean;

/**
 * Response wrapping a page of topics.
 */
public class RecTopicListResponse extends BaseResponse<BaseListModel<TopicBean>> {

}
