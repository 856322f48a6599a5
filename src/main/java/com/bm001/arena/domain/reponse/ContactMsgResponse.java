package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.ContactMsgBean;

/**
 * Response wrapping a page of contact messages.
 */
public class ContactMsgResponse extends BaseResponse<BaseListModel<ContactMsgBean>> {
}
