/*
 * Home tab fragment whose only own behaviour is selecting HomePage.aunt for mHomePage when it is
 * constructed.
 */
package com.bm001.arena.na.app.jzj.page.home.aunt;

import com.bm001.arena.na.app.jzj.page.home.fragment.HomeFragment;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePage;

/**
 * 首页"家政员"页签，内容由首页的 getPageHolder("aunt") 提供（AuntHolder）
 */
public class AuntFragment extends HomeFragment {

    public AuntFragment() {
        mHomePage = HomePage.aunt;
    }
}
