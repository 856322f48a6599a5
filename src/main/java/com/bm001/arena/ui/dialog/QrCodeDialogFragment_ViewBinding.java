package com.bm001.arena.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;

/**
 * Binds the four views of the QR layout from the fragment's root view.
 */
public class QrCodeDialogFragment_ViewBinding implements Unbinder {
  private QrCodeDialogFragment target;

  @UiThread
  public QrCodeDialogFragment_ViewBinding(QrCodeDialogFragment target, View source) {
    this.target = target;

    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.my_photo, "field 'avatarImg'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'nameText'", TextView.class);
    target.companyText = Utils.findRequiredViewAsType(source, R.id.my_company_info, "field 'companyText'", TextView.class);
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.scan_image, "field 'qrCodeImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeDialogFragment target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.nameText = null;
    target.companyText = null;
    target.qrCodeImg = null;
  }
}
