package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.base.bean.home.HomeApp;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Row for one workspace group: a title, an optional add or edit button chosen by the group's name,
 * and a 4-column grid of the group's child apps.
 */
public class WorkspaceAppHolderV2 extends RecyclerBaseViewHolder<HomeApp> {

    private TextView mTvGroupName;
    private TextView mTvGroupBtn;
    private LinearLayout mLlHelpBtn;
    private LinearLayout mLlGroupStatistcs;
    private WorkspaceGroupStatisticsInfoHolder mTrainGroupStatisticsInfoHolder, mCompanyStatisticsInfoHolder;
    private View mGotoActionBtn;
    private TextView mTvGotoActionBtnName;
    private View mAddBtn;
    private TextView mAddBtnName;
    private RecyclerViewAdapter mAdapter;
    private List<HomeApp> mHomeAppItems;
    public WorkspaceHolderV2 mWorkspaceHolderV2;

    public WorkspaceAppHolderV2(ViewGroup parent) {
        super(parent);
    }


    @Override
    protected boolean preventRefreshView() {
        return true;
    }


    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace_app_v2;
    }

    @Override
    protected void initViewConfig() {
        mTvGroupName = findViewById(R.id.tv_group_name);
        mLlHelpBtn = $(R.id.ll_help_btn);
        mLlGroupStatistcs = $(R.id.ll_group_statistcs);


        RecyclerView rvAppList = findViewById(R.id.rv_app_list);
        // Default item params are full-width and wrap-content, so with 4 spans each cell fills a
        // quarter of the row.
        GridLayoutManager layoutManager = new GridLayoutManager(UIUtils.getContext(), 4) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams
                        .WRAP_CONTENT);
            }
        };
        rvAppList.setLayoutManager(layoutManager);
        // The adapter holds this list reference, so it is always cleared and refilled in place and
        // never reassigned.
        mHomeAppItems = new ArrayList<>(5);
        mAdapter = new RecyclerViewAdapter(mHomeAppItems, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }

            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                WorkspaceAppItemHolder itemViewHolder = new WorkspaceAppItemHolder(parent);
                itemViewHolder.setListViewHolder(null);
                return itemViewHolder.getViewHolder();
            }
        };


        rvAppList.setAdapter(mAdapter);
        mGotoActionBtn = $(R.id.ll_goto_action);
        mTvGotoActionBtnName = $(R.id.tv_goto_action_name);
        mAddBtn = $(R.id.ll_app);
        mAddBtnName = $(R.id.tv_add_name);

        mTvGroupBtn = $(R.id.tv_group_btn);
    }


    @Override
    protected void showView() {
        // Cleared on every bind so a recycled row keeps no statistics views from a previous group.
        mLlGroupStatistcs.removeAllViews();

        // The button is chosen by matching the group's display name. Any name other than these
        // three hides both buttons, the help button and the statistics strip.
        if ("管理阿姨".equals(data.tree.name)) {
            mGotoActionBtn.setVisibility(View.GONE);
            mAddBtn.setVisibility(View.VISIBLE);
            mAddBtn.setOnClickListener(v -> ARouter.getInstance().build("/jzj/AuntEdit").navigation());
            mAddBtnName.setText("简历");
        } else if ("找客户".equals(data.tree.name)) {
            mGotoActionBtn.setVisibility(View.GONE);
            mAddBtn.setVisibility(View.VISIBLE);
            mAddBtn.setOnClickListener(v -> RNService.open("ClueAdd", "添加客户"));
            mAddBtnName.setText("客户");
        } else if ("快捷功能".equals(data.tree.name)) {
            mAddBtn.setVisibility(View.GONE);
            mGotoActionBtn.setVisibility(View.VISIBLE);
            mGotoActionBtn.setOnClickListener(v -> RNService.open("HomeQuickFunction", "快捷功能"));
            mTvGotoActionBtnName.setText("修改");
        } else {
            mLlHelpBtn.setVisibility(View.GONE);
            mLlGroupStatistcs.setVisibility(View.GONE);
            mAddBtn.setVisibility(View.GONE);
            mGotoActionBtn.setVisibility(View.GONE);
        }

        // The theme color is written back into the model, so later readers of tree.color get a
        // value instead of an empty string.
        if (TextUtils.isEmpty(data.tree.color)) {
            data.tree.color = ConfigConstant.getInstance().mMainThemeColor;
        }

        mTvGroupName.setText(data.tree.name);
        mHomeAppItems.clear();
        List<HomeApp> temps = new ArrayList<>();
        // data.children must be non-null. An empty list leaves the grid empty.
        for (HomeApp child : data.children) {
            temps.add(child);
        }
        mHomeAppItems.addAll(temps);
        // Full rebind of the grid on every showView, with no diffing.
        mAdapter.notifyDataSetChanged();
    }


}
