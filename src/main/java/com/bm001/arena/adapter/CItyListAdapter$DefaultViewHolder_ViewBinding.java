package com.bm001.arena.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;

/**
 * Binds cityName from R.id.list_item_city. The lookup throws if the view is missing.
 */
public class CItyListAdapter$DefaultViewHolder_ViewBinding implements Unbinder {
  private CItyListAdapter.DefaultViewHolder target;

  @UiThread
  public CItyListAdapter$DefaultViewHolder_ViewBinding(CItyListAdapter.DefaultViewHolder target,
      View source) {
    this.target = target;

    target.cityName = Utils.findRequiredViewAsType(source, R.id.list_item_city, "field 'cityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CItyListAdapter.DefaultViewHolder target = this.target;
    // unbind may be called only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityName = null;
  }
}
