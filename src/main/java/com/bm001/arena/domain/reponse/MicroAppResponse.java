package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.MicroAppBean;

/**
 * Response wrapping a page of micro apps.
 */
public class MicroAppResponse  extends BaseResponse<BaseListModel<MicroAppBean>> {
}
