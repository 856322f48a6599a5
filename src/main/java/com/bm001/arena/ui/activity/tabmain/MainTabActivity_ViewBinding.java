package com.bm001.arena.ui.activity.tabmain;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.tabbar.CommonTabLayout;

/**
 * Binds the annotated views and click handlers of MainTabActivity. unbind may be called only once.
 */
public class MainTabActivity_ViewBinding implements Unbinder {
  private MainTabActivity target;

  private View view2131755449;

  private View view2131755445;

  @UiThread
  public MainTabActivity_ViewBinding(MainTabActivity target) {
    // With no source view given, the window's decor view is used as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainTabActivity_ViewBinding(final MainTabActivity target, View source) {
    this.target = target;

    View view;
    target.myMsgIcon = Utils.findRequiredViewAsType(source, R.id.my_msg_icon, "field 'myMsgIcon'", IconFontTextView.class);
    target.myMsgHint = Utils.findRequiredViewAsType(source, R.id.my_msg_hint, "field 'myMsgHint'", CustomTextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    // global_search is both a bound field and a click target. The same view is kept so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.global_search, "field 'globalSearch' and method 'onOpenGlobalSearchActivity'");
    target.globalSearch = Utils.castView(view, R.id.global_search, "field 'globalSearch'", LinearLayout.class);
    view2131755449 = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap opens one search screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenGlobalSearchActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_container, "method 'onMsgContainerClick'");
    view2131755445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgContainerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabActivity target = this.target;
    // A second unbind throws instead of silently clearing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myMsgIcon = null;
    target.myMsgHint = null;
    target.mTabLayout = null;
    target.globalSearch = null;

    view2131755449.setOnClickListener(null);
    view2131755449 = null;
    view2131755445.setOnClickListener(null);
    view2131755445 = null;
  }
}
