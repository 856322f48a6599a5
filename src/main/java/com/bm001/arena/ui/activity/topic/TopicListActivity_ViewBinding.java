package com.bm001.arena.ui.activity.topic;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;

/**
 * Assigns the bound views of TopicListActivity from its layout, and clears them again on unbind.
 */
public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    // With no source view given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so layout
    // and field types must match.
    target.title_back_new = Utils.findRequiredViewAsType(source, R.id.title_back_new, "field 'title_back_new'", IconFontTextView.class);
    target.create_topic = Utils.findRequiredViewAsType(source, R.id.create_topic, "field 'create_topic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListActivity target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back_new = null;
    target.create_topic = null;
  }
}
