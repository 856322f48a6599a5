package com.bm001.arena.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;

/**
 * Binds the three views of MicroAppListAdapter.ViewHolder. Each lookup throws if the id is missing
 * or has the wrong type.
 */
public class MicroAppListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MicroAppListAdapter.ViewHolder target;

  @UiThread
  public MicroAppListAdapter$ViewHolder_ViewBinding(MicroAppListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.micro_app_title, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.micro_app_img, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicroAppListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.textView = null;
    target.imageView = null;
  }
}
