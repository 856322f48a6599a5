package com.bm001.arena.domain.event;

//发送微信进度条显示广播
public class ShareEvent {
    /**
     * Marker event with no fields.
     */
    public ShareEvent() {
    }
}
