package com.bm001.arena.ui.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.model.ArticleCate;
import com.bm001.arena.domain.reponse.ArticleCateListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.fragment.simple.ArticleDynamicFragment;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** View binding of ArticleListActivity (ButterKnife generated form). */
public class ArticleListActivity_ViewBinding implements Unbinder {
  private ArticleListActivity target;
  private View view1;

  @UiThread
  public ArticleListActivity_ViewBinding(final ArticleListActivity target, View source) {
    this.target = target;

    target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'viewPager'", ViewPager.class);
    target.go_back = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", IconFontTextView.class);
    view1 = butterknife.internal.Utils.findRequiredView(source, R.id.go_back, "method 'goBack'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.go_back = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
