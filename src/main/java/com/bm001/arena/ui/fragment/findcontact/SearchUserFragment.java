package com.bm001.arena.ui.fragment.findcontact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bm001.arena.R;
import com.bm001.arena.adapter.BasicNoDataAdapter;
import com.bm001.arena.adapter.InterestAdapter;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.InterestPersonListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.MyClassicsHeader;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class SearchUserFragment extends Fragment implements Refresh {
    List<UserInfo> simpleUserInfos = new ArrayList<>();
    RefreshLayout mRefreshLayout;
    RecyclerView dynamicRV;
    private static final int pageSize = 10;
    private int pageNum = 0;
    Context mContext;
    public static final String ARGS_SEARCH_WORE = "args_search_word";
    private String word = "";

    /**
     * Private so callers go through getInstance, which also stores the word in the arguments
     * bundle.
     */
    private SearchUserFragment(String word) {
        this.word = word;
    }

    public SearchUserFragment() {
    }

    public static SearchUserFragment getInstance(String word) {
        Bundle bundle = new Bundle();
        // The word goes into the arguments too; onActivityCreated only loads when arguments are
        // present.
        bundle.putSerializable(ARGS_SEARCH_WORE, word);
        SearchUserFragment sf = new SearchUserFragment(word);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation, so listeners and the layout manager
        // are set up only once.
        if (ll_root == null) {
            View view = inflater.inflate(R.layout.view_interest, null);
            mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
            ll_root = view.findViewById(R.id.ll_root);
            dynamicRV = (RecyclerView) view.findViewById(R.id.dynamic_rv);
            DefaultItemAnimator animator = new DefaultItemAnimator();
            animator.setAddDuration(500); // 添加时间
            animator.setRemoveDuration(500); // 移除时间
            dynamicRV.setItemAnimator(animator);
            RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            dynamicRV.setLayoutManager(layoutManager);
            // The adapter is still null here because initAdapter runs later in onActivityCreated;
            // the success path installs it when the first page arrives.
            dynamicRV.setAdapter(adapter);
            dynamicRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //newstate==1拖动,newstate==0什么都不做
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    queryUserList();
                }
            });
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // A pull-to-refresh restarts from page 0, which makes the success path clear
                    // the old list.
                    pageNum = 0;
                    queryUserList();
                }
            });
            mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
            mRefreshLayout.setHeaderHeight(34);
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
            mRefreshLayout.setFooterHeight(34);
            ll_root = view;
        }
        return ll_root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // A view recreated by the pager keeps the adapter and list it had, so only the first
        // creation builds them and loads.
        if (bundle != null && adapter == null) {
            initAdapter();
            queryUserList();
        }
    }

    InterestAdapter adapter;

    private void initAdapter() {
        adapter = new InterestAdapter(mContext, simpleUserInfos);
    }

    public void queryUserList() {
        // Each call sends the current pageNum; pageNum advances only after an "ok" reply, so a
        // failed page is requested again on the next load.
        String url = Constant.SERVER_FW_URL + "/search/queryUserList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("word", word);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {

            @Override
            public void onSuccess(Object obj) {
                dealSuccessMyDynamic(obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (mRefreshLayout != null) {
                    // pageNum 0 means this request came from a refresh, so the header is closed;
                    // otherwise the footer is closed.
                    if (pageNum == 0)
                        mRefreshLayout.finishRefresh(false);
                    else
                        mRefreshLayout.finishLoadmore(false);
                }
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    private void dealSuccessMyDynamic(Object obj) {
        final BaseActivity activity = (BaseActivity) mContext;
        if (activity == null)
            return;
        InterestPersonListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), InterestPersonListResponse.class);

        // The first page replaces the list, and the no-more-data flag is reset so loading more
        // works again.
        if (pageNum == 0) {
            mRefreshLayout.finishRefresh();
            simpleUserInfos.clear();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.resetNoMoreData();
                }
            });
        } else {
            mRefreshLayout.finishLoadmore();
        }
        if ("ok".equals(res.getResult())) {
            List<UserInfo> dynamicDetails = res.getData().getDataList();
            // An empty or missing page marks the end of results; for example 23 users with
            // pageSize 10 end after the fourth request returns nothing.
            if (dynamicDetails == null || dynamicDetails != null && dynamicDetails.size() == 0)
                mRefreshLayout.finishLoadmoreWithNoMoreData();
            if (dynamicDetails != null)
                simpleUserInfos.addAll(dynamicDetails);
            pageNum++;
            LogUtils.e("pageNum:", Integer.toString(pageNum));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no results at all, a placeholder adapter replaces the list; the real
                    // adapter comes back once data appears.
                    if (simpleUserInfos.size() == 0) {
                        BasicNoDataAdapter basicNoDataAdapter = new BasicNoDataAdapter(activity);
                        dynamicRV.setAdapter(basicNoDataAdapter);
                        basicNoDataAdapter.notifyDataSetChanged();
                    } else if (dynamicRV.getAdapter() == null
                            || (dynamicRV.getAdapter() instanceof BasicNoDataAdapter)) {
                        dynamicRV.setAdapter(adapter);
                    }
                    adapter.setData(simpleUserInfos);
                }
            });
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    private View ll_root;


    @Override
    public void refreshBySearchWord(String word) {
        // A new word always restarts from page 0 so results for the old word are cleared. Before the
        // tab's view exists the word is only kept; onActivityCreated queries it.
        this.word = word;
        pageNum = 0;
        if (mRefreshLayout != null)
            queryUserList();
    }
}
