package com.bm001.arena.basis;

import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.basis.holder.IViewHolder;

import java.util.List;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

	public List<IViewHolder> mListPages;

	/**
	 * Keeps the caller's list itself; elements must be IViewHolder, and null means zero pages.
	 */
	public PagerAdapter(List list) {
		this.mListPages = list;
	}

	@Override
	public int getCount() {
		return mListPages == null ? 0 : mListPages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the root view itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListPages.get(position).getRootView();
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

}
