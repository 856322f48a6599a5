package com.bm001.arena.ui.activity.topic;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;

/**
 * Binds TopicCreateActivity's annotated view fields to the views with matching ids and clears them
 * on unbind.
 */
public class TopicCreateActivity_ViewBinding implements Unbinder {
  private TopicCreateActivity target;

  @UiThread
  public TopicCreateActivity_ViewBinding(TopicCreateActivity target) {
    // With no source view, lookups run against the whole window, so setContentView must already
    // have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicCreateActivity_ViewBinding(TopicCreateActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.title_back_new = Utils.findRequiredViewAsType(source, R.id.title_back_new, "field 'title_back_new'", IconFontTextView.class);
    target.upload_image = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'upload_image'", FrameLayout.class);
    target.topic_image = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topic_image'", ImageView.class);
    target.upload_text = Utils.findRequiredViewAsType(source, R.id.upload_text, "field 'upload_text'", TextView.class);
    target.topic_title = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topic_title'", EditText.class);
    target.topic_remark = Utils.findRequiredViewAsType(source, R.id.topic_remark, "field 'topic_remark'", EditText.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCreateActivity target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later unbind call fail at the check above.
    this.target = null;

    target.title_back_new = null;
    target.upload_image = null;
    target.topic_image = null;
    target.upload_text = null;
    target.topic_title = null;
    target.topic_remark = null;
    target.save = null;
  }
}
