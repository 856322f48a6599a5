/*
 * Shows a paged, pull-to-refresh list of topics from the queryThemeList endpoint, ten items per
 * page. onCreateView builds the list and the refresh layout only once and caches the root view.
 * Pull-down, onResume and refresh() reset pageNum to 0 and call queryDynamicPage, while pull-up
 * asks for the current pageNum. Each reply goes to dealSuccessMyDynamic, which clears topicBeans
 * for page 0, appends the page, advances pageNum and pushes the list into the adapter on the UI
 * thread. mContext is set by getInstance and onAttach and cleared in onDetach, and replies that
 * arrive while it is null are dropped.
 */
package com.bm001.arena.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import com.bm001.arena.adapter.TopicAdapter;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.Industry;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.domain.reponse.TopicListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.topic.TopicListActivity;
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
public class TopicFragment extends Fragment {
    RecyclerView topic_list;

    Context mContext;

    /**
     * Sent with every request; TopicMainFragment uses the same size for the same endpoint.
     */
    private static final int pageSize = 10;

    TopicAdapter adapter;

    /**
     * The one list instance handed to TopicAdapter and later to setData; replies clear and append
     * to it, so its contents are always the pages loaded since the last page-0 reply.
     */
    List<TopicBean> topicBeans = new ArrayList<>();

    RefreshLayout mRefreshLayout;

    private View ll_root;
    private String type;

    private String urlSuffix;
    private ItemOnClickListener itemOnClickListener;

    /**
     * Stores context, type and listener straight into fields; type and listener reach the
     * TopicAdapter only when onCreateView builds it, so they must be set before the view is
     * created.
     */
    public static TopicFragment getInstance(Context mContext, String type, ItemOnClickListener itemOnClickListener) {
        TopicFragment sf = new TopicFragment();
        sf.mContext = mContext;
        sf.type = type;
        sf.itemOnClickListener = itemOnClickListener;
        return sf;
    }

    /**
     * Zero-based page to request next: 0 means a full reload, and each successful reply sets it to
     * the answered page plus one, so after page 0 loads it is 1.
     */
    private int pageNum = 0;
    private Industry industry;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view, adapter and listeners are built only on the first call; later calls return the
        // cached root, so listeners are never registered twice.
        if(ll_root==null){
            View view = inflater.inflate(R.layout.fragment_topic_list, null);

            mRefreshLayout = view.findViewById(R.id.refreshLayout);
            ll_root=view.findViewById(R.id.ll_root);
            topic_list = (RecyclerView) view.findViewById(R.id.topic_list);
            DefaultItemAnimator animator = new DefaultItemAnimator();
            animator.setAddDuration(500);
            animator.setRemoveDuration(500);
            topic_list.setItemAnimator(animator);
            RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            topic_list.setLayoutManager(layoutManager);

            adapter = new TopicAdapter(mContext, topicBeans, type, itemOnClickListener);
            topic_list.setAdapter(adapter);
            topic_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    //滚动时候为了关闭键盘

                    if (newState == 1 && getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });


