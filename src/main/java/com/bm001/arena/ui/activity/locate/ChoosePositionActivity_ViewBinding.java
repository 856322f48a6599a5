package com.bm001.arena.ui.activity.locate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ChoosePositionActivity_ViewBinding implements Unbinder {
  private ChoosePositionActivity target;

  @UiThread
  public ChoosePositionActivity_ViewBinding(ChoosePositionActivity target) {
    // With no source view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePositionActivity_ViewBinding(ChoosePositionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // fails at bind time rather than later.
    target.positionRV = Utils.findRequiredViewAsType(source, R.id.position_rv, "field 'positionRV'", RecyclerView.class);
    target.searchPosition = Utils.findRequiredViewAsType(source, R.id.search_position, "field 'searchPosition'", EditText.class);
    target.searchClose = Utils.findRequiredViewAsType(source, R.id.search_close, "field 'searchClose'", IconFontTextView.class);
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", IconFontTextView.class);
    target.chooseFinish = Utils.findRequiredViewAsType(source, R.id.choose_finish, "field 'chooseFinish'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.position_rl, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePositionActivity target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionRV = null;
    target.searchPosition = null;
    target.searchClose = null;
    target.searchCancel = null;
    target.goBack = null;
    target.chooseFinish = null;
    target.mRefreshLayout = null;
  }
}
