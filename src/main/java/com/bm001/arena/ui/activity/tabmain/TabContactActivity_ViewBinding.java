package com.bm001.arena.ui.activity.tabmain;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.NoScrollViewPager;
import com.bm001.arena.widget.tabbar.BottomBarLayout;

/**
 * Binds the views of a TabContactActivity to its fields and wires the treasure box click. unbind()
 * may be called only once; a second call throws.
 */
public class TabContactActivity_ViewBinding implements Unbinder {
  private TabContactActivity target;

  private View treasureBoxView;

  @UiThread
  public TabContactActivity_ViewBinding(TabContactActivity target) {
    // Uses the window's decor view as the root, so every id must be found in the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabContactActivity_ViewBinding(final TabContactActivity target, View source) {
    this.target = target;

    target.vpContact = Utils.findRequiredViewAsType(source, R.id.vp_contact, "field 'vpContact'", NoScrollViewPager.class);
    target.bottomTabBar = Utils.findRequiredViewAsType(source, R.id.bottom_tab_bar, "field 'bottomTabBar'", BottomBarLayout.class);
    target.myMsgHint = Utils.findRequiredViewAsType(source, R.id.my_msg_hint, "field 'myMsgHint'", CustomTextView.class);
    target.myMsgIcon = Utils.findRequiredViewAsType(source, R.id.my_msg_icon, "field 'myMsgIcon'", IconFontTextView.class);
    target.myQrcodeIcon = Utils.findRequiredViewAsType(source, R.id.my_qrcode, "field 'myQrcodeIcon'", IconFontTextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
    // One lookup serves both the field and the click listener. The view is kept in treasureBoxView
    // so unbind() can detach the listener.
    View view = Utils.findRequiredView(source, R.id.img_treasure_box, "field 'treasureBoxImg' and method 'onTreasureBoxClick'");
    target.treasureBoxImg = Utils.castView(view, R.id.img_treasure_box, "field 'treasureBoxImg'", ImageView.class);
    treasureBoxView = view;
    // The debouncing listener drops rapid repeat taps, so onTreasureBoxClick is not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTreasureBoxClick();
      }
    });
    target.msgContainer = Utils.findRequiredView(source, R.id.msg_container, "field 'msgContainer'");
    target.myBusiness = Utils.findRequiredViewAsType(source, R.id.my_business, "field 'myBusiness'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabContactActivity target = this.target;
    // target is nulled first, so any later call to unbind() lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContact = null;
    target.bottomTabBar = null;
    target.myMsgHint = null;
    target.myMsgIcon = null;
    target.myQrcodeIcon = null;
    target.contactTv = null;
    target.treasureBoxImg = null;
    target.msgContainer = null;
    target.myBusiness = null;

    // Clearing the listener releases the anonymous class, which holds a reference to target.
    treasureBoxView.setOnClickListener(null);
    treasureBoxView = null;
  }
}
