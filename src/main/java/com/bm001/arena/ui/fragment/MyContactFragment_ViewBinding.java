package com.bm001.arena.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.tabbar.BottomBarLayout;

/**
 * Binds bottomTabBar from the view; findRequiredViewAsType throws if the id is missing or the view
 * has a different type.
 */
public class MyContactFragment_ViewBinding implements Unbinder {
  private MyContactFragment target;

  @UiThread
  public MyContactFragment_ViewBinding(MyContactFragment target, View source) {
    this.target = target;

    target.bottomTabBar = Utils.findRequiredViewAsType(source, R.id.bottom_tab_bar, "field 'bottomTabBar'", BottomBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContactFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTabBar = null;
  }
}
