package com.bm001.arena.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.model.Industry;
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
public class InterestFragment extends Fragment {

    private View ll_root;
    List<UserInfo> simpleUserInfos = new ArrayList<>();
    RecyclerView dynamicRV;

    RefreshLayout mRefreshLayout;

    InterestAdapter adapter;
    //表示从第几页数据开始加载
    private int pageNum = 0;
    // True while the running request was started by a pull-up load-more.
    private boolean isLoadMore = false;

    private static final int pageSize = 10;
    public static final String ARGS_INDUSTRY = "args_industry";
    public static final String ARGS_SUFFIX = "args_suffix";

    private Industry industry;
    private String urlSuffix;

    public static InterestFragment getInstance(Industry industry, String urlSuffix) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_INDUSTRY, industry);
        bundle.putString(ARGS_SUFFIX, urlSuffix);
        InterestFragment sf = new InterestFragment();
        sf.setArguments(bundle);
        return sf;
    }

    public Industry getIndustry() {
        return industry;
    }

    Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // ll_root caches the inflated view, so a recreated view hierarchy reuses the old view and
        // its listeners instead of inflating again.
        if (null == ll_root) {
            view = inflater.inflate(R.layout.view_interest, null);
            mRefreshLayout = view.findViewById(R.id.refreshLayout);
            ll_root = view.findViewById(R.id.ll_root);

            dynamicRV = view.findViewById(R.id.dynamic_rv);
            DefaultItemAnimator animator = new DefaultItemAnimator();
            animator.setAddDuration(500);
            animator.setRemoveDuration(500);
            dynamicRV.setItemAnimator(animator);
            // mContext is set in onAttach, which runs before onCreateView, so it is non-null here.
            RecyclerView.LayoutManager layoutManager = new RVNoBugLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            dynamicRV.setLayoutManager(layoutManager);
            // The adapter is created only in onActivityCreated, so on first inflation this sets
            // null; dealSuccessMyDynamic attaches it once data arrives.
            dynamicRV.setAdapter(adapter);

            dynamicRV.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//发现动态列表拖动的时候将键盘隐藏
                        if (getActivity() != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),0);
                        }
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
                    isLoadMore = true;
                    queryDynamicPage();
                }
            });

            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    isLoadMore = false;
                    pageNum = 0;
                    queryDynamicPage();
                }
            });
            mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
            mRefreshLayout.setHeaderHeight(34);
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
            mRefreshLayout.setFooterHeight(34);
            // This overwrites the R.id.ll_root child found above with the whole inflated view, and
            // that whole view is what later calls return.
            ll_root = view;
        } else {
            view = ll_root;
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            industry = (Industry) bundle.getSerializable(ARGS_INDUSTRY);
            urlSuffix = bundle.getString(ARGS_SUFFIX);
            // The adapter shares the simpleUserInfos list, so clearing or adding to it here
            // changes what the adapter holds.
            if (adapter == null) {
                adapter = new InterestAdapter(mContext, simpleUserInfos, industry);
                queryDynamicPage();
            }
        }
    }

    public void queryDynamicPage() {


        // industry and urlSuffix come from the arguments in onActivityCreated; calling this before
        // then, or without arguments, throws on industry.
        String url = Constant.SERVER_FW_URL + urlSuffix;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("industryId", industry.getIndustryId());
        LogUtils.e("industry:", industry.getName() + ":" + industry.getIndustryId());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {

            @Override
            public void onSuccess(Object obj) {
                dealSuccessMyDynamic(obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (mRefreshLayout != null) {
                    // isLoadMore tells which gesture started the request, so this picks which
                    // indicator to stop.
                    if (!isLoadMore) {
                        mRefreshLayout.finishRefresh(false);
                    } else {
                        mRefreshLayout.finishLoadmore(false);
                    }
                }
                String error = obj.toString();
                LogUtils.e(error);
            }


        });
    }

    private void dealSuccessMyDynamic(Object obj) {
        InterestPersonListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), InterestPersonListResponse.class);
        if (isLoadMore) {
            mRefreshLayout.finishLoadmore();
        } else {
            mRefreshLayout.finishRefresh();
        }
        if (mContext == null) {
            return;
        }
        // A first page replaces the list; a later page is added after it.
        if (pageNum == 0) {
            simpleUserInfos.clear();
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.resetNoMoreData();
                }
            });

        }
        // On any result other than "ok" the spinner stops but the list and pageNum stay as they
        // are.
        if ("ok".equals(res.getResult())) {
            BaseListModel<UserInfo> baseListModel = res.getData();
            List<UserInfo> dynamicDetails = baseListModel.getDataList();
            // An empty or missing page marks the end, so load-more stops being offered until the
            // next refresh resets it.
            if (null == dynamicDetails || (null != dynamicDetails && dynamicDetails.size() == 0)) {
                mRefreshLayout.finishLoadmoreWithNoMoreData();
            }
            if (null != dynamicDetails) {
                simpleUserInfos.addAll(dynamicDetails);
            }
            // The page counter rises even for an empty page, so a later load-more asks for the
            // next index after it.
            pageNum++;
            LogUtils.e("pageNum:", Integer.toString(pageNum));

            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no rows at all, a placeholder adapter is shown; the real adapter comes
                    // back as soon as the list has entries.
                    if (simpleUserInfos.size() == 0) {
                        BasicNoDataAdapter basicNoDataAdapter = new BasicNoDataAdapter(mContext);
                        dynamicRV.setAdapter(basicNoDataAdapter);
                        basicNoDataAdapter.notifyDataSetChanged();
                    } else {
                        if (dynamicRV.getAdapter() == null || dynamicRV.getAdapter() instanceof BasicNoDataAdapter) {
                            dynamicRV.setAdapter(adapter);
                        }
                    }
                    // This runs on both branches, so the real adapter stays current while the
                    // placeholder is showing.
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

    /**
     * Before onCreateView has run there is no refresh layout to report into, so the call is
     * skipped.
     */
    public void refresh() {
        if (mRefreshLayout != null) {
            isLoadMore = false;
            pageNum = 0;
            queryDynamicPage();
        }
    }
}
