package com.bm001.arena.na.app.base.holder.basis;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bm001.arena.basis.pullrefresh.BaseListHolder;

import java.util.List;

/**
 * Each page's root view serves as its own page key: instantiateItem returns the view, and
 * isViewFromObject compares by identity.
 */
public class HomePagerAdapter extends PagerAdapter {

    public List<BaseListHolder> mListPages;

    public HomePagerAdapter(List listPages) {
        // The list is kept by reference, and getCount treats null as zero pages.
        this.mListPages = listPages;
    }

    @Override
    public int getCount() {
        if (mListPages == null) {
            return 0;
        } else {
            return mListPages.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mListPages.get(position).getRootView();
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }
}
