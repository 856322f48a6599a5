package com.bm001.arena.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds views and click handlers on MyBusinessFragment from its inflated layout. Each clickable
 * view is kept in a field so unbind can remove its listener.
 */
public class MyBusinessFragment_ViewBinding implements Unbinder {
  private MyBusinessFragment target;

  private View businessLogoView;

  private View businessStoreNameView;

  private View switchStoreView;

  private View layoutAuntView;

  private View layoutCustomerView;

  @UiThread
  public MyBusinessFragment_ViewBinding(final MyBusinessFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the string names the field in that
    // error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.business_logo, "field 'businessLogo' and method 'onBusinessLogoClick'");
    target.businessLogo = Utils.castView(view, R.id.business_logo, "field 'businessLogo'", ImageView.class);
    businessLogoView = view;
    // The debouncing listener drops clicks that come too quickly after the last one, so a double
    // tap opens one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBusinessLogoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.business_store_name, "field 'bisStoreName' and method 'onBusinessStoreClick'");
    target.bisStoreName = Utils.castView(view, R.id.business_store_name, "field 'bisStoreName'", TextView.class);
    businessStoreNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBusinessStoreClick();
      }
    });
    target.ivCompanyAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth_logo, "field 'ivCompanyAuth'", IconFontTextView.class);
    target.ydayTransact = Utils.findRequiredViewAsType(source, R.id.yday_transact, "field 'ydayTransact'", TextView.class);
    target.ydayNewCuserNum = Utils.findRequiredViewAsType(source, R.id.yday_new_cuser_num, "field 'ydayNewCuserNum'", TextView.class);
    target.ydayNewAuntNum = Utils.findRequiredViewAsType(source, R.id.yday_new_aunt_num, "field 'ydayNewAuntNum'", TextView.class);
    target.viewStubAuth = Utils.findRequiredViewAsType(source, R.id.viewStub_auth, "field 'viewStubAuth'", ViewStub.class);
    target.businessMicroApp = Utils.findRequiredViewAsType(source, R.id.business_micro_app, "field 'businessMicroApp'", RecyclerView.class);
    target.frameBottom = Utils.findRequiredViewAsType(source, R.id.frame_bottom, "field 'frameBottom'", RelativeLayout.class);
    // This view is only wired to a click handler; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.switch_store_view, "method 'onSwitchStoreClick'");
    switchStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler that is passed the clicked view.
        target.onSwitchStoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_aunt, "method 'onLayoutAuntClicked'");
    layoutAuntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAuntClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_customer, "method 'onLayoutCustomerClicked'");
    layoutCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutCustomerClicked();
      }
    });
  }

  /**
   * May be called once only. A second call throws, because target is cleared first.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyBusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released so a repeated unbind is caught by the check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.businessLogo = null;
    target.bisStoreName = null;
    target.ivCompanyAuth = null;
    target.ydayTransact = null;
    target.ydayNewCuserNum = null;
    target.ydayNewAuntNum = null;
    target.viewStubAuth = null;
    target.businessMicroApp = null;
    target.frameBottom = null;

    // Listeners are removed because they capture target, which would otherwise keep the fragment
    // reachable from its views.
    businessLogoView.setOnClickListener(null);
    businessLogoView = null;
    businessStoreNameView.setOnClickListener(null);
    businessStoreNameView = null;
    switchStoreView.setOnClickListener(null);
    switchStoreView = null;
    layoutAuntView.setOnClickListener(null);
    layoutAuntView = null;
    layoutCustomerView.setOnClickListener(null);
    layoutCustomerView = null;
  }
}
