package com.bm001.arena.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;

/**
 * Binds the three location-row views. Each lookup throws if its id is missing from the layout.
 */
public class CItyListAdapter$LocationViewHolder_ViewBinding implements Unbinder {
  private CItyListAdapter.LocationViewHolder target;

  @UiThread
  public CItyListAdapter$LocationViewHolder_ViewBinding(CItyListAdapter.LocationViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.list_item_location_layout, "field 'container'", FrameLayout.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.text_location_city, "field 'current'", TextView.class);
    target.locate = Utils.findRequiredViewAsType(source, R.id.text_refresh_locate, "field 'locate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CItyListAdapter.LocationViewHolder target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.current = null;
    target.locate = null;
  }
}
