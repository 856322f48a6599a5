package com.bm001.arena.ui.activity.guide;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class GuidePhotoActivity_ViewBinding implements Unbinder {
  private GuidePhotoActivity target;

  private View textSkipView;

  private View layoutUploadView;

  private View btnSubmitView;

  @UiThread
  public GuidePhotoActivity_ViewBinding(GuidePhotoActivity target) {
    // Binds against the whole window, so every id below must exist somewhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePhotoActivity_ViewBinding(final GuidePhotoActivity target, View source) {
    this.target = target;

    View view;
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", IconFontTextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textMenu = Utils.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
    target.blurView = Utils.findRequiredViewAsType(source, R.id.sdv_blurView, "field 'blurView'", SimpleDraweeView.class);
    target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    // One local view variable is reused for each click target; the field copies keep them for
    // unbind.
    view = Utils.findRequiredView(source, R.id.text_skip, "method 'onMenuSkipClick'");
    textSkipView = view;
    // The debouncing listener drops repeat taps, so a quick double tap on skip does not start
    // MainTabActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_upload, "method 'onLayoutUploadClicked'");
    layoutUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutUploadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onBtnSubmitClicked'");
    btnSubmitView = view;
    // Debouncing also keeps a double tap on submit from firing two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePhotoActivity target = this.target;
    // Calling unbind twice throws, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.textTitle = null;
    target.textMenu = null;
    target.blurView = null;
    target.sdvAvatar = null;

    // Listeners are removed so the views stop referring to the activity through these anonymous
    // classes after unbind.
    textSkipView.setOnClickListener(null);
    textSkipView = null;
    layoutUploadView.setOnClickListener(null);
    layoutUploadView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
