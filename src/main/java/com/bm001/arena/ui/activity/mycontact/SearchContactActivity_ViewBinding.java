package com.bm001.arena.ui.activity.mycontact;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.flowlayout.TagFlowLayout;

/**
 * Binds the views and the delete-history click of a SearchContactActivity; one instance serves
 * exactly one bind and one unbind.
 */
public class SearchContactActivity_ViewBinding implements Unbinder {
  private SearchContactActivity target;

  private View view6d3;

  @UiThread
  public SearchContactActivity_ViewBinding(SearchContactActivity target) {
    // With no source view given, lookups run against the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchContactActivity_ViewBinding(final SearchContactActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain every id below.
    target.cancal = Utils.findRequiredViewAsType(source, R.id.cancal, "field 'cancal'", TextView.class);
    target.search_friend = Utils.findRequiredViewAsType(source, R.id.search_friend, "field 'search_friend'", EditText.class);
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", RelativeLayout.class);
    target.historySearchContainer = Utils.findRequiredViewAsType(source, R.id.history_search_container, "field 'historySearchContainer'", LinearLayout.class);
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container, "field 'historyContainer'", TagFlowLayout.class);
    target.hotAllContainer = Utils.findRequiredViewAsType(source, R.id.hot_all_container, "field 'hotAllContainer'", LinearLayout.class);
    target.hotSearchContainer = Utils.findRequiredViewAsType(source, R.id.hot_search_container, "field 'hotSearchContainer'", TagFlowLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.delete_history, "method 'removeStore'");
    // The click view is kept so unbind can detach its listener; the fields only hold the typed
    // views.
    view6d3 = view;
    // The debouncing listener drops repeated taps that arrive before the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContactActivity target = this.target;
    // A second unbind throws instead of silently passing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancal = null;
    target.search_friend = null;
    target.empty_text = null;
    target.historySearchContainer = null;
    target.historyContainer = null;
    target.hotAllContainer = null;
    target.hotSearchContainer = null;
    target.fragmentContainer = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listener drops the anonymous class's reference to the activity held through
    // the view.
    view6d3.setOnClickListener(null);
    view6d3 = null;
  }
}
