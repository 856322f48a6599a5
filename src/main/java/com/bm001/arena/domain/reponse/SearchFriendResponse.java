package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.UserInfo;

/**
 * 搜索联系人
 */
public class SearchFriendResponse extends BaseResponse<BaseListModel<UserInfo>> {
}
