package com.bm001.arena.ui.activity.mybusiness;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.app.hubert.library.Controller;
import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.app.hubert.library.OnPageChangedListener;
import com.bm001.arena.CustomApplication;
import com.bm001.arena.R;
import com.bm001.arena.adapter.MicroAppListAdapter;
import com.bm001.arena.adapter.SwitchRoleAdapter;
import com.bm001.arena.adapter.SwitchStoreAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.MainBaseActivity;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.bean.SwitchRoleBean;
import com.bm001.arena.domain.event.UnReadNumEvent;
import com.bm001.arena.domain.model.AuthState;
import com.bm001.arena.domain.model.CommerceDetail;
import com.bm001.arena.domain.model.CompanyAuth;
import com.bm001.arena.domain.model.CompanyDetail;
import com.bm001.arena.domain.model.IdcardAuth;
import com.bm001.arena.domain.model.MicroAppBean;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.AuthStateResponse;
import com.bm001.arena.domain.reponse.CommerceResponse;
import com.bm001.arena.domain.reponse.CompanyListResponse;
import com.bm001.arena.domain.reponse.MainShopResponse;
import com.bm001.arena.domain.reponse.MicroAppResponse;
import com.bm001.arena.domain.reponse.ShopListResponse;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.network.neteaseim.NiInitManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.AuthSuccessActivity;
import com.bm001.arena.ui.activity.commonhome.CompanyAuthActivity;
import com.bm001.arena.ui.activity.commonhome.PersonAuthActivity;
import com.bm001.arena.ui.activity.msg.PersonMsgActivity;
import com.bm001.arena.ui.activity.mycontact.MyContactsActivity;
import com.bm001.arena.ui.activity.tabmain.TabContactActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.DensityUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.ScrollGridLayoutManager;
import com.bm001.arena.widget.stepview.HorizontalStepView;
import com.bm001.arena.widget.stepview.bean.StepBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.internal.LinkedTreeMap;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** View binding of MyBusinessActivity (ButterKnife generated form). */
public class MyBusinessActivity_ViewBinding implements Unbinder {
  private MyBusinessActivity target;


  @UiThread
  public MyBusinessActivity_ViewBinding(final MyBusinessActivity target, View source) {
    this.target = target;

    target.businessLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.business_logo, "field 'businessLogo'", ImageView.class);
    target.businessMicroApp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.business_micro_app, "field 'businessMicroApp'", RecyclerView.class);
    target.tradeNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.trade_num, "field 'tradeNum'", TextView.class);
    target.bizScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.business_scrollview, "field 'bizScrollView'", ScrollView.class);
    target.ydayTransact = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.yday_transact, "field 'ydayTransact'", TextView.class);
    target.ydayNewAuntNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.yday_new_aunt_num, "field 'ydayNewAuntNum'", TextView.class);
    target.ydayNewCuserNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.yday_new_cuser_num, "field 'ydayNewCuserNum'", TextView.class);
    target.ydayUnitPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.yday_unit_price, "field 'ydayUnitPrice'", TextView.class);
    target.bisStoreName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.business_store_name, "field 'bisStoreName'", TextView.class);
    target.bisToContactsImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.business_to_contacts_img, "field 'bisToContactsImg'", ImageView.class);
    target.info_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.info_container, "field 'info_container'", LinearLayout.class);
    target.myMsg = butterknife.internal.Utils.findRequiredView(source, R.id.my_msg, "field 'myMsg'");
    target.ivCompanyAuth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_auth_logo, "field 'ivCompanyAuth'", IconFontTextView.class);
    target.myMsgHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_msg_hint, "field 'myMsgHint'", CustomTextView.class);
    target.frameBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frame_bottom, "field 'frameBottom'", RelativeLayout.class);
    target.viewStubAuth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewStub_auth, "field 'viewStubAuth'", ViewStub.class);
    target.switchStoreView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.switch_store_view, "field 'switchStoreView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessLogo = null;
    target.businessMicroApp = null;
    target.tradeNum = null;
    target.bizScrollView = null;
    target.ydayTransact = null;
    target.ydayNewAuntNum = null;
    target.ydayNewCuserNum = null;
    target.ydayUnitPrice = null;
    target.bisStoreName = null;
    target.bisToContactsImg = null;
    target.info_container = null;
    target.myMsg = null;
    target.ivCompanyAuth = null;
    target.myMsgHint = null;
    target.frameBottom = null;
    target.viewStubAuth = null;
    target.switchStoreView = null;
  }
}
