package com.bm001.arena.ui.activity.guide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.adapter.GuideViewPagerAdapter;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.UnAuthEvent;
import com.bm001.arena.domain.event.WxLoginEvent;
import com.bm001.arena.domain.model.GuideBean;
import com.bm001.arena.domain.model.LoginUser;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.GuideResponse;
import com.bm001.arena.domain.reponse.LoginUserResponse;
import com.bm001.arena.network.neteaseim.NiInitManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.CustomViewPager;
import com.netease.nim.uikit.common.framework.infra.TaskExecutor;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** View binding of GuideActivity (ButterKnife generated form). */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;


  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    target.grayDots = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_gray_dots, "field 'grayDots'", LinearLayout.class);
    target.lightDots = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_light_dots, "field 'lightDots'", ImageView.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'viewPager'", CustomViewPager.class);
    target.btnNext = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.guild_btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grayDots = null;
    target.lightDots = null;
    target.viewPager = null;
    target.btnNext = null;
  }
}
