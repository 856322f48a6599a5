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
 * Binding for ShareListAdapter.ViewHolder. Each view must exist with the expected type, or
 * construction throws.
 */
public class ShareListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareListAdapter.ViewHolder target;

  @UiThread
  public ShareListAdapter$ViewHolder_ViewBinding(ShareListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListAdapter.ViewHolder target = this.target;
    // A second unbind is an error, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the holder no longer keeps them alive.
    target.itemView = null;
    target.textView = null;
    target.imageView = null;
  }
}
