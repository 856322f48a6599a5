package com.bm001.arena.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the image and checkbox views. Each lookup throws if its id is missing.
 */
public class CardPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardPhotoAdapter.ViewHolder target;

  @UiThread
  public CardPhotoAdapter$ViewHolder_ViewBinding(CardPhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'image'", SimpleDraweeView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.img_checked, "field 'checkbox'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardPhotoAdapter.ViewHolder target = this.target;
    // A second unbind throws once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.checkbox = null;
  }
}
