package com.bm001.arena.ui.activity.picture;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.camera.BmCameraView;

/**
 * Binds the views and the back button click of an AuthCameraActivity; one instance serves exactly
 * one bind and one unbind.
 */
public class AuthCameraActivity_ViewBinding implements Unbinder {
  private AuthCameraActivity target;

  private View view7f9;

  @UiThread
  public AuthCameraActivity_ViewBinding(AuthCameraActivity target) {
    // Lookups run against the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthCameraActivity_ViewBinding(final AuthCameraActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textIdcardTips = Utils.findRequiredViewAsType(source, R.id.text_idcard_tips, "field 'textIdcardTips'", TextView.class);
    target.imgIdCard = Utils.findRequiredViewAsType(source, R.id.img_idCard, "field 'imgIdCard'", ImageView.class);
    target.textLicenseTips = Utils.findRequiredViewAsType(source, R.id.text_license_tips, "field 'textLicenseTips'", TextView.class);
    target.imgLicense = Utils.findRequiredViewAsType(source, R.id.img_license, "field 'imgLicense'", ImageView.class);
    // A required lookup throws if authCameraView is missing or is not a BmCameraView.
    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.authCameraView, "field 'cameraPreview'", BmCameraView.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onBackClicked'");
    // The click view is kept so unbind can detach its listener.
    view7f9 = view;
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
    AuthCameraActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textIdcardTips = null;
    target.imgIdCard = null;
    target.textLicenseTips = null;
    target.imgLicense = null;
    target.cameraPreview = null;

    // Detaching the listener drops the reference to the activity held through the view.
    view7f9.setOnClickListener(null);
    view7f9 = null;
  }
}
