package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Uses the NIM SDK UserInfo type, not the domain model UserInfo used by other responses.
 */
public class FocusPeopleResponse extends BaseResponse<BaseListModel<UserInfo>> {
}
