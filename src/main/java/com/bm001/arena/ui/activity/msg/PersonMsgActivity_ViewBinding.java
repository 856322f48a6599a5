/*
 * Connects PersonMsgActivity's annotated view fields to views from its layout and clears them
 * again. The one-argument constructor searches under the activity's decor view. Each lookup is
 * required, so a missing ID or a view of the wrong type fails during binding rather than at first
 * use. unbind nulls the same five fields.
 */
package com.bm001.arena.ui.activity.msg;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;

public class PersonMsgActivity_ViewBinding implements Unbinder {
  private PersonMsgActivity target;

  @UiThread
  public PersonMsgActivity_ViewBinding(PersonMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonMsgActivity_ViewBinding(PersonMsgActivity target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", TextView.class);
    target.msgTypeRV = Utils.findRequiredViewAsType(source, R.id.msg_type_rv, "field 'msgTypeRV'", RecyclerView.class);
    target.noContent = Utils.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContentImg = Utils.findRequiredViewAsType(source, R.id.no_content_img, "field 'noContentImg'", ImageView.class);
    target.imMore = Utils.findRequiredViewAsType(source, R.id.im_more, "field 'imMore'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonMsgActivity target = this.target;
    // target is nulled right after this check, so only the first unbind succeeds and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.msgTypeRV = null;
    target.noContent = null;
    target.noContentImg = null;
    target.imMore = null;
  }
}
