package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.base.bean.home.HomeApp;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntEditActivity;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomeFragment;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePage;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Group card showing the group name, a 4-column grid of its children, and an action button chosen
 * by the group name.
 */
@Deprecated
public class WorkspaceAppHolder extends RecyclerBaseViewHolder<HomeApp> {
    public WorkspaceAppHolder(ViewGroup parent) {
        super(parent);
    }

    private TextView mTvGroupName;

    private RecyclerViewAdapter mAdapter;

    private View mGotoActionBtn;

    private TextView mTvGroupBtn;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace_app;
    }

    @Override
    protected void initViewConfig() {
        mTvGroupName = (TextView) findViewById(R.id.tv_group_name);
        RecyclerView rvApp = (RecyclerView) findViewById(R.id.rv_app_list);
        rvApp.setLayoutManager(new GridLayoutManager(UIUtils.getContext(), 4) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//设置宽高
            }
        });
        // This list backs the adapter. showView refills it in place, so the adapter keeps seeing
        // the same instance.
        mHomeAppItems = new ArrayList<>(5);
        mAdapter = new RecyclerViewAdapter(mHomeAppItems, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                WorkspaceAppItemHolder workspaceAppItemHolder = new WorkspaceAppItemHolder(parent);
                // No click callback is set here, unlike MoreAppPopupView.
                workspaceAppItemHolder.setListViewHolder(null);
                return workspaceAppItemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        };
        rvApp.setAdapter(mAdapter);

        mGotoActionBtn = $(R.id.ll_goto_action);

        mTvGroupBtn = (TextView) $(R.id.tv_group_btn);
    }

    private List<HomeApp> mHomeAppItems;

    @Override
    protected boolean preventRefreshView() {
        return true;
    }

    @Override
    protected void showView() {
        // data.tree.name must be non-null, since a switch on a null String throws.
        switch (data.tree.name) {
            case "找客户":
            case "玩转微信 轻松接单":
                mTvGroupBtn.setText("客户");
                mGotoActionBtn.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind because holders are reused across groups.
                mGotoActionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //线索
                        HomeFragment.needPageOnResumeRefresh(HomePage.clientClue);
                        // Marks the client clue page for refresh on resume and clears the
                        // partial-refresh flag.
                        HomeFragment.mPartialRefreshFlag = false;

                        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                        if (rnService != null) {
                            rnService.requestOpenPage("ClueAdd", "新增客户");
                        }
                    }
                });
                break;
            case "管理阿姨":
            case "日常支出 一省到底":
                mTvGroupBtn.setText("简历");
                mGotoActionBtn.setVisibility(View.VISIBLE);
                mGotoActionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The refresh flags are set only from the callback passed to
                        // AuntEditActivity.open.
                        AuntEditActivity.open(null, true, () -> {
                            HomeFragment.needPageOnResumeRefresh(HomePage.aunt);
                            HomeFragment.mPartialRefreshFlag = false;
                        });
                    }
                });
                break;
            default:
                mGotoActionBtn.setVisibility(View.INVISIBLE);//隐藏但占位
                // An empty listener replaces any earlier one, so a reused holder does not run
                // another group's action.
                mGotoActionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }

        if (TextUtils.isEmpty(data.tree.color)) {
            // A missing color is filled with the theme color, written back into data.
            data.tree.color = ConfigConstant.getInstance().mMainThemeColor;
        }
        mTvGroupName.setText(data.tree.name);

        mHomeAppItems.clear();
        // data.children must be non-null, since addAll(null) throws.
        mHomeAppItems.addAll(data.children);
        mAdapter.notifyDataSetChanged();
    }
}
