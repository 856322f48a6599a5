package com.bm001.arena.ui.activity.commonhome;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;

/**
 * Binds the CompanyAuthActivity view fields to their layout ids. Each lookup is required, so a
 * missing id or wrong view type fails at bind time.
 */
public class CompanyAuthActivity_ViewBinding implements Unbinder {
  private CompanyAuthActivity target;

  @UiThread
  public CompanyAuthActivity_ViewBinding(CompanyAuthActivity target) {
    // With no view given, views are looked up from the window decor view, so setContentView must
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyAuthActivity_ViewBinding(CompanyAuthActivity target, View source) {
    this.target = target;

    target.submitAuth = Utils.findRequiredViewAsType(source, R.id.submit_auth, "field 'submitAuth'", CustomTextView.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", IconFontTextView.class);
    target.zzImg = Utils.findRequiredViewAsType(source, R.id.zz_img, "field 'zzImg'", CustomTextView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'idImg'", CustomTextView.class);
    target.zzPic = Utils.findRequiredViewAsType(source, R.id.zz_pic, "field 'zzPic'", ImageView.class);
    target.idPic = Utils.findRequiredViewAsType(source, R.id.id_pic, "field 'idPic'", ImageView.class);
    target.protocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'protocol'", TextView.class);
    target.cameraLicence = Utils.findRequiredViewAsType(source, R.id.cameraLicence, "field 'cameraLicence'", IconFontTextView.class);
    target.cameraCorporation = Utils.findRequiredViewAsType(source, R.id.cameraCorporation, "field 'cameraCorporation'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAuthActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops references to the views once unbinding is done.
    target.submitAuth = null;
    target.goBack = null;
    target.zzImg = null;
    target.idImg = null;
    target.zzPic = null;
    target.idPic = null;
    target.protocol = null;
    target.cameraLicence = null;
    target.cameraCorporation = null;
  }
}
