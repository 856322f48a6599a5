package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.BehaviorShareBean;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.controller.rn.BMExtraModule;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.yalantis.ucrop.util.FastBitmapDrawable;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/** View binding of BaskPacketsDialog (ButterKnife generated form). */
public class BaskPacketsDialog_ViewBinding implements Unbinder {
  private BaskPacketsDialog target;


  @UiThread
  public BaskPacketsDialog_ViewBinding(final BaskPacketsDialog target, View source) {
    this.target = target;

    target.recommendBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recommend_btn, "field 'recommendBtn'", CustomTextView.class);
    target.bgImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
    target.inviteCash = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invite_cash, "field 'inviteCash'", TextView.class);
    target.cashTs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cash_ts, "field 'cashTs'", TextView.class);
    target.shaiName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.shai_name, "field 'shaiName'", TextView.class);
    target.withdrawCashBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.withdrawCash_btn, "field 'withdrawCashBtn'", CustomTextView.class);
    target.closeDialog = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", IconFontTextView.class);
    target.closeRelative = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close_relative, "field 'closeRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaskPacketsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendBtn = null;
    target.bgImg = null;
    target.inviteCash = null;
    target.cashTs = null;
    target.shaiName = null;
    target.withdrawCashBtn = null;
    target.closeDialog = null;
    target.closeRelative = null;
  }
}
