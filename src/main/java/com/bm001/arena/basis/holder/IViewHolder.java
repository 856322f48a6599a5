package com.bm001.arena.basis.holder;

import android.view.View;

/**
 * Anything whose root view can serve as a page in PagerAdapter.
 */
public interface IViewHolder {
	/**
	 * 返回自己创建的LayoutView
	 */
	public View getRootView();
}
