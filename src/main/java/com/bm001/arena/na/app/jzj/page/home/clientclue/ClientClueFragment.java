package com.bm001.arena.na.app.jzj.page.home.clientclue;

import com.bm001.arena.na.app.jzj.page.home.fragment.HomeFragment;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePage;

/**
 * Home tab for client clues.
 */
public class ClientClueFragment extends HomeFragment {


    public ClientClueFragment() {
        mHomePage = HomePage.clientClue;
    }

    /**
     * Forwards onResume to the page holder when one exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mHomePageHolder != null) {
            mHomePageHolder.onResume();
        }
    }
}
