package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.base.bean.home.HomeApp;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

/**
 * 描述：底边的更多工作台
 */
public class MoreAppPopupView extends BottomPopupView implements Runnable {

    /**
     * Bottom sheet listing apps in a 4-column grid. It implements Runnable so item holders can
     * call run() to dismiss it.
     */
    private final List<HomeApp> mAppList;

    public MoreAppPopupView(Context context, List<HomeApp> appList) {
        super(context);
        mAppList = appList;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_workspace_more_app;
    }

    @Override
    protected int getMaxWidth() {
        // Full screen width, so the sheet is not narrowed to the popup default maximum.
        return UIUtils.getScreenWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        // Tapping the shade outside the list closes the sheet.
        findViewById(R.id.v_shadow).setOnClickListener(v -> dismiss());
        RecyclerView rvApp = findViewById(R.id.rv_app_list);
        rvApp.setLayoutManager(new GridLayoutManager(UIUtils.getContext(), 4) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        });

        // The adapter is given the caller's list as passed to the constructor.
        mAdapter = new RecyclerViewAdapter(mAppList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                WorkspaceAppItemHolder workspaceAppItemHolder = new WorkspaceAppItemHolder(parent);
                // This popup is the holder's click callback, and run() dismisses it.
                workspaceAppItemHolder.mClickCallback = MoreAppPopupView.this;
                workspaceAppItemHolder.setListViewHolder(null);
                return workspaceAppItemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                // No custom item types are used.
                return null;
            }
        };

        rvApp.setAdapter(mAdapter);
    }

    private RecyclerViewAdapter mAdapter;

    @Override
    public void run() {
        dismiss();
    }
}
