package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.BlackSetting;

/**
 * Response carrying one BlackSetting.
 */
public class BlackSettingResponse extends BaseResponse<BlackSetting> {
}
