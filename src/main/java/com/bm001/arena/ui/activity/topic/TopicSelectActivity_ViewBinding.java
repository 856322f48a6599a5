package com.bm001.arena.ui.activity.topic;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;

public class TopicSelectActivity_ViewBinding implements Unbinder {
  private TopicSelectActivity target;

  @UiThread
  public TopicSelectActivity_ViewBinding(TopicSelectActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicSelectActivity_ViewBinding(TopicSelectActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not an IconFontTextView.
    target.title_back_new = Utils.findRequiredViewAsType(source, R.id.title_back_new, "field 'title_back_new'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSelectActivity target = this.target;
    // unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back_new = null;
  }
}
