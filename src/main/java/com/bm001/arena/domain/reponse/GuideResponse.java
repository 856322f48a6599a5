package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.GuideBean;

/**
 * Response carrying one GuideBean.
 */
public class GuideResponse extends BaseResponse<GuideBean> {
}
