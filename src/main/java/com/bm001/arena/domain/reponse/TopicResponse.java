package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.TopicBean;

/**
 * Response carrying one topic.
 */
public class TopicResponse extends BaseResponse<TopicBean> {
}
