package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.UserInfo;

/**
 * Response wrapping a page of domain UserInfo entries.
 */
public class UserInfoListResponse extends BaseResponse<BaseListModel<UserInfo>> {
}
