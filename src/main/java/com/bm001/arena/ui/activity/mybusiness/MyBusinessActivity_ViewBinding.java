package com.bm001.arena.ui.activity.mybusiness;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;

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
