package com.bm001.arena.widget.tabbar.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Keeps a list of fragments in one container and shows one of them at a time.
 */
public class FragmentChangeManager {
    private final FragmentManager mFragmentManager;
    private final int mContainerViewId;
    private final ArrayList<Fragment> mFragments;
    private int mCurrentTab;

    public FragmentChangeManager(FragmentManager fm, int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentManager = fm;
        mContainerViewId = containerViewId;
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragments) {
            if (!fragment.isAdded()) {
                ft.add(mContainerViewId, fragment);
            }
            ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
        setFragments(0);
    }

    /** Shows the fragment at index and hides the others; an index past the list does nothing. */
    public void setFragments(int index) {
        if (index < 0 || index >= mFragments.size()) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
        mCurrentTab = index;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }
}
