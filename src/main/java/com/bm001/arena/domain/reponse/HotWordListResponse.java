package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;

/**
 * Response wrapping a page of plain string hot words.
 */
public class HotWordListResponse extends BaseResponse<BaseListModel<String>> {
}
