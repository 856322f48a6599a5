package com.bm001.arena.ui.activity.picture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.app.ActivityCompat;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.SanInfo;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.QrcodeResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.util.ContentToPictureUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.StrUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.githang.statusbar.StatusBarCompat;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** View binding of DayPictureActivity (ButterKnife generated form). */
public class DayPictureActivity_ViewBinding implements Unbinder {
  private DayPictureActivity target;


  @UiThread
  public DayPictureActivity_ViewBinding(final DayPictureActivity target, View source) {
    this.target = target;

    target.head_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", ImageView.class);
    target.image_background = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_background, "field 'image_background'", ImageView.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.companyAndPosition = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.companyAndPosition, "field 'companyAndPosition'", TextView.class);
    target.scan_code = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scan_code, "field 'scan_code'", ImageView.class);
    target.container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_image = null;
    target.image_background = null;
    target.name = null;
    target.companyAndPosition = null;
    target.scan_code = null;
    target.container = null;
  }
}