            //下拉刷新加载布局
            mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                // 上拉加载
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // pageNum is not changed here; the request uses the value set by the last
                    // successful reply, e.g. 2 after pages 0 and 1 have loaded.
                    queryDynamicPage();

                }
            });

            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                // 下拉刷新
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Resetting first makes the request ask for page 0, so its reply replaces the
                    // list rather than appending.
                    pageNum=0;
                    queryDynamicPage();
                }
            });
            mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
            mRefreshLayout.setHeaderHeight(34f);
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
            mRefreshLayout.setFooterHeight(34f);



            // Caching the whole inflated view, in place of the inner ll_root found above, is what
            // makes the null check skip the rebuild on later calls.
            ll_root=view;

        }

        return ll_root;


    }


    /**
     * 查询全部主题列表
     */

    public void queryDynamicPage() {

        String url = Constant.SERVER_FW_URL + "/dynamic/queryThemeList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The reply is placed by the page it asked for: a host's refresh and onResume may both ask
        // for page 0, and the later reply must replace the list, not be appended to it.
        final int requestPage = pageNum;

        // View and adapter changes made from the reply are posted through runOnUiThread in
        // dealSuccessMyDynamic.
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {

            @Override
            public void onSuccess(Object obj) {
                dealSuccessMyDynamic(obj, requestPage);
            }

            @Override
            public void onFailure(Object obj) {
                // The failing indicator is chosen by the current pageNum and closed with false to
                // show failure; the list and pageNum stay unchanged, so the next pull asks for the
                // same page again.
                if (pageNum == 0) {

                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadmore(false);
                }
                String error = obj.toString();
                LogUtils.e(error);
            }
        });

    }

    /**
     * 处理我的动态成功的返回
     */
    private void dealSuccessMyDynamic(Object obj, int requestPage) {
        // mContext is null once onDetach has run, and it is also needed below as a BaseActivity
        // for runOnUiThread, so a reply after detach is ignored.
        if (mContext == null) {
            return;
        }
        TopicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), TopicListResponse.class);
        // A page-0 reply empties the list and re-enables load-more, which an earlier empty page
        // may have turned off through finishLoadmoreWithNoMoreData.
        if (requestPage == 0) {
            mRefreshLayout.finishRefresh();
            topicBeans.clear();
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.resetNoMoreData();
                }
            });
        } else {
            mRefreshLayout.finishLoadmore();
        }

        // Only an "ok" result changes the list; otherwise the indicators have been closed above
        // and nothing else happens.
        if ("ok".equals(res.getResult())) {
            // Tells the host activity whether the user may add a topic, taken from the same reply.
            if (mContext instanceof TopicListActivity) {
                ((TopicListActivity) mContext).setCreateTopic(res.getData().getCanAddTheme());
            }

            List<TopicBean> themeVoList = res.getData().getThemeVoList();


            // A missing or empty page marks that there is no more data, so pull-up stops loading;
            // a short but non-empty page does not.
            if (themeVoList == null || (themeVoList != null && themeVoList.size() == 0)) {
                mRefreshLayout.finishLoadmoreWithNoMoreData();
            }
            if (themeVoList != null) {
                topicBeans.addAll(themeVoList);
            }


            // Derived from the answered page, not the current value: a reply for page 2 sets 3
            // even if another request was sent meanwhile.
            pageNum = requestPage + 1;
            {
                // When nothing is loaded at all, the list shows BasicNoDataAdapter; the runnable
                // below puts TopicAdapter back once items exist.
                if (topicBeans.size() == 0) {

                    ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            topic_list.setAdapter(new BasicNoDataAdapter(mContext));
                        }
                    });
                } else {
                    adapter.setShowNodataFlag(false);
                }
            }

            LogUtils.e("pageNum:", Integer.toString(pageNum));

            ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reinstalls TopicAdapter if the no-data adapter was swapped in by an earlier
                    // empty reply.
                    if (!topicBeans.isEmpty() && topic_list.getAdapter() != adapter) {
                        topic_list.setAdapter(adapter);
                    }
                    adapter.setData(topicBeans);
                }
            });
        }
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Replaces the context given to getInstance with the attaching activity.
        mContext = activity;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Before onCreateView has run, mRefreshLayout is null and only pageNum is reset; the first
     * fetch then comes from onResume.
     */
    public void refresh() {
        pageNum = 0;
        if (mRefreshLayout != null) {
            queryDynamicPage();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the view exists reloads page 0, so coming back to the screen replaces
        // the list with fresh data.
        if (mRefreshLayout != null) {
            pageNum = 0;
            queryDynamicPage();
        }
    }

    /**
     * Passed to TopicAdapter, which reports the tapped topic through it.
     */
    public interface ItemOnClickListener {
        void onClick(TopicBean info);

    }
}
