/*
 * Binds ArticleListActivity's tab layout, pager and back button from the inflated view, and sends
 * back-button clicks to goBack. unbind reverses this and may run only once.
 */
package com.bm001.arena.ui.activity.article;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;
import com.google.android.material.tabs.TabLayout;

/** View binding of ArticleListActivity (ButterKnife generated form). */
public class ArticleListActivity_ViewBinding implements Unbinder {
  private ArticleListActivity target;
  private View view1;

  @UiThread
  public ArticleListActivity_ViewBinding(final ArticleListActivity target, View source) {
    this.target = target;

    target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'viewPager'", ViewPager.class);
    target.go_back = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", IconFontTextView.class);
    // The same go_back view is looked up again for the click and kept in view1 so unbind can
    // remove the listener.
    view1 = butterknife.internal.Utils.findRequiredView(source, R.id.go_back, "method 'goBack'");
    // The debouncing listener drops clicks that come too close together, so rapid taps call goBack
    // once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.go_back = null;
    // Removing the listener stops the view from holding this binding and, through it, the
    // activity.
    view1.setOnClickListener(null);
    view1 = null;
  }
}
