package com.bm001.arena.ui.activity.commonhome;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds ShareCardActivity's fields and the two click handlers, and removes them again on unbind.
 */
public class ShareCardActivity_ViewBinding implements Unbinder {
  private ShareCardActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View completeView;
  private View backView;
  @UiThread
  public ShareCardActivity_ViewBinding(ShareCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCardActivity_ViewBinding(final ShareCardActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // The text_menu view serves both as a field and as the complete-button click target, so it is
    // looked up once and cast.
    view = Utils.findRequiredView(source, R.id.text_menu, "field 'textMenu' and method 'onCompleteClicked'");
    target.textMenu = Utils.castView(view, R.id.text_menu, "field 'textMenu'", TextView.class);
    completeView = view;
    // A debouncing listener drops fast repeated taps, so one tap starts only one save or share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClicked();
      }
    });
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", SimpleDraweeView.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", SimpleDraweeView.class);
    target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContainer'", FrameLayout.class);
    // go_back has no matching field; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textMenu = null;
    target.rvPhoto = null;
    target.imgBg = null;
    target.imgCard = null;
    target.frameContainer = null;

    // Listeners are removed so the views no longer hold a reference to the activity through the
    // anonymous classes.
    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
