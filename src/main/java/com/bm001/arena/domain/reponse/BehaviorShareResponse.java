package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.BehaviorShareBean;

/**
 * Response carrying one BehaviorShareBean.
 */
public class BehaviorShareResponse extends BaseResponse<BehaviorShareBean> {
}
