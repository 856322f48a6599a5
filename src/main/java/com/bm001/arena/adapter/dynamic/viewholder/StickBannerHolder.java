/*
 * Holder for the banner row that only looks up the auto-scrolling pager and its dot indicator;
 * filling them is left to the code that binds the row.
 */
package com.bm001.arena.adapter.dynamic.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bm001.arena.R;
import com.bm001.arena.widget.autoviewpager.AutoScrollViewPager;
import com.bm001.arena.widget.indicator.CirclePageIndicator;

/** Feed row of the top banners: an auto-scrolling pager and its dots. */
public class StickBannerHolder extends RecyclerView.ViewHolder {
    public AutoScrollViewPager viewPager;
    public CirclePageIndicator indicator;

    public StickBannerHolder(View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.stick_banner_viewpager);
        indicator = itemView.findViewById(R.id.stick_banner_indicator);
    }
}
