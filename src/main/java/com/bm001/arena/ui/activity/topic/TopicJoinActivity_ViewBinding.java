package com.bm001.arena.ui.activity.topic;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.REditText;

/**
 * This binds the annotated views of TopicJoinActivity by id. A missing view throws while binding
 * rather than leaving the field null.
 */
public class TopicJoinActivity_ViewBinding implements Unbinder {
  private TopicJoinActivity target;

  @UiThread
  public TopicJoinActivity_ViewBinding(TopicJoinActivity target) {
    // Views are looked up from the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicJoinActivity_ViewBinding(TopicJoinActivity target, View source) {
    this.target = target;

    target.title_back_new = Utils.findRequiredViewAsType(source, R.id.title_back_new, "field 'title_back_new'", IconFontTextView.class);
    target.rEditText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'rEditText'", REditText.class);
    target.topic_select = Utils.findRequiredViewAsType(source, R.id.topic_select, "field 'topic_select'", IconFontTextView.class);
    target.img_add_button_0 = Utils.findRequiredViewAsType(source, R.id.img_add_button_0, "field 'img_add_button_0'", IconFontTextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.goto_position = Utils.findRequiredViewAsType(source, R.id.goto_position, "field 'goto_position'", FrameLayout.class);
    target.join_topic = Utils.findRequiredViewAsType(source, R.id.join_topic, "field 'join_topic'", TextView.class);
    target.topic_key = Utils.findRequiredViewAsType(source, R.id.topic_key, "field 'topic_key'", TextView.class);
    target.choosePosition = Utils.findRequiredViewAsType(source, R.id.choose_position, "field 'choosePosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicJoinActivity target = this.target;
    // A second unbind throws instead of passing silently. After unbind every bound field is null,
    // and later use of them fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back_new = null;
    target.rEditText = null;
    target.topic_select = null;
    target.img_add_button_0 = null;
    target.gridView = null;
    target.goto_position = null;
    target.join_topic = null;
    target.topic_key = null;
    target.choosePosition = null;
  }
}
