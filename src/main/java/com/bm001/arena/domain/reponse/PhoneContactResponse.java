package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.PhoneContact;

/**
 * Response wrapping a page of phone contacts.
 */
public class PhoneContactResponse extends BaseResponse<BaseListModel<PhoneContact>> {
}
