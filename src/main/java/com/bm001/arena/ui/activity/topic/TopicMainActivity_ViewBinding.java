package com.bm001.arena.ui.activity.topic;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;

/**
 * Assigns TopicMainActivity's bound views from its layout, and sets each of them back to null on
 * unbind.
 */
public class TopicMainActivity_ViewBinding implements Unbinder {
  private TopicMainActivity target;

  @UiThread
  public TopicMainActivity_ViewBinding(TopicMainActivity target) {
    // The one-argument form looks views up under the window's decor view, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicMainActivity_ViewBinding(TopicMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type. The
    // layout must therefore hold all fifteen views, even those shown only after data arrives.
    target.title_back_new = Utils.findRequiredViewAsType(source, R.id.title_back_new, "field 'title_back_new'", IconFontTextView.class);
    target.fouce = Utils.findRequiredViewAsType(source, R.id.fouce, "field 'fouce'", RelativeLayout.class);
    target.fouce_bg = Utils.findRequiredViewAsType(source, R.id.fouce_bg, "field 'fouce_bg'", CustomTextView.class);
    target.fouce_text = Utils.findRequiredViewAsType(source, R.id.fouce_text, "field 'fouce_text'", TextView.class);
    target.join_topic = Utils.findRequiredViewAsType(source, R.id.join_topic, "field 'join_topic'", RelativeLayout.class);
    target.topic_image = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topic_image'", ImageView.class);
    target.topic_name = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topic_name'", TextView.class);
    target.topic_content = Utils.findRequiredViewAsType(source, R.id.topic_content, "field 'topic_content'", TextView.class);
    target.discuss = Utils.findRequiredViewAsType(source, R.id.discuss, "field 'discuss'", TextView.class);
    target.fancus = Utils.findRequiredViewAsType(source, R.id.fancus, "field 'fancus'", TextView.class);
    target.toFans = Utils.findRequiredViewAsType(source, R.id.toFans, "field 'toFans'", LinearLayout.class);
    target.topic_share = Utils.findRequiredViewAsType(source, R.id.topic_share, "field 'topic_share'", IconFontTextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    // lookMore must be a CustomTextView, because the activity declares that type.
    target.lookMore = Utils.findRequiredViewAsType(source, R.id.lookMore, "field 'lookMore'", CustomTextView.class);
    target.relativeMore = Utils.findRequiredViewAsType(source, R.id.relativeMore, "field 'relativeMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicMainActivity target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every view field is null, so late network callbacks that touch views would
    // throw. initTopicMsg checks isDestroyed for this reason.
    target.title_back_new = null;
    target.fouce = null;
    target.fouce_bg = null;
    target.fouce_text = null;
    target.join_topic = null;
    target.topic_image = null;
    target.topic_name = null;
    target.topic_content = null;
    target.discuss = null;
    target.fancus = null;
    target.toFans = null;
    target.topic_share = null;
    target.bottom = null;
    target.lookMore = null;
    target.relativeMore = null;
  }
}
