package com.bm001.arena.ui.activity.commonhome;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.CustomGridView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;

/**
 * Binds the CompanyHomeActivity view fields to their layout ids, matching each field name to the
 * id of the same name. Every lookup is required, so a missing id or mismatched view type throws
 * during binding rather than leaving a null field. The declared types also have to match the
 * layout: profile is an EditText, honor, evaluation and environment lists are CustomGridView,
 * phone and playerVideo are CustomTextView, and the go_back and map icons are IconFontTextView.
 */
public class CompanyHomeActivity_ViewBinding implements Unbinder {
  private CompanyHomeActivity target;

  @UiThread
  public CompanyHomeActivity_ViewBinding(CompanyHomeActivity target) {
    // Uses the window decor view as the lookup root, which only works after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyHomeActivity_ViewBinding(CompanyHomeActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", IconFontTextView.class);
    target.edit_company = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'edit_company'", TextView.class);
    target.company_logo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'company_logo'", ImageView.class);
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", CustomTextView.class);
    target.auth_state = Utils.findRequiredViewAsType(source, R.id.auth_state, "field 'auth_state'", TextView.class);
    target.authenticate_logo = Utils.findRequiredViewAsType(source, R.id.authenticate_logo, "field 'authenticate_logo'", IconFontTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.mapIcon = Utils.findRequiredViewAsType(source, R.id.mapIcon, "field 'mapIcon'", IconFontTextView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", EditText.class);
    target.playerVideo = Utils.findRequiredViewAsType(source, R.id.playerVideo, "field 'playerVideo'", CustomTextView.class);
    target.company_video = Utils.findRequiredViewAsType(source, R.id.company_video, "field 'company_video'", LinearLayout.class);
    target.bgVideo = Utils.findRequiredViewAsType(source, R.id.bgVideo, "field 'bgVideo'", ImageView.class);
    target.company_honor = Utils.findRequiredViewAsType(source, R.id.company_honor, "field 'company_honor'", LinearLayout.class);
    target.company_evaluation = Utils.findRequiredViewAsType(source, R.id.company_evaluation, "field 'company_evaluation'", LinearLayout.class);
    target.company_environment = Utils.findRequiredViewAsType(source, R.id.company_environment, "field 'company_environment'", LinearLayout.class);
    target.honor_listView = Utils.findRequiredViewAsType(source, R.id.honor_listView, "field 'honor_listView'", CustomGridView.class);
    target.evaluation_listView = Utils.findRequiredViewAsType(source, R.id.evaluation_listView, "field 'evaluation_listView'", CustomGridView.class);
    target.environment_listView = Utils.findRequiredViewAsType(source, R.id.environment_listView, "field 'environment_listView'", CustomGridView.class);
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyHomeActivity target = this.target;
    // Unbinding twice throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so that the activity no longer holds its views after
    // unbinding. A field added to the constructor must also be cleared here.
    target.rootView = null;
    target.go_back = null;
    target.edit_company = null;
    target.company_logo = null;
    target.company_name = null;
    target.phone = null;
    target.auth_state = null;
    target.authenticate_logo = null;
    target.address = null;
    target.mapIcon = null;
    target.profile = null;
    target.playerVideo = null;
    target.company_video = null;
    target.bgVideo = null;
    target.company_honor = null;
    target.company_evaluation = null;
    target.company_environment = null;
    target.honor_listView = null;
    target.evaluation_listView = null;
    target.environment_listView = null;
    target.bg_img = null;
    target.share = null;
    target.tips = null;
  }
}
