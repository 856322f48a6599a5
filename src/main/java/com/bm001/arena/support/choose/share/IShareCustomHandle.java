package com.bm001.arena.support.choose.share;

/**
 * SharePopup calls this with the platform and button when needCustomClick is set, and then skips
 * its own sharing.
 */
public interface IShareCustomHandle {
    /**
     * 自定义分享处理
     */
    void shareCustomHandle(String platform, ShareBtnData shareBtnData);
}
