package com.bm001.arena.na.app.jzj.page.home.cleaning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.na.app.base.page.lazy.LazyFragment;
import com.bm001.arena.na.app.base.page.lazy.LazyTask;

public class CleaningFragment extends LazyFragment {
    private CleaningHolder mCleaningHolder;

    /**
     * Static, so the menu actions in CleaningHolder can set it without a fragment reference. It
     * marks that the current tab should reload when this fragment next resumes.
     */
    public static boolean mNeedRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCleaningHolder = new CleaningHolder();
        return mCleaningHolder.getRootView();
    }

    @Override
    protected LazyTask[] captureLazyTask() {
        return new LazyTask[]{new LazyTask(mCleaningHolder)};
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNeedRefresh) {
            // The flag is cleared only once a holder exists, so a resume before onCreateView keeps
            // the refresh pending.
            if (mCleaningHolder != null) {
                mCleaningHolder.refreshPage();
                mNeedRefresh = false;
            }
        }
    }

}
