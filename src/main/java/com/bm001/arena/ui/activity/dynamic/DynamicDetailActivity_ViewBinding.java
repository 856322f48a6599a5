package com.bm001.arena.ui.activity.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomGridView;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.ListenedScrollView;

/** View binding of DynamicDetailActivity (ButterKnife generated form). */
public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;


  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    target.back = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.go_back, "field 'back'", IconFontTextView.class);
    target.more = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", IconFontTextView.class);
    target.nestedScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.detail_scroll, "field 'nestedScrollView'", ListenedScrollView.class);
    target.headerImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_text_headerimg, "field 'headerImg'", ImageView.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_text_name, "field 'name'", TextView.class);
    target.companyPosition = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_text_company_position, "field 'companyPosition'", TextView.class);
    target.authLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.authenticate_logo, "field 'authLogo'", ImageView.class);
    target.vipIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.attention = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_text_attention, "field 'attention'", TextView.class);
    target.btn_close = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_text_close, "field 'btn_close'", IconFontTextView.class);
    target.themeTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'themeTextView'", CustomTextView.class);
    target.img_nine = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_show_details_nine, "field 'img_nine'", CustomGridView.class);
    target.img_one = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_show_details, "field 'img_one'", ImageView.class);
    target.goodBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_text_good_btn_icon, "field 'goodBtn'", IconFontTextView.class);
    target.goodHeaderImg0 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_good_header_0, "field 'goodHeaderImg0'", ImageView.class);
    target.goodHeaderImg1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_good_header_1, "field 'goodHeaderImg1'", ImageView.class);
    target.goodHeaderImg2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_good_header_2, "field 'goodHeaderImg2'", ImageView.class);
    target.goodHeaderImg3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_good_header_3, "field 'goodHeaderImg3'", ImageView.class);
    target.goodHeaderImg4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_good_header_4, "field 'goodHeaderImg4'", ImageView.class);
    target.goodHeaderImg5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_pic_good_header_5, "field 'goodHeaderImg5'", ImageView.class);
    target.goodName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_good_names, "field 'goodName'", TextView.class);
    target.goodView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_good_view, "field 'goodView'", LinearLayout.class);
    target.commentEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_et_container, "field 'commentEdit'", LinearLayout.class);
    target.replyContainer = butterknife.internal.Utils.findRequiredView(source, R.id.reply_container, "field 'replyContainer'");
    target.replyRV = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_detail_reply, "field 'replyRV'", RecyclerView.class);
    target.customStateView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.customstateview, "field 'customStateView'", CustomStateView.class);
    target.share_jzj = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_detail_share_jzj, "field 'share_jzj'", LinearLayout.class);
    target.share_wx = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_detail_share_wx, "field 'share_wx'", LinearLayout.class);
    target.share_pyq = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dynamic_detail_share_pyq, "field 'share_pyq'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.more = null;
    target.nestedScrollView = null;
    target.headerImg = null;
    target.name = null;
    target.companyPosition = null;
    target.authLogo = null;
    target.vipIcon = null;
    target.attention = null;
    target.btn_close = null;
    target.themeTextView = null;
    target.img_nine = null;
    target.img_one = null;
    target.goodBtn = null;
    target.goodHeaderImg0 = null;
    target.goodHeaderImg1 = null;
    target.goodHeaderImg2 = null;
    target.goodHeaderImg3 = null;
    target.goodHeaderImg4 = null;
    target.goodHeaderImg5 = null;
    target.goodName = null;
    target.goodView = null;
    target.commentEdit = null;
    target.replyContainer = null;
    target.replyRV = null;
    target.customStateView = null;
    target.share_jzj = null;
    target.share_wx = null;
    target.share_pyq = null;
  }
}
