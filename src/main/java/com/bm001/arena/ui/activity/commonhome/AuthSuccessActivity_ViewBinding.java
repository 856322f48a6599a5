package com.bm001.arena.ui.activity.commonhome;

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
import com.bm001.arena.widget.CenterTextView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;

/**
 * Binds AuthSuccessActivity's view fields by id; a missing id or a view of the wrong type fails at
 * bind time through findRequiredViewAsType.
 */
public class AuthSuccessActivity_ViewBinding implements Unbinder {
  private AuthSuccessActivity target;

  @UiThread
  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", IconFontTextView.class);
    target.sucMark = Utils.findRequiredViewAsType(source, R.id.suc_mark, "field 'sucMark'", CenterTextView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", TextView.class);
    target.errorMark = Utils.findRequiredViewAsType(source, R.id.errorMark, "field 'errorMark'", CenterTextView.class);
    target.successIcon = Utils.findRequiredViewAsType(source, R.id.successIcon, "field 'successIcon'", IconFontTextView.class);
    target.failIcon = Utils.findRequiredViewAsType(source, R.id.failIcon, "field 'failIcon'", IconFontTextView.class);
    target.authResult = Utils.findRequiredViewAsType(source, R.id.authResult, "field 'authResult'", TextView.class);
    target.idcardInfo = Utils.findRequiredViewAsType(source, R.id.idcard_info, "field 'idcardInfo'", LinearLayout.class);
    target.upImg = Utils.findRequiredViewAsType(source, R.id.up_img, "field 'upImg'", RelativeLayout.class);
    target.cameraBtn = Utils.findRequiredViewAsType(source, R.id.cameraBtn, "field 'cameraBtn'", IconFontTextView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'idImg'", CustomTextView.class);
    target.idCardImg = Utils.findRequiredViewAsType(source, R.id.idCardImg, "field 'idCardImg'", ImageView.class);
    target.submitAuth = Utils.findRequiredViewAsType(source, R.id.submitAuth, "field 'submitAuth'", TextView.class);
    target.startIm = Utils.findRequiredViewAsType(source, R.id.start_im, "field 'startIm'", CustomTextView.class);
    target.person_result = Utils.findRequiredViewAsType(source, R.id.person_result, "field 'person_result'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthSuccessActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the two lists must stay in step
    // whenever a view is added or removed.
    target.goBack = null;
    target.sucMark = null;
    target.cardName = null;
    target.cardNo = null;
    target.errorMark = null;
    target.successIcon = null;
    target.failIcon = null;
    target.authResult = null;
    target.idcardInfo = null;
    target.upImg = null;
    target.cameraBtn = null;
    target.idImg = null;
    target.idCardImg = null;
    target.submitAuth = null;
    target.startIm = null;
    target.person_result = null;
    target.title = null;
  }
}
