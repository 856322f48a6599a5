package com.bm001.arena.ui.activity.commonhome;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;

/**
 * Binds the views of PersonHomeActivity into its fields and clears them again on unbind; every
 * lookup is required, so a layout missing any of these ids fails at bind time instead of leaving a
 * null field.
 */
public class PersonHomeActivity_ViewBinding implements Unbinder {
  private PersonHomeActivity target;

  @UiThread
  public PersonHomeActivity_ViewBinding(PersonHomeActivity target) {
    // Without an explicit root, the lookups search the whole window decor view, so this must run
    // after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonHomeActivity_ViewBinding(PersonHomeActivity target, View source) {
    this.target = target;

    // The string names the field in the exception thrown when the id is absent or the view is of
    // another type; keep it in step with the field name when renaming.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_dynamic_vp, "field 'viewPager'", ViewPager.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.person_homepage_name, "field 'userName'", TextView.class);
    target.userCompanyPosition = Utils.findRequiredViewAsType(source, R.id.person_homepage_company_position, "field 'userCompanyPosition'", TextView.class);
    target.userIndustry = Utils.findRequiredViewAsType(source, R.id.person_homepage_industry, "field 'userIndustry'", TextView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.person_homepage_head, "field 'userHead'", ImageView.class);
    target.companyHead = Utils.findRequiredViewAsType(source, R.id.person_homepage_company_logo, "field 'companyHead'", ImageView.class);
    target.personPageEdit = Utils.findRequiredViewAsType(source, R.id.person_homepage_edit, "field 'personPageEdit'", IconFontTextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.person_homepage_phone, "field 'userPhone'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.person_homepage_address, "field 'userAddress'", TextView.class);
    target.infoCellRv = Utils.findRequiredViewAsType(source, R.id.info_cell_rv, "field 'infoCellRv'", RecyclerView.class);
    target.showAreaNumContainer = Utils.findRequiredViewAsType(source, R.id.show_area_num_container, "field 'showAreaNumContainer'", LinearLayout.class);
    target.cellDynamic = Utils.findRequiredViewAsType(source, R.id.cell_dynamic, "field 'cellDynamic'", LinearLayout.class);
    target.cellAttention = Utils.findRequiredViewAsType(source, R.id.cell_attention, "field 'cellAttention'", LinearLayout.class);
    target.cellFans = Utils.findRequiredViewAsType(source, R.id.cell_fans, "field 'cellFans'", LinearLayout.class);
    target.attentionTa = Utils.findRequiredViewAsType(source, R.id.attention_ta, "field 'attentionTa'", CustomTextView.class);
    target.alreadyAttention = Utils.findRequiredViewAsType(source, R.id.already_attention, "field 'alreadyAttention'", CustomTextView.class);
    target.startIm = Utils.findRequiredViewAsType(source, R.id.start_im, "field 'startIm'", CustomTextView.class);
    // This field is bound as a plain View with no type check, so the layout may use any view class
    // for this id.
    target.attentionTaContainer = Utils.findRequiredView(source, R.id.attention_ta_container, "field 'attentionTaContainer'");
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'cardContainer'", RelativeLayout.class);
    target.personShare = Utils.findRequiredViewAsType(source, R.id.person_home_share, "field 'personShare'", IconFontTextView.class);
    target.auth_state = Utils.findRequiredViewAsType(source, R.id.auth_state, "field 'auth_state'", CustomTextView.class);
    target.authenticate_logo = Utils.findRequiredViewAsType(source, R.id.authenticate_logo, "field 'authenticate_logo'", ImageView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.customStateView = Utils.findRequiredViewAsType(source, R.id.customstateview, "field 'customStateView'", CustomStateView.class);
  }

  /**
   * Callable once only: a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that a repeated unbind is caught by the check
    // above instead of nulling fields twice.
    this.target = null;

    // Nulling each field drops the activity's references to the view tree so views are not kept
    // alive after unbind; any field added to the constructor must also be cleared here.
    target.viewPager = null;
    target.goBack = null;
    target.userName = null;
    target.userCompanyPosition = null;
    target.userIndustry = null;
    target.userHead = null;
    target.companyHead = null;
    target.personPageEdit = null;
    target.userPhone = null;
    target.userAddress = null;
    target.infoCellRv = null;
    target.showAreaNumContainer = null;
    target.cellDynamic = null;
    target.cellAttention = null;
    target.cellFans = null;
    target.attentionTa = null;
    target.alreadyAttention = null;
    target.startIm = null;
    target.attentionTaContainer = null;
    target.cardContainer = null;
    target.personShare = null;
    target.auth_state = null;
    target.authenticate_logo = null;
    target.vipIcon = null;
    target.customStateView = null;
  }
}
