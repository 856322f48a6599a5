package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.UserInfo;

/**
 * 可能感兴趣联系人列表
 */
public class InterestPersonListResponse extends BaseResponse<BaseListModel<UserInfo>> {
}
