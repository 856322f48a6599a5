package com.bm001.arena.na.app.jzj.page.aunt;

import com.bm001.arena.na.app.jzj.bean.AuntInfo;

/**
 * Implemented by the host of an aunt list to query and report selection.
 */
public interface IAuntChooseCallback {
    boolean existChooseList(String auntId, String companyId);
    void chooseAunt(boolean chooseAunt, AuntInfo auntInfo);
    boolean isMulitChooseMode();
    boolean showChooseIcon();
}
