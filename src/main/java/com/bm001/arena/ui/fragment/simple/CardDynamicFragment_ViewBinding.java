package com.bm001.arena.ui.fragment.simple;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;
import com.bm001.arena.adapter.dynamic.DynamicAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.domain.model.ContactDynamicBean;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.DynamicRefreshTime;
import com.bm001.arena.domain.reponse.DynamicListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.PopWindowHelper;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.SoftKeyBoardListener;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** View binding of CardDynamicFragment (ButterKnife generated form). */
public class CardDynamicFragment_ViewBinding implements Unbinder {
  private CardDynamicFragment target;


  @UiThread
  public CardDynamicFragment_ViewBinding(final CardDynamicFragment target, View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
