package com.bm001.arena.ui.activity.guide;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;

/**
 * Binds the views of a WxBindPhoneActivity to its fields, and clears them again in unbind. Each
 * lookup throws if the id is missing from the layout, so a layout change that drops an id fails
 * here at bind time.
 */
public class WxBindPhoneActivity_ViewBinding implements Unbinder {
  private WxBindPhoneActivity target;

  @UiThread
  public WxBindPhoneActivity_ViewBinding(WxBindPhoneActivity target) {
    // Falls back to the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxBindPhoneActivity_ViewBinding(WxBindPhoneActivity target, View source) {
    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'phone'", EditText.class);
    target.smsCode = Utils.findRequiredViewAsType(source, R.id.login_sms_tv, "field 'smsCode'", EditText.class);
    target.getSmsCode = Utils.findRequiredViewAsType(source, R.id.get_sms_code, "field 'getSmsCode'", TextView.class);
    target.getSmsCodeWait = Utils.findRequiredViewAsType(source, R.id.get_sms_code_wait, "field 'getSmsCodeWait'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_bind_btn, "field 'loginBtn'", TextView.class);
    // This field is bound as a plain View with no type check, so the protocol view may be of any
    // widget class.
    target.loginProtocol = Utils.findRequiredView(source, R.id.login_protocol, "field 'loginProtocol'");
    target.headImg = Utils.findRequiredViewAsType(source, R.id.wx_bind_head_img, "field 'headImg'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.login_bind_nickname, "field 'nickName'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'back'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxBindPhoneActivity target = this.target;
    // Unbinding twice is an error. target is cleared before the fields, so a second call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.smsCode = null;
    target.getSmsCode = null;
    target.getSmsCodeWait = null;
    target.loginBtn = null;
    target.loginProtocol = null;
    target.headImg = null;
    target.nickName = null;
    target.back = null;
  }
}
