/*
 * Builds the topic home screen: an auto-scrolling banner of recommended topics above a paged list
 * of all topics. BaseRefreshFragment supplies mRecyclerView, mActivity and the refresh and
 * load-more hooks. onRefresh resets pageNum and fetches both the banners and page 0, while
 * onLoadMore increments pageNum and fetches that page. Network callbacks parse each reply and pass
 * the result to initBanner or initTopicData through a local runOnUiThread that drops the work when
 * the activity is gone or finishing. pageNum is shared between the requests and the handling of
 * their replies.
 */
package com.bm001.arena.ui.fragment;

import butterknife.BindView;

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

public class TopicMainFragment extends BaseRefreshFragment {

    @BindView(R.id.view_pager)
    AutoScrollViewPager mViewPager;

    @BindView(R.id.banner_indicator)
    CirclePageIndicator mBannerIndicator;

    private BannerAdapter mBannerAdapter;

    private TopicAdapter mTopicAdapter;

    private int pageNum = 0;
    private int pageSize = 10;

    @Override
    protected int provideContentView() {
        return R.layout.fragment_my_topic;
    }

    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        // The adapter starts empty; the listener is set right after, and a tap opens
        // TopicMainActivity for that topic.
        mTopicAdapter = new TopicAdapter(getContext(), new ArrayList<>(), "list", null);
        mTopicAdapter.setItemOnClickListener(new TopicFragment.ItemOnClickListener() {
            @Override
            public void onClick(TopicBean info) {
                TopicMainActivity.actionStart(mActivity, TopicListActivity.activityName, info, null);
            }
        });
        mRecyclerView.setAdapter(mTopicAdapter);
    }

    @Override
    public void onRefresh() {
        // Only a refresh reloads the banners; load-more fetches just the next list page.
        pageNum = 0;
        getTopicBanners();
        getTopicList();
    }

    @Override
    protected void onLoadMore() {
        // The page is advanced before the request; on failure getTopicList rolls it back so the
        // next pull asks for the same page.
        pageNum++;
        getTopicList();
    }

    /**
     * 获取轮播数据
     */
    private void getTopicBanners() {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryRecommendThemeList";
        HashMap<String, Object> params = new HashMap<>();

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {

            @Override
            public void onSuccess(Object obj) {
                HotTopicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), HotTopicListResponse.class);
                // Banners change only on an "ok" result; on any other result or on failure the
                // current banner stays and the error is only logged.
                if ("ok".equals(res.getResult())) {
                    List<TopicBean> topicBeanList = res.getData().getDataList();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initBanner(topicBeanList);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    /**
     * 查询全部主题列表
     */
    private void getTopicList() {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryThemeList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        final int requestPage = pageNum;

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {

            @Override
            public void onSuccess(Object obj) {
                LogUtils.v("obj===>" + obj);
                TopicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), TopicListResponse.class);
                // A reply without data becomes an empty list, so initTopicData still ends the
                // refresh or load-more; the result status is not checked here.
                List<TopicBean> topicBeans = res.getData() == null ? new ArrayList<>() : res.getData().getThemeVoList();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initTopicData(topicBeans);
                    }
                });
            }

            @Override
            public void onFailure(Object obj) {

                String error = obj.toString();
                LogUtils.e(error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed page 0 just ends the refresh. For a later page, pageNum is
                        // rolled back only if nothing changed it since the request: if page 3
                        // fails while pageNum is still 3, it becomes 2 and the next load-more asks
                        // for 3 again. If a refresh has reset it to 0 meanwhile, it is left alone.
                        if (requestPage == 0) {
                            finishRefresh();
                        } else {
                            if (pageNum == requestPage) {
                                pageNum--;
                            }
                            finishLoadMore();
                        }
                    }
                });
            }
        });
    }

    /**
     * Each call builds one StickBanner per topic, carrying only its photo URL, and installs a new
     * adapter. It restarts auto-scroll at 2000 ms with a scroll factor of 5.
     */
    private void initBanner(List<TopicBean> bannerList) {
        List<StickBanner> stickBanners = new ArrayList<>();
        for (TopicBean topicBean : bannerList) {
            StickBanner stickBanner = new StickBanner();
            stickBanner.setUrl(topicBean.getPhotoUrl());
            stickBanners.add(stickBanner);
        }
        mBannerAdapter = new BannerAdapter(stickBanners);
        mViewPager.setAdapter(mBannerAdapter);
        mBannerIndicator.setViewPager(mViewPager);
        mViewPager.setScrollFactor(5d);
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.startAutoScroll(2000);
        mViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager viewPager, int position) {
                // Banner positions match bannerList indexes, because one banner is built per topic
                // in the same order.
                TopicBean topicBean = bannerList.get(position);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("userId", AppConfig.getUserId());
                hashMap.put("userName", AppConfig.getUserName());
                // Logs a themeBanner analytics event with the user's id and name before opening
                // the topic.
                UMUtil.onEvent(getActivity(), "themeBanner", hashMap);
                TopicMainActivity.actionStart(mActivity, "", topicBean, topicBean.getThemeName());
            }
        });
    }

    private void initTopicData(List<TopicBean> topicBeanList) {
        // Page 0 replaces the list. For a later page, a null page or one shorter than pageSize,
        // e.g. 7 of 10, marks that no more data exists, and a full page keeps load-more enabled.
        if (pageNum == 0) {
            finishRefresh();
            mTopicAdapter.clear();
        } else {
            if (topicBeanList == null || topicBeanList.size() < pageSize) {
                finishLoadMoreNoData();
            } else {
                finishLoadMore();
            }
        }
        mTopicAdapter.addAll(topicBeanList);
    }

    /**
     * The runnable is dropped without running when mActivity is null or finishing, so no view is
     * touched after the host has gone.
     */
    private void runOnUiThread(Runnable runnable) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(runnable);
        }
    }
}
