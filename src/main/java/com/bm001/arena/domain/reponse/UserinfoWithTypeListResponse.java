package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.UserinfoWithType;

/**
 * Response wrapping a page of UserinfoWithType entries.
 */
public class UserinfoWithTypeListResponse  extends BaseResponse<BaseListModel<UserinfoWithType>> {
}
