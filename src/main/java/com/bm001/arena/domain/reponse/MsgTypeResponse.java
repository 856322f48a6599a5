package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.MsgTypeBean;

/**
 * Response wrapping a page of message types.
 */
public class MsgTypeResponse extends BaseResponse<BaseListModel<MsgTypeBean>> {
}
