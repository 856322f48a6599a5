package com.bm001.arena.na.app.jzj.page.home.aunt;

import com.bm001.arena.na.app.jzj.bean.ShareBtnData;

/**
 * Callback that receives the ShareBtnData of a share action.
 */
public interface IShareCallback {
    void share(ShareBtnData shareBtnData);
}
