package com.bm001.arena.na.app.jzj.page.home.workspace.invite;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.basis.pullrefresh.SpaceItemDecoration;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.workspace.WorkspaceHolder;
import com.bm001.arena.na.app.jzj.page.home.workspace.WorkspaceHolderV2;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean.InviteActiveData;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean.InviteActiveInProgressData;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean.InviteActiveItemData;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Centered popup that lists invite prizes. On close it passes the in-progress activity, which may
 * be null, back to the workspace holder.
 */
public class InviteActiveListPopup extends CenterPopupView implements  View.OnClickListener {

    private final InviteActiveData mInviteActiveData;
    private final WorkspaceHolderV2 mWorkspaceHolder;
    private WorkspaceHolder mWorkspaceHolderV1;

    private RecyclerView mRvList;
    private List<InviteActiveItemData> mActiveList;
    private RecyclerViewAdapter mRecyclerViewAdapter;

    private View mMoreInviteActiveBtn;
    private InviteActiveInProgressData mInviteActiveInProgressData;

    public InviteActiveListPopup(Context context, InviteActiveData inviteActiveData, WorkspaceHolderV2 workspaceHolder) {
        super(context);
        mInviteActiveData = inviteActiveData;
        mWorkspaceHolder = workspaceHolder;
    }

    public InviteActiveListPopup(Context context, InviteActiveData inviteActiveData, WorkspaceHolder workspaceHolder) {
        this(context, inviteActiveData, (WorkspaceHolderV2) null);
        mWorkspaceHolderV1 = workspaceHolder;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_invite_active_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mMoreInviteActiveBtn = findViewById(R.id.tv_invite);
        mMoreInviteActiveBtn.setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        initList();

        UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "inviteActivityHomeSec");
    }

    private void initList(){
        mRvList = findViewById(R.id.rv_active_list);
        mRvList.setLayoutManager(new LinearLayoutManager(ArenaBaseActivity.getForegroundActivity()));

        // The list is filled once from prizeList and never re-queried. A null data or null
        // prizeList gives an empty list.
        mActiveList = new ArrayList<>(5);
        if(mInviteActiveData != null && mInviteActiveData.prizeList != null){
            mActiveList.addAll(mInviteActiveData.prizeList);
        }

        mRecyclerViewAdapter = new RecyclerViewAdapter(mActiveList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                // Each row gets this popup so that it can dismiss the popup when its button is
                // tapped.
                BaseViewHolder holder = new InviteActiveListItemHolder(parent, InviteActiveListPopup.this);
                holder.setListViewHolder(null);
                return holder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        };

        // Rows are separated by a red gap of 0.8 of getDip10; for example, 30px gives a 24px gap
        // after int truncation.
        mRvList.addItemDecoration(new SpaceItemDecoration(UIUtils.getContext(), DividerItemDecoration.VERTICAL, Color.parseColor("#EB243C"), (int) (UIUtils.getDip10() * 0.8), 0, false));
        mRvList.setAdapter(mRecyclerViewAdapter);

        // Runs while the popup is created. The "more" button only becomes visible if this request
        // returns an activity with state 2.
        queryInviteActiveInProgress();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // mInviteActiveInProgressData is null here unless the query above succeeded with state 2.
        if(mWorkspaceHolder != null){
            mWorkspaceHolder.showInviteActiveEnterIcon(mInviteActiveInProgressData);
        } else if (mWorkspaceHolderV1 != null) {
            mWorkspaceHolderV1.showInviteActiveEnterIcon(mInviteActiveInProgressData);
        }
    }

    /**
     * 查询进行中的活动
     */
    private void queryInviteActiveInProgress(){
        BizNetworkHelp.getInstance().postAsyncHttp("/b/activity/queryAction", InviteActiveInProgressData.class, new BizNetworkHelp.HttpCallBack<InviteActiveInProgressData>() {
            @Override
            public void onSuccess(SimpleResponseData<InviteActiveInProgressData> simpleResponseData) {
                // The callback thread is not guaranteed to be the main thread, and this code
                // changes view visibility.
                UIUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failures and other states leave the "more" button as it was and leave
                        // the data null.
                        if(simpleResponseData.data != null && simpleResponseData.data.state == 2){
                            mInviteActiveInProgressData = simpleResponseData.data;
                            mMoreInviteActiveBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_invite) {
            // Dismiss runs first, so onDismiss reports the activity to the holder before the
            // register page opens.
            dismiss();
            InviteActivePopup.openInviteRegister(mInviteActiveInProgressData);
            UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "inviteActivityHomeSecParticipateCount");

        }else if(viewId == R.id.tv_close){
            dismiss();
        }
    }
}
