package com.bm001.arena.debug;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.bm001.arena.basis.application.ApplicationActivityLifecycle;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.basis.pullrefresh.SpaceItemDecoration;
import com.bm001.arena.service.layer.monitor.IPageLifecycleListener;
import com.bm001.arena.util.UIUtils;

import java.util.List;

/**
 * Panel listing captured requests from the DebugNetworkManager list.
 */
public class DebugNetworkHolder extends BaseHolder {
    private boolean mPauseFlag;
    private RecyclerViewAdapter mRecyclerViewAdapter;
    private RecyclerView mRvList;
    private DebugNetworkManager.IDebugNetworkShowConsole mDebugNetworkShowConsole;

    @Override
    public void refreshView() {

    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_debug_network;
    }

    @Override
    protected void initViewConfig() {
        mRvList = (RecyclerView) $(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(ArenaBaseActivity.getForegroundActivity()));
        List<DebugNetworkData> debugNetworkDataList = DebugNetworkManager.getInstance().mDebugNetworkDataList;
        // Built on the manager's list. The clean button clears that same list and then notifies
        // this adapter.
        mRecyclerViewAdapter = new RecyclerViewAdapter(debugNetworkDataList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder<DebugNetworkData> baseViewHolder = new DebugNetworkItemHolder(parent);
                baseViewHolder.setListViewHolder(null);
                return baseViewHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder parentHolder) {
                return null;
            }


        };
        mRvList.addItemDecoration(new SpaceItemDecoration(UIUtils.getContext(), 1, Color.WHITE, UIUtils.getDip10() / 10, 0, false));
        mRvList.setAdapter(mRecyclerViewAdapter);
        // Starts at the newest entry, the last index. With an empty list the position is -1.
        mRvList.scrollToPosition(debugNetworkDataList.size() - 1);

        mDebugNetworkShowConsole = new DebugNetworkManager.IDebugNetworkShowConsole() {
            @Override
            public boolean isPause() {
                return mPauseFlag;
            }

            @Override
            public void show(List<DebugNetworkData> list) {
                // The list argument is ignored, and the whole adapter is refreshed.
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        };
        DebugNetworkManager.getInstance().registerReceiveConsole(mDebugNetworkShowConsole);

        // Bound to the activity in the foreground when this holder was set up. Its destruction
        // unregisters the console, so the manager stops calling this holder.
        ApplicationActivityLifecycle.callRegisterPageLifecycleListener(ArenaBaseActivity.getForegroundActivity(), new IPageLifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                mPauseFlag = false;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mPauseFlag = true;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mPauseFlag = true;
                DebugNetworkManager.getInstance().unRegisterReceiveConsole(mDebugNetworkShowConsole);
            }
        });
        $(R.id.ib_log_down).setOnClickListener(v -> {
            mRvList.scrollToPosition(DebugNetworkManager.getInstance().mDebugNetworkDataList.size() - 1);
        });
        $(R.id.iv_log_empty).setOnClickListener(v -> {

        });
        $(R.id.iv_log_clean).setOnClickListener(v -> {
            DebugNetworkManager.getInstance().mDebugNetworkDataList.clear();
            mRecyclerViewAdapter.notifyDataSetChanged();
        });
    }
}
