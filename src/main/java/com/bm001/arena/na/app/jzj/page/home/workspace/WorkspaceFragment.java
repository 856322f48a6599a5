package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.base.page.lazy.LazyFragment;
import com.bm001.arena.na.app.base.page.lazy.LazyTask;
import com.githang.statusbar.StatusBarCompat;

/**
 * Workspace tab. Its holder is loaded through a LazyTask and refreshed again on later resumes.
 */
public class WorkspaceFragment extends LazyFragment {

    private WorkspaceHolderV2 mWorkspaceHolder;
    private boolean mFirstOnResumeFlag = true;
    /**
     * Public static flag. When true, the next onResume does a full reload instead of a page
     * refresh and then clears the flag.
     */
    public static boolean mRefrshAllData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWorkspaceHolder = new WorkspaceHolderV2();
        return mWorkspaceHolder.getRootView();
    }

    @Override
    protected LazyTask[] captureLazyTask() {
        return new LazyTask[]{new LazyTask(mWorkspaceHolder)};
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mRefrshAllData) {
            mRefrshAllData = false;
            if (mWorkspaceHolder != null) {
                mWorkspaceHolder.refreshAllData();
            }
        } else {
            if (mWorkspaceHolder != null) {
                // The first resume does no refresh; the initial load is left to the lazy task.
                if (!mFirstOnResumeFlag) {
                    mWorkspaceHolder.refreshPage();
                }
            }
        }

        // parseColor throws on a malformed theme color. Any failure here is only logged, so resume
        // still completes.
        try {
            StatusBarCompat.setStatusBarColor(ArenaBaseActivity.getForegroundActivity(), Color.parseColor(ConfigConstant.getInstance().mMainThemeColor), true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (mFirstOnResumeFlag) {
            mFirstOnResumeFlag = false;
        }
    }


}
