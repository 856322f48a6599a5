package com.bm001.arena.ui.activity.commonhome;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;

public class PersonAuthActivity_ViewBinding implements Unbinder {
  private PersonAuthActivity target;

  @UiThread
  public PersonAuthActivity_ViewBinding(PersonAuthActivity target) {
    // With no view given, lookups start from the window's decor view, so setContentView must come
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonAuthActivity_ViewBinding(PersonAuthActivity target, View source) {
    this.target = target;

    target.submitAuth = Utils.findRequiredViewAsType(source, R.id.submit_auth, "field 'submitAuth'", CustomTextView.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", IconFontTextView.class);
    target.cameraZBtn = Utils.findRequiredViewAsType(source, R.id.cameraZBtn, "field 'cameraZBtn'", IconFontTextView.class);
    target.cameraFBtn = Utils.findRequiredViewAsType(source, R.id.cameraFBtn, "field 'cameraFBtn'", IconFontTextView.class);
    target.zz_img = Utils.findRequiredViewAsType(source, R.id.zz_img, "field 'zz_img'", CustomTextView.class);
    target.id_img = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'id_img'", CustomTextView.class);
    target.bgZimg = Utils.findRequiredViewAsType(source, R.id.bg_z_img, "field 'bgZimg'", ImageView.class);
    target.bgFimg = Utils.findRequiredViewAsType(source, R.id.bg_f_img, "field 'bgFimg'", ImageView.class);
    target.bgFace = Utils.findRequiredViewAsType(source, R.id.bg_face, "field 'bgFace'", ImageView.class);
    target.bgBack = Utils.findRequiredViewAsType(source, R.id.bg_back, "field 'bgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAuthActivity target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the target is released even though its fields are nulled afterwards.
    this.target = null;

    target.submitAuth = null;
    target.goBack = null;
    target.cameraZBtn = null;
    target.cameraFBtn = null;
    target.zz_img = null;
    target.id_img = null;
    target.bgZimg = null;
    target.bgFimg = null;
    target.bgFace = null;
    target.bgBack = null;
  }
}
