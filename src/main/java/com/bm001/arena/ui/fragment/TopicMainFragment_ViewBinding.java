/*
 * Binds TopicMainFragment's auto-scrolling banner pager and its circle indicator from the source
 * view by id, and nulls both in unbind. Each lookup throws if the id is absent or the view is not
 * of the named class.
 */
package com.bm001.arena.ui.fragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.widget.autoviewpager.AutoScrollViewPager;
import com.bm001.arena.widget.indicator.CirclePageIndicator;

/** View binding of TopicMainFragment (ButterKnife generated form). */
public class TopicMainFragment_ViewBinding implements Unbinder {
  private TopicMainFragment target;


  @UiThread
  public TopicMainFragment_ViewBinding(final TopicMainFragment target, View source) {
    this.target = target;

    target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", AutoScrollViewPager.class);
    target.mBannerIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'mBannerIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicMainFragment target = this.target;
    // A null target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the banner views be collected after the fragment's view is
    // destroyed while the fragment lives on.
    target.mViewPager = null;
    target.mBannerIndicator = null;
  }
}
