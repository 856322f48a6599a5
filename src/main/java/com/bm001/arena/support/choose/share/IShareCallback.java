package com.bm001.arena.support.choose.share;

/**
 * @Desc 分享点击事件回调
 */

public interface IShareCallback {
    /**
     * ShareBtnHolder calls this when a button is tapped, passing that button's data.
     */
    void share(ShareBtnData shareBtnData);
}
