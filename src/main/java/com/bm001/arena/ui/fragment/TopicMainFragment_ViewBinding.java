package com.bm001.arena.ui.fragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.BindView;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.adapter.BannerAdapter;
import com.bm001.arena.adapter.TopicAdapter;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseRefreshFragment;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.model.StickBanner;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.domain.reponse.HotTopicListResponse;
import com.bm001.arena.domain.reponse.TopicListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.topic.TopicListActivity;
import com.bm001.arena.ui.activity.topic.TopicMainActivity;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.autoviewpager.AutoScrollViewPager;
import com.bm001.arena.widget.indicator.CirclePageIndicator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** View binding of TopicMainFragment (ButterKnife generated form). */
public class TopicMainFragment_ViewBinding implements Unbinder {
  private TopicMainFragment target;


  @UiThread
  public TopicMainFragment_ViewBinding(final TopicMainFragment target, View source) {
    this.target = target;

    target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", AutoScrollViewPager.class);
    target.mBannerIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'mBannerIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBannerIndicator = null;
  }
}
