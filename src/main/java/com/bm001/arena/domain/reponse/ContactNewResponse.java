package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.ContactNewBean;

/**
 * Response wrapping a page of new contacts.
 */
public class ContactNewResponse extends BaseResponse<BaseListModel<ContactNewBean>> {
}
