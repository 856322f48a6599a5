package com.bm001.arena.ui.activity.commonhome;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.bm001.arena.R;
import com.bm001.arena.adapter.ShareListAdapter;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.MainTabEvent;
import com.bm001.arena.domain.event.ReceiveCardEvent;
import com.bm001.arena.domain.event.ShareEvent;
import com.bm001.arena.domain.model.BehaviorShareBean;
import com.bm001.arena.domain.model.Prestige;
import com.bm001.arena.domain.model.PvCount;
import com.bm001.arena.domain.model.SanInfo;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.PrestigeResponse;
import com.bm001.arena.domain.reponse.PvCountResponse;
import com.bm001.arena.domain.reponse.QrcodeResponse;
import com.bm001.arena.domain.reponse.UserInfoResponse;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.sdk.umeng.sharemsg.ShareInfo;
import com.bm001.arena.sharemsg.UMShareContext;
import com.bm001.arena.ui.controller.BusinessDispatcher;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.ui.dialog.BaskPacketsDialog;
import com.bm001.arena.ui.dialog.BaskPacketsNoFristDialog;
import com.bm001.arena.ui.dialog.EditAvatarDialog;
import com.bm001.arena.ui.dialog.NewCardDialogFragment;
import com.bm001.arena.ui.dialog.NormalDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.DensityUtils;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.ShakeDetector;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.MobileTextView;
import com.bm001.arena.widget.ScrollGridLayoutManager;
import com.bm001.arena.widget.likenum.LikeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** View binding of MyCardActivity (ButterKnife generated form). */
public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    target.cardContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.card_container, "field 'cardContainer'", CardView.class);
    target.imgAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.textPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", MobileTextView.class);
    target.textShake = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_shake, "field 'textShake'", TextView.class);
    target.textUsername = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
    target.textPosition = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_position, "field 'textPosition'", TextView.class);
    target.textPrestige = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_hot_score, "field 'textPrestige'", CustomTextView.class);
    target.textPvCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_pv_count, "field 'textPvCount'", TextView.class);
    target.imgQrCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrCode'", ImageView.class);
    target.textZanCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_zan_count, "field 'textZanCount'", TextView.class);
    target.textMenu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
    target.textTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.layoutShakeAction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_shake_action, "field 'layoutShakeAction'", LinearLayout.class);
    target.rvShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    target.shareTi = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.share_ti, "field 'shareTi'", TextView.class);
    view1 = butterknife.internal.Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view2 = butterknife.internal.Utils.findRequiredView(source, R.id.text_menu, "method 'onMenuClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view3 = butterknife.internal.Utils.findRequiredView(source, R.id.layout_zan_container, "method 'onLikeClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    view4 = butterknife.internal.Utils.findRequiredView(source, R.id.card_container, "method 'onCardContainerClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardContainerClick();
      }
    });
    view5 = butterknife.internal.Utils.findRequiredView(source, R.id.layout_prestige_container, "method 'onPrestigeClick'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrestigeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardContainer = null;
    target.imgAvatar = null;
    target.textPhone = null;
    target.textShake = null;
    target.textUsername = null;
    target.textPosition = null;
    target.textPrestige = null;
    target.textPvCount = null;
    target.imgQrCode = null;
    target.textZanCount = null;
    target.textMenu = null;
    target.textTitle = null;
    target.layoutShakeAction = null;
    target.rvShare = null;
    target.shareTi = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
