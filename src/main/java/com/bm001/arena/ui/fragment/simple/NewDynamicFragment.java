package com.bm001.arena.ui.fragment.simple;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.adapter.dynamic.DynamicAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.event.AttentionRefreshEvent;
import com.bm001.arena.domain.event.DontLookTaEvent;
import com.bm001.arena.domain.event.DynamicDeleteEvent;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.domain.event.GoTopEvent;
import com.bm001.arena.domain.event.MainTabEvent;
import com.bm001.arena.domain.event.PersonDynamicRefreshEvent;
import com.bm001.arena.domain.model.Article;
import com.bm001.arena.domain.model.ContactDynamicBean;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.DynamicPage;
import com.bm001.arena.domain.model.DynamicRefreshTime;
import com.bm001.arena.domain.model.StickBanner;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.ArticleListResponse;
import com.bm001.arena.domain.reponse.DynamicListResponse;
import com.bm001.arena.domain.reponse.DynamicPageResponse;
import com.bm001.arena.domain.reponse.RecTopicListResponse;
import com.bm001.arena.domain.reponse.StickBannerResponse;
import com.bm001.arena.domain.reponse.TopicListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.PopWindowHelper;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.SoftKeyBoardListener;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.CustomRecyclerView;
import com.bm001.arena.widget.MyClassicsHeader;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.bm001.corelibs.base.BaseLazyFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态和话题页面的动态列表
 */
@SuppressLint("ValidFragment")
public class NewDynamicFragment extends BaseLazyFragment {

    private static final int pageSize = 10;
    DynamicAdapter adapter;
    List<ContactDynamicBean> dynamicBeans = new ArrayList<>();//动态数据
    public int pageNum = 0;
    public CustomRecyclerView dynamicRV;//动态列表
    RefreshLayout mRefreshLayout;//刷新容器
    TextView dynamicRemind;//关注动态刷新提醒
    DynamicRefreshTime dynamicRefreshTime = AppConfig.getRefreshDynamicTime();//刷新时间存放
    Context mContext;
    List<StickBanner> stickBannerList = new ArrayList<>();
    List<TopicBean> topicBeanList = new ArrayList<>();

    public enum TabType {
        Attention(0, "attention"),
        Recommend(1, "recommend"),
        QA(5, "qa"),
        TopicALL(3, "topicAll"),
        Topic(2, "topic");

        private int type;
        private String typeName;

        TabType(int type, String typeName) {
            this.type = type;
            this.typeName = typeName;
        }

        public int getType() {
            return type;
        }
    }

    private TabType tabType;
    public DynamicEvent dynamicEvent;
    private String themeId;

    public static NewDynamicFragment getInstance(TabType tabType) {
        NewDynamicFragment newDynamicFragment = new NewDynamicFragment();
        newDynamicFragment.tabType = tabType;
        return newDynamicFragment;
    }

    public static NewDynamicFragment getInstance(TabType tabType, String themeId) {
        NewDynamicFragment newDynamicFragment = new NewDynamicFragment();
        newDynamicFragment.tabType = tabType;
        newDynamicFragment.themeId = themeId;
        return newDynamicFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is used here, so this must run after attach.
        keyboardListener();
    }

