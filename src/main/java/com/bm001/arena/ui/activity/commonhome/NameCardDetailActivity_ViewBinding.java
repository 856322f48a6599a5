/*
 * Binds thirty-six views of NameCardDetailActivity from the inflated view, with no click handlers.
 * unbind therefore only nulls the same fields, and target is the only state it needs.
 */
package com.bm001.arena.ui.activity.commonhome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.MobileTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** View binding of NameCardDetailActivity (ButterKnife generated form). */
public class NameCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * The only field; no view is kept because no listener has to be removed later.
   */
  private NameCardDetailActivity target;


  @UiThread
  public NameCardDetailActivity_ViewBinding(final NameCardDetailActivity target, View source) {
    this.target = target;

    // goBack is bound as a plain TextView; no click handling is attached here.
    target.goBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", TextView.class);
    target.userPhoto = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", ImageView.class);
    target.userName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    // The field userCompanyPosition is bound to the id company_position.
    target.userCompanyPosition = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.company_position, "field 'userCompanyPosition'", TextView.class);
    target.industry = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.industry, "field 'industry'", LinearLayout.class);
    // userPhone is a MobileTextView, the same widget type MyCardActivity uses for its phone text.
    target.userPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", MobileTextView.class);
    // findRequiredViewAsType throws when the id is missing or the view has another type, so every
    // id listed here must be in the layout.
    target.customStateView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.customstateview, "field 'customStateView'", CustomStateView.class);
    target.changePhoto = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.changePhoto, "field 'changePhoto'", CustomTextView.class);
    target.userAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.cellDynamic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cell_dynamic, "field 'cellDynamic'", LinearLayout.class);
    target.cellAttention = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cell_attention, "field 'cellAttention'", LinearLayout.class);
    target.cellFans = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cell_fans, "field 'cellFans'", LinearLayout.class);
    target.cellJzh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cell_jzh, "field 'cellJzh'", LinearLayout.class);
    // The field personShare is bound to the id person_home_share.
    target.personShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.person_home_share, "field 'personShare'", CustomTextView.class);
    target.attentionTa = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.attention_ta, "field 'attentionTa'", CustomTextView.class);
    target.alreadyAttention = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.already_attention, "field 'alreadyAttention'", CustomTextView.class);
    target.saveContact = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.save_contact, "field 'saveContact'", CustomTextView.class);
    target.startIm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.start_im, "field 'startIm'", CustomTextView.class);
    target.introduce = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.noContentImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_content_img, "field 'noContentImg'", ImageView.class);
    target.noContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", LinearLayout.class);
    // Looked up without a type, so any view type is accepted for attentionTaContainer.
    target.attentionTaContainer = butterknife.internal.Utils.findRequiredView(source, R.id.attention_ta_container, "field 'attentionTaContainer'");
    target.frameDynamic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frame_dynamic, "field 'frameDynamic'", FrameLayout.class);
    target.no_dt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_dt, "field 'no_dt'", ImageView.class);
    target.dtSpace = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dtSpace, "field 'dtSpace'", LinearLayout.class);
    target.dtNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dtNum, "field 'dtNum'", TextView.class);
    target.dtLink = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dtLink, "field 'dtLink'", LinearLayout.class);
    target.aggNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.aggNum, "field 'aggNum'", TextView.class);
    // The field smartRefreshLayout is bound to the id refreshLayout.
    target.smartRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.effect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.effect, "field 'effect'", CustomTextView.class);
    target.visitor_tabbar_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.visitor_tabbar_content, "field 'visitor_tabbar_content'", LinearLayout.class);
    // visitor_tabbar is the scrolling HorizontalScrollView and visitor_tabbar_content is the
    // LinearLayout bound above; they are two separate views.
    target.visitor_tabbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.visitor_tabbar, "field 'visitor_tabbar'", HorizontalScrollView.class);
    target.visitorTab = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.visitorTab, "field 'visitorTab'", LinearLayout.class);
    target.visitorNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.visitorNum, "field 'visitorNum'", TextView.class);
    target.likeNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.likeNum, "field 'likeNum'", TextView.class);
    target.visitorLink = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.visitorLink, "field 'visitorLink'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameCardDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer refers to these
    // views after unbind.
    target.goBack = null;
    target.userPhoto = null;
    target.userName = null;
    target.userCompanyPosition = null;
    target.industry = null;
    target.userPhone = null;
    target.customStateView = null;
    target.changePhoto = null;
    target.userAddress = null;
    target.cellDynamic = null;
    target.cellAttention = null;
    target.cellFans = null;
    target.cellJzh = null;
    target.personShare = null;
    target.attentionTa = null;
    target.alreadyAttention = null;
    target.saveContact = null;
    target.startIm = null;
    target.introduce = null;
    target.noContentImg = null;
    target.noContent = null;
    // attentionTaContainer is cleared like the typed fields, even though it was bound without a
    // type.
    target.attentionTaContainer = null;
    target.frameDynamic = null;
    target.no_dt = null;
    target.dtSpace = null;
    target.dtNum = null;
    target.dtLink = null;
    target.aggNum = null;
    target.smartRefreshLayout = null;
    target.effect = null;
    target.visitor_tabbar_content = null;
    target.visitor_tabbar = null;
    target.visitorTab = null;
    target.visitorNum = null;
    target.likeNum = null;
    target.visitorLink = null;
  }
}
