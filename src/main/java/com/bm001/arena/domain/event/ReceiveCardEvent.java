package com.bm001.arena.domain.event;

import com.bm001.arena.domain.BaseResponse;

// 领取卡劵回调通知
public class ReceiveCardEvent {
    /**
     * Passed in as given and may be null.
     */
    public BaseResponse baseResponse;

    public ReceiveCardEvent(BaseResponse baseResponse) {
        this.baseResponse = baseResponse;
    }
}