    View fragmentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and returned again when the view is recreated, so the list
        // and its state survive.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fmt_dynamic_attention_recommend, null);
            dynamicRemind = fragmentView.findViewById(R.id.dynamic_remind);
            // After process recreation the factory-set tabType is gone. It is rebuilt from the
            // name stored in onSaveInstanceState and kept as the view tag and in the field.
            if (savedInstanceState != null) {
                String typeName = savedInstanceState.getString("typeName");
                if (typeName != null) {
                    if (TabType.Attention.typeName.equals(typeName)) {
                        fragmentView.setTag(TabType.Attention);
                    } else if (TabType.Recommend.typeName.equals(typeName)) {
                        fragmentView.setTag(TabType.Recommend);
                    } else if (TabType.Topic.typeName.equals(typeName)) {
                        fragmentView.setTag(TabType.Topic);
                    } else if (TabType.QA.typeName.equals(typeName)) {
                        fragmentView.setTag(TabType.QA);
                    } else if (TabType.TopicALL.typeName.equals(typeName)) {
                        fragmentView.setTag(TabType.TopicALL);
                    }
                    if (fragmentView.getTag() != null) {
                        tabType = (TabType) fragmentView.getTag();
                    }
                    // mRefreshLayout is still null at this point on a fresh fragment, so this call
                    // only queries once the layout exists.
                    initDynamicQuery();
                }
            }
        }
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //初始化刷新布局
        initRefreshView();
        //初始化列表
        initRecyclerView();
        // The lazy base may fetch (autoRefresh) in onViewCreated, so the views are set up first.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void fetchData() {
        // Lazy load: triggers a refresh the first time the tab becomes visible, and again on each
        // MainTabEvent.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 请求数据
     */

    public void initDynamicQuery() {
        // This does nothing until initRefreshView has run, that is, before onViewCreated.
        if (mRefreshLayout != null) {
            // The tag holds the tab type restored in onCreateView. It takes precedence over the
            // field set by getInstance.
            if (fragmentView.getTag() != null) {
                tabType = (TabType) fragmentView.getTag();
            }
            if (tabType == TabType.Attention || tabType == TabType.QA || tabType == TabType.TopicALL) {
                queryAttentionDynamic();
            } else if (tabType == TabType.Recommend) {
                // Recommend loads all three sources only on the first page. Load-more fetches just
                // the next feed page.
                if (pageNum == 0) {
                    dealAllObserable();
                } else {
                    // Load-more on Recommend reuses hotArticleList and hotTopicList from the first
                    // page. dealSuccessDynamic adds them only when pageNum is 0.
                    dealSuccessDynamicSingle();
                }
            } else if (tabType == TabType.Topic) {
                queryDiscoverTopic();
            }
        }
    }

    /**
     * 刷新动态
     */
    public void refreshInitDynamicQuery() {
        // Resets paging so the handlers below clear the list before adding new data.
        pageNum = 0;
        if (tabType == TabType.Attention || tabType == TabType.QA || tabType == TabType.TopicALL) {
            queryAttentionDynamic();
        } else if (tabType == TabType.Recommend) {
            dealAllObserable();
        } else if (tabType == TabType.Topic) {
            queryDiscoverTopic();
        }
    }

    private void queryStickBanner() {
        String url = Constant.SERVER_FW_URL + "/guide/getTopBannerList";
        HashMap<String, Object> params = new HashMap<>();

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                StickBannerResponse res = GsonHelper.getInstance().fromJson(obj.toString(), StickBannerResponse.class);
                if (res.getData() != null) {
                    stickBannerList = res.getData().getDataList();
                }
                // The feed is loaded whether or not the banner request succeeds.
                dealSuccessDynamicSingle();
            }

            @Override
            public void onFailure(Object obj) {
                dealSuccessDynamicSingle();
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    private void initRefreshView() {
        //下拉加载更多布局
        mRefreshLayout = fragmentView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                initDynamicQuery();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh restarts from page 0, and the handlers clear existing rows.
                pageNum = 0;
                initDynamicQuery();
            }

        });
        mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
        // Header and footer heights are in dp for this refresh library.
        mRefreshLayout.setHeaderHeight(34);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setDrawableSize(15));
        mRefreshLayout.setFooterHeight(34);
    }

    private void initRecyclerView() {
        dynamicRV = fragmentView.findViewById(R.id.dynamic_rv);
        DefaultItemAnimator animator = new
                DefaultItemAnimator();
        // 500 ms animations apply to item add and remove, for example when a dynamic is deleted.
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        dynamicRV.setItemAnimator(animator);
        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        dynamicRV.setLayoutManager(layoutManager);
        adapter = new DynamicAdapter(mContext, dynamicBeans);
        dynamicRV.setAdapter(adapter);
        dynamicRV.setFocusableInTouchMode(false);
    }

    public void queryAttentionDynamic() {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryDynamicPage";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("preRefreshTime", dynamicRefreshTime.getAttention());
        /**
         * 问答入口要调用问答请求动态列表接口
         */
        if (tabType.equals(TabType.QA)) {
            url = Constant.SERVER_FW_URL + "/dynamic/queryDynamicList";
            // Only the QA tab sends dynamicType, which is its enum value 5.
            params.put("dynamicType", tabType.type);
        }else if (tabType.equals(TabType.TopicALL)) {
            url = Constant.SERVER_FW_URL + "/dynamic/queryHotThemeDynamicList";
        }
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                LogUtils.v("obj===>" + obj);
                if (mContext != null) {
                    if (getActivity() instanceof MainTabActivity) {
                        // Type 3 is TopicALL. The theme list is fetched only while topicBeanList
                        // is empty, so it is loaded once per fragment and reused on later
                        // refreshes. Once it is filled, this tab goes to dealSuccessDynamicPage
                        // instead.
                        if (tabType.type == 3 && !Utils.listNotNull(topicBeanList)) {
                            String url = Constant.SERVER_FW_URL + "/dynamic/queryThemeList";
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("pageNum", 0);
                            params.put("pageSize", 50);
                            BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    TopicListResponse res = GsonHelper.getInstance().fromJson(data.toString(), TopicListResponse.class);
                                    if (res.getData() != null) {
                                        List<TopicBean> list = res.getData().getThemeVoList();
                                        //设置添加一个“更多”
                                        if (list.size() > 8) {
                                            topicBeanList.addAll(list.subList(0, 7));
                                            TopicBean topicBean = new TopicBean();
                                            topicBean.setThemeName("更多");
                                            topicBean.setId("收起");
                                            topicBean.setPhotoUrl("https://bm-oss.oss-cn-hangzhou.aliyuncs.com/arena/arenaimg/prod/frame/expand1.png");
                                            topicBean.setDesc("https://bm-oss.oss-cn-hangzhou.aliyuncs.com/arena/arenaimg/prod/frame/packup1.png");
                                            topicBeanList.add(topicBean);
                                            topicBeanList.addAll(list.subList(7, list.size()));
                                        } else {
                                            topicBeanList = list;
                                        }
                                    }
                                    // This parses obj, the outer dynamic response, not the theme
                                    // response. The dynamic page shows once the themes have
                                    // loaded.
                                    if (mContext != null) {
                                        dealSuccessMyDynamic(obj);
                                    }
                                }

                                @Override
                                public void onFailure(Object obj) {
                                    // If the theme list fails, the code falls back to the theme-id
                                    // query. The dynamic response already received is not shown.
                                    queryDiscoverTopic();
                                }
                            });
                        } else {
                            dealSuccessDynamicPage(obj);
                        }
                    } else {
                        dealSuccessMyDynamic(obj);
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                // pageNum 0 means a refresh is in progress; otherwise a load-more is. The matching
                // indicator is closed as failed.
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

    private void dealSuccessMyDynamic(Object obj) {
        DynamicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicListResponse.class);
        // On the first page, old rows are cleared before new ones are appended. Later pages append
        // only.
        if (pageNum == 0) {
            mRefreshLayout.finishRefresh();
            dynamicBeans.clear();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        if ("ok".equals(res.getResult())) {
            List<DynamicDetail> dynamicDetails = res.getData().getDataList();
            // An empty or missing page marks the footer as having no more data. Later load-more
            // gestures stop until the layout is reset.
            if (dynamicDetails == null || dynamicDetails.size() == 0) {
                mRefreshLayout.finishLoadmoreWithNoMoreData();
            }

            // The topic header row goes first, and only on the first page, so loading more never
            // repeats it.
            if (tabType.type == 3 && Utils.listNotNull(topicBeanList) && pageNum == 0) {
                //为话题页面，设置一个固定东西放到第一个
                ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                contactDynamicBean.setCombineType(-4);
                contactDynamicBean.setTopicBeanList(topicBeanList);
                dynamicBeans.add(contactDynamicBean);
            }

            if (dynamicDetails != null) {
                for (DynamicDetail dynamicDetail : dynamicDetails) {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(dynamicDetail);
                    contactDynamicBean.setDynamicDetail(dynamicDetail);
                    contactDynamicBean.setDynamicType(dynamicDetail.getDynamicVo().getDynamicType());
                    dynamicBeans.add(contactDynamicBean);
                }
            }
            // pageNum is advanced only on an "ok" result. A failed or non-ok page is requested
            // again with the same number on the next load-more.
            pageNum++;
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(dynamicBeans);
                }
            });
        }
    }

    private void dealSuccessDynamicPage(Object obj) {
        if (pageNum == 0) {
            mRefreshLayout.finishRefresh();
            dynamicBeans.clear();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        DynamicPageResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicPageResponse.class);
        if ("ok".equals(res.getResult())) {
            List<DynamicDetail> dynamicDetails = res.getData().getDataList();
            List<UserInfo> wantsUsers = res.getData().getWantsUserList();
            // Header rows are added only on the first page, in this fixed order: banner (-3),
            // topics (-4), recommend shop placeholder when shopCount is 0 (-2), wanted users (-1).
            // The adapter positions depend on this order.
            if (pageNum == 0) {
                //置顶轮播图处理
                if (Utils.listNotNull(stickBannerList)) {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(-3);
                    contactDynamicBean.setStickBannerList(stickBannerList);
                    dynamicBeans.add(contactDynamicBean);
                }

                //话题处理
                if (Utils.listNotNull(topicBeanList) && pageNum == 0) {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(-4);
                    contactDynamicBean.setTopicBeanList(topicBeanList);
                    dynamicBeans.add(contactDynamicBean);
                }

                //如果当前数据为推荐信息流，那么判断橱窗信息数量
                int shopCount = res.getData().getShopCount();
                if (tabType.equals(TabType.Recommend) && shopCount == 0) {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(-2);
                    dynamicBeans.add(contactDynamicBean);
                }

                if (wantsUsers != null && wantsUsers.size() > 0) {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(-1);
                    contactDynamicBean.setWantsUserList(wantsUsers);
                    dynamicBeans.add(contactDynamicBean);
                }
            }

            if (dynamicDetails != null) {
                for (DynamicDetail dynamicDetail : dynamicDetails) {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(dynamicDetail);
                    contactDynamicBean.setDynamicDetail(dynamicDetail);
                    contactDynamicBean.setDynamicType(dynamicDetail.getDynamicVo().getDynamicType());
                    dynamicBeans.add(contactDynamicBean);
                }
            }
            pageNum++;
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(dynamicBeans);
                }
            });

            //显示动态提醒
            showDynamicRemindAndRememberTime(res.getData().getTotalCount());
        }
    }

    /**
     * 查询最热板块
     */
    public Observable<List<Article>> querySimpleHotArticle() {
        Observable<List<Article>> observable = Observable.create(new ObservableOnSubscribe<List<Article>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Article>> e) throws Exception {
                String url = Constant.SERVER_FW_URL + "/article/querySimpleHotArticlePageList";
                HashMap<String, Object> params = new HashMap<>();
                BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        ArticleListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ArticleListResponse.class);
                        if ("ok".equals(res.getResult())) {
                            e.onNext(res.getData().getDataList() != null ? res.getData().getDataList() : new ArrayList<Article>());
                        } else {
                            e.onNext(new ArrayList<Article>());
                        }
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(Object obj) {
                        // Closes the refresh on failure. The empty list still lets zip complete.
                        mRefreshLayout.finishRefresh();
                        e.onNext(new ArrayList<Article>());
                        e.onComplete();
                        String error = obj.toString();
                        LogUtils.e(error);

                    }
                });
            }
        });
        return observable;
    }

    /**
     * 查询推荐话题
     */
    public Observable<List<TopicBean>> queryRecommondTopic() {
        Observable<List<TopicBean>> observable = Observable.create(new ObservableOnSubscribe<List<TopicBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<TopicBean>> e) throws Exception {
                String url = Constant.SERVER_FW_URL + "/theme/queryRecommendThemeList";
                HashMap<String, Object> params = new HashMap<>();
                // The current time is sent with each request.
                params.put("time", System.currentTimeMillis());
                BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        RecTopicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), RecTopicListResponse.class);
                        if ("ok".equals(res.getResult())) {
                            e.onNext(res.getData().getDataList() != null ? res.getData().getDataList() : new ArrayList<TopicBean>());
                        } else {
                            e.onNext(new ArrayList<TopicBean>());
                        }
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(Object obj) {
                        mRefreshLayout.finishRefresh();
                        e.onNext(new ArrayList<TopicBean>());
                        e.onComplete();
                        String error = obj.toString();
                        LogUtils.e(error);
                    }
                });
            }
        });
        return observable;
    }

    /**
     * 查询推荐列表数据
     */
    public Observable<Object> queryRecommendDynamic() {
        Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> e) throws Exception {
                String url = Constant.SERVER_FW_URL + "/dynamic/queryHotList";
                HashMap<String, Object> params = new HashMap<>();
                params.put("pageNum", pageNum);
                params.put("pageSize", pageSize);
                params.put("preRefreshTime", dynamicRefreshTime.getDiscoverRecommend());
                BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        e.onNext(obj);
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(Object obj) {
                        mRefreshLayout.finishRefresh();
                        // Passes the string "error" as a marker, so the zip combiner skips parsing
                        // and only closes the indicator.
                        e.onNext("error");
                        e.onComplete();
                        String error = obj.toString();
                        LogUtils.e(error);
                    }
                });
            }
        });
        return observable;
    }

    //请求板块、话题和动态
    List<Article> hotArticleList = new ArrayList<>();
    List<TopicBean> hotTopicList = new ArrayList<>();

    private void dealAllObserable() {
        // Runs the hot-article, recommended-topic and recommend-feed requests together. The
        // combiner runs only after all three have emitted, so hotArticleList and hotTopicList are
        // set before dealSuccessDynamic reads them. Each source emits a fallback value on failure
        // (an empty list, or the string "error"), so one failed request never blocks the other
        // two.
        Observable.zip(querySimpleHotArticle(), queryRecommondTopic(), queryRecommendDynamic(), new Function3<List<Article>, List<TopicBean>, Object, Object>() {
            @Override
            public Object apply(List<Article> articles, List<TopicBean> topicBeans, Object obj) throws Exception {
                hotArticleList = articles;
                hotTopicList = topicBeans;
                // queryRecommendDynamic emits the raw success object or the string "error". The
                // cast assumes the success object is also a String.
                String result = (String) obj;
                if ("error".equals(result)) {
                    if (pageNum == 0) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                } else {
                    dealSuccessDynamic(obj);
                }
                // The return value is ignored; zip needs a non-null result, and "1" only satisfies
                // that.
                return "1";
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private void dealSuccessDynamicSingle() {
        // Only the feed request runs; failures arrive as "error" and only close the indicator.
        queryRecommendDynamic().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object s) throws Exception {
                if ("error".equals(s)) {
                    if (pageNum == 0) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                } else {
                    dealSuccessDynamic(s);
                }
            }
        });
    }


    private void dealSuccessDynamic(Object obj) {
        // Rows for hot articles (12) and hot topics (13) are added only on the first page, ahead
        // of the feed items.
        DynamicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicListResponse.class);
        if (pageNum == 0) {
            mRefreshLayout.finishRefresh();
            dynamicBeans.clear();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        if ("ok".equals(res.getResult())) {
            List<DynamicDetail> dynamicDetails = res.getData().getDataList();
            //判断是否没有更多数据，隐藏footer
            if (dynamicDetails == null || dynamicDetails.size() == 0) {
                mRefreshLayout.finishLoadmoreWithNoMoreData();
            }

            if (Utils.listNotNull(hotArticleList) && pageNum == 0) {
                ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                contactDynamicBean.setCombineType(12);
                contactDynamicBean.setHotArticleList(hotArticleList);
                dynamicBeans.add(contactDynamicBean);
            }

            if (Utils.listNotNull(hotTopicList) && pageNum == 0) {
                ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                contactDynamicBean.setCombineType(13);
                contactDynamicBean.setTopicFourList(hotTopicList);
                dynamicBeans.add(contactDynamicBean);
            }

            if (dynamicDetails != null) {
                for (DynamicDetail dynamicDetail : dynamicDetails) {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(dynamicDetail);
                    contactDynamicBean.setDynamicDetail(dynamicDetail);
                    contactDynamicBean.setDynamicType(dynamicDetail.getDynamicVo().getDynamicType());
                    dynamicBeans.add(contactDynamicBean);
                }
            }
            pageNum++;
            Context context = mContext;
            if (context == null) {
                return;
            }
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(dynamicBeans);
                }
            });
            //显示动态提醒
            showDynamicRemindAndRememberTime(res.getData().getTotalCount());
        }
    }

    public void queryDiscoverTopic() {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryDynamicList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("themeId", themeId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (mContext != null) {
                    dealSuccessTopic(obj);
                }
            }

            @Override
            public void onFailure(Object obj) {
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

    private void dealSuccessTopic(Object obj) {
        DynamicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicListResponse.class);
        if (pageNum == 0) {
            mRefreshLayout.finishRefresh();
            dynamicBeans.clear();
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Topic refreshes clear the no-more-data state, so paging can resume after an
                    // earlier empty page.
                    mRefreshLayout.resetNoMoreData();
                }
            });
        } else {
            mRefreshLayout.finishLoadmore();
        }
        if ("ok".equals(res.getResult())) {
            List<DynamicDetail> dynamicDetails = res.getData().getDataList();
            if (dynamicDetails != null) {
                for (DynamicDetail dynamicDetail : dynamicDetails) {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(dynamicDetail);
                    contactDynamicBean.setDynamicDetail(dynamicDetail);
                    contactDynamicBean.setDynamicType(dynamicDetail.getDynamicVo().getDynamicType());
                    dynamicBeans.add(contactDynamicBean);
                }
            }
            pageNum++;
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(dynamicBeans);
                }
            });
        }
    }

    /**
     * 对提醒和刷新时间做操作
     *
     * @param totalCount 更新动态条数
     */
    private void showDynamicRemindAndRememberTime(int totalCount) {
        // pageNum was already incremented by the caller, so 1 means the first page just finished
        // loading. The reminder and the saved refresh time therefore update only on a refresh,
        // never on load-more.
        if (pageNum == 1) {
            if (tabType == TabType.Attention) {
                dynamicRefreshTime.setAttention(DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            } else if (tabType == TabType.Recommend) {
                dynamicRefreshTime.setDiscoverRecommend(DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            }
            // The saved time is sent as preRefreshTime on the next query of the same tab. This
            // lets the server count new items since the last refresh.
            AppConfig.setRefreshDynamicTime(dynamicRefreshTime);

            String content = "动态已更新";
            // The count text appears only for Attention and Recommend. Every other case, including
            // a count of 0, shows the generic text.
            if (totalCount > 0) {
                if (tabType == TabType.Attention || tabType == TabType.Recommend) {
                    content = "更新了" + totalCount + "条新动态";
                }
            }

            final String content1 = content;
            final Animation mShowAction = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
            final Animation mHiddenAction = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dynamicRemind.setText(content1);
                    dynamicRemind.setVisibility(View.VISIBLE);
                    dynamicRemind.startAnimation(mShowAction);
                }
            });
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Handler is created inside runOnUiThread, so it binds to the main looper
                    // even when this method runs on the io thread used by the zip.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dynamicRemind.setVisibility(View.GONE);
                            dynamicRemind.startAnimation(mHiddenAction);
                        }
                    }, 3000);
                }
            });
        }
    }

    /**
     * 不看他动态时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DontLookTaEvent event) {
        // Only the visible tab removes that user's items. Hidden tabs keep them until their next
        // refresh.
        if (getUserVisibleHint()) {
            Iterator<ContactDynamicBean> iterator = dynamicBeans.iterator();
            while (iterator.hasNext()) {
                ContactDynamicBean temp = iterator.next();
                if (temp.getDynamicDetail() != null) {
                    // Rows without a DynamicDetail are header rows and are left in place.
                    if (temp.getDynamicDetail().getDynamicVo().getUserId().equals(event.getUserCode())) {
                        iterator.remove();
                    }
                }
            }
            adapter.setData(dynamicBeans);
        }
    }

    /**
     * 监听软键盘弹出事件，滚动列表使当前条目显示在输入框上方
     */
    private void keyboardListener() {
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (dynamicEvent != null && dynamicEvent.getImageTextHolder() != null) {
                    int bottomViewHeight = 0;
                    // itemView.getBottom() is the distance from the screen bottom to the item's
                    // bottom. The list scrolls by the keyboard height minus that distance, plus
                    // 155dp for the input bar, so the item sits above the input.
                    int itemHeight = ScreenUtils.getScreenHeight(getActivity()) - dynamicEvent.getImageTextHolder().itemView.getBottom();
                    dynamicRV.scrollBy(0, (height - itemHeight + ScreenUtils.dip2px(AppContext.getInstance(), 155f) + bottomViewHeight));
                }
            }

            @Override
            public void keyBoardHide(int height) {
                //软键盘隐藏时调用
            }
        });
    }

    /**
     * 删除单条动态数据，
     *
     * @param dynamicDeleteEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DynamicDeleteEvent dynamicDeleteEvent) {
        // Removes only the first matching item, then stops.
        String dynamicId = dynamicDeleteEvent.getData();
        for (int i = 0; i < dynamicBeans.size(); i++) {
            ContactDynamicBean contactDynamicBean = dynamicBeans.get(i);
            if (contactDynamicBean != null) {
                DynamicDetail dynamicDetail = contactDynamicBean.getDynamicDetail();
                if (dynamicDetail != null && dynamicDetail.getDynamicVo() != null && dynamicId.equals(dynamicDetail.getDynamicVo().getId())) {
                    dynamicBeans.remove(i);
                    ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setData(dynamicBeans);
                        }
                    });
                    return;
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonDynamicRefreshEvent event) {
        if (getUserVisibleHint()) {
            // Waits 1000 ms before reloading from page 0, and only when this tab is visible.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    pageNum = 0;
                    initDynamicQuery();
                }
            }, 1000);
        }
    }

    /**
     * 关注变化后刷新刷新动态列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionRefreshEvent event) {
        pageNum = 0;
        initDynamicQuery();
    }

    /**
     * 滚动动态列表到顶部
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoTopEvent event) {
        // Only the tab whose numeric type matches the event scrolls to the top.
        if (event.getType() == tabType.getType()) {
            dynamicRV.smoothScrollToPosition(0);
        }
    }

    /**
     * 动态数据刷新，不用区分是在哪个界面，在哪个界面下的刷新事件都用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareInnerEvent(MainTabEvent innerEvent) {
        fetchData();
    }

    /**
     * 动态的回复处理，包括原动态和回复动态
     *
     * @param dynamicEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DynamicEvent dynamicEvent) {
        // Handles the event only in the visible tab of the activity that sent it, so two fragments
        // never open the input at once.
        if (getUserVisibleHint() && dynamicEvent.getSource() == getActivity()) {
            this.dynamicEvent = dynamicEvent;
            int type = dynamicEvent.getType();

            //动态的记录、原动态的信息需要
            DynamicDetail dynamicDetail = dynamicEvent.getDynamicDetail();
            // Reply events on a forward may carry only the original dynamic, so the draft key
            // falls back to its id.
            DynamicDetail.DynamicVo dynamicVo;
            if (dynamicDetail.getDynamicVo() != null) {
                dynamicVo = dynamicDetail.getDynamicVo();
            } else {
                dynamicVo = dynamicDetail.getOriginDynamicVo();
            }

            String content = "";
            String dynamicId = dynamicVo.getId();
            // Type 3 replies to the original dynamic and type 4 replies to a comment. Drafts are
            // keyed by the dynamic id, or by "dynamicId,userCode" when replying to a specific
            // user. The same keys are written in onSaveContentToLocal.
            if (type == 3) {
                //原动态的内容处理
                content = (String) SPUtils.get(getContext(), dynamicId, "");
            } else if (type == 4) {
                //回复内容
                if (dynamicEvent.getCurDynamicReply() != null) {
                    String key = dynamicId + "," + dynamicEvent.getCurDynamicReply().getUserCode();
                    content = (String) SPUtils.get(getContext(), key, "");
                } else {
                    content = (String) SPUtils.get(getContext(), dynamicId, "");
                }
            }
            PopWindowHelper helper = new PopWindowHelper(mContext);
            helper.setCommentResult(commentResult);
            helper.showPopDialog(content);

            if (type == 4) {
                helper.setShowHighLight(false);
                DynamicDetail.DynamicReply dynamicReply = dynamicEvent.getCurDynamicReply();
                if (dynamicReply != null) {
                    if (StrUtils.isNotNull(dynamicReply.getUserName())) {
                        helper.eventReply(dynamicReply.getUserName());
                    } else {
                        helper.eventHelloStr(dynamicReply.getHelloStr());
                    }
                }
            } else if (type == 3) {
                helper.setShowHighLight(true);
                //区分外链的原动态转发和普通动态的原动态转发,
                if (dynamicVo.getDynamicType() == 7) {
                    String name = dynamicVo.getExternalLinkVo().getTitle();
                    if (StrUtils.isNull(name)) {
                        name = dynamicVo.getName();
                    }
                    helper.eventForwardText(String.format(getString(R.string.card_forward_input_hint), name));
                } else {
                    helper.eventForward();
                }
            }
        }
    }

    PopWindowHelper.CommentResult commentResult = new PopWindowHelper.CommentResult() {
        @Override
        public void onResult(boolean isSend, String messageStr) {
            //发送评论
            if (isSend) {
                // Reads the event stored in onMessageEvent. A popup is shown only after that field
                // is set.
                int type = dynamicEvent.getType();
                if (type == 3) {
                    //处理动态原动态回复
                    if (adapter != null) {
                        // The fourth argument is 1 for a reply to the original dynamic and 0 for a
                        // comment reply. A target userCode is passed only when replying to a user.
                        adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(), messageStr, 1, "");
                    }
                } else if (type == 4) {
                    if (dynamicEvent.getCurDynamicReply() != null) {//点击回复
                        if (adapter != null) {
                            adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(), messageStr, 0, dynamicEvent.getCurDynamicReply().getUserCode());
                        }
                    } else {
                        if (adapter != null) {
                            adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(), messageStr, 0, "");
                        }
                    }
                }
            }
        }

        @Override
        public void onSaveContentToLocal(boolean isSave, String content) {
            if (isSave) {
                // Drafts are written only if the adapter exists, using the same keys that are read
                // when the popup opens.
                DynamicDetail dynamicDetail = dynamicEvent.getDynamicDetail();
                //与读取草稿时一致，无动态信息时使用原动态信息
                DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo() != null
                        ? dynamicDetail.getDynamicVo() : dynamicDetail.getOriginDynamicVo();
                String dynamicId = dynamicVo.getId();
                int type = dynamicEvent.getType();
                if (type == 3) {
                    //原动态处理
                    if (adapter != null) {
                        SPUtils.put(getContext(), dynamicId, content);
                    }
                } else if (type == 4) {
                    //回复处理
                    if (dynamicEvent.getCurDynamicReply() != null) {
                        if (adapter != null) {
                            String key = dynamicId + "," + dynamicEvent.getCurDynamicReply().getUserCode();
                            SPUtils.put(getContext(), key, content);
                        }
                    } else {
                        if (adapter != null) {
                            SPUtils.put(getContext(), dynamicId, content);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // mContext is cleared in onDetach. The list callbacks that arrive after detach check it
        // and drop their response.
        mContext = activity;
        // The EventBus registration matches onAttach with onDetach, so events keep arriving while
        // the view is destroyed but the fragment is still attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 保存当前类型
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the tab name so onCreateView can restore the type. tabType must be non-null here.
        outState.putString("typeName", tabType.typeName);
        super.onSaveInstanceState(outState);
    }
}
