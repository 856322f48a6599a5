package com.bm001.arena.na.app.jzj.page.home.clientclue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.IRefreshGroupOtherList;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.base.holder.adv.AdvertisingHolder;
import com.bm001.arena.na.app.base.holder.basis.HomePagerAdapter;
import com.bm001.arena.na.app.base.page.lazy.LazyConfig;
import com.bm001.arena.na.app.base.page.lazy.LazyStage;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.BusinessAllianceInfo;
import com.bm001.arena.na.app.jzj.bean.ClientClueGroupFilterInfo;
import com.bm001.arena.na.app.jzj.bean.ClientClueGroupInfo;
import com.bm001.arena.na.app.jzj.page.home.clientclue.bean.ClienSearchConditonItem;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomeFragment;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePage;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePageHolder;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePageListHolder;
import com.bm001.arena.na.app.jzj.page.home.fragment.PageNavData;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.cache.CacheModuleEnum;
import com.bm001.arena.service.layer.cache.CacheTypeEnum;
import com.bm001.arena.service.layer.event.EventPoolService;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.support.choose.callback.ISelectBoxCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.SelectListConfig;
import com.bm001.arena.support.choose.popup.SelectListPartShadowPopup;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.yxf.eventlivedata.EventLiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每个页面的头部 筛选 快捷筛选 全部客户 搜索 添加
 */
public class ClientClueHolder extends HomePageHolder implements View.OnClickListener {

    public static final String CLICK_TYPE_FILTER = "filter";
    public static final String CLICK_TYPE_SEARCH_CLUE = "searchClue";
    //当前选中的排序方式
    private int mSelectSortValue = 0;

    private RecyclerViewAdapter mSearchContionAdapter;

    private ClientClueHomeHeaderHolder mClientClueHomeHeaderHolder;

    //盟主简报参数
    public BusinessAllianceInfo mBusinessAllianceInfo;

    /**
     * Quick-filter chips per tab, keyed by the tab index 0 to 3.
     */
    private Map<Integer, List<ClienSearchConditonItem>> mClienSearchConditonItems;
    /**
     * Checked chip per tab; each entry starts with that tab's "all" chip.
     */
    public Map<Integer, ClienSearchConditonItem> mLastClienSearchConditonItem;
    //用户的筛选参数
    private JSONObject mFilterParam = new JSONObject();
    private String mLastFilterParam;

    /**
     * Follow statistics per tab index. It is filled from background requests and cleared when the
     * filter changes.
     */
    private Map<Integer, ClientClueGroupFilterInfo> mPageFollowStatisticsCache;
    private int mFollowStatisticsGeneration;

    private boolean mSelectCondtionItemFlag;
    private boolean mSelectCondtionItemCheckFlag;

    //失效公共池的
    private ClientClueListHolder mInvalidCluePageList;

    public ClientClueHolder(Activity activity, BusinessAllianceInfo businessAllianceInfo) {
        super(activity);
        this.mBusinessAllianceInfo = businessAllianceInfo;
        initHolder(activity);
    }

    public ClientClueHolder(Activity activity) {
        super(activity);
        initHolder(activity);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_client_clue;
    }

    @Override
    protected void initViewConfig() {
        mPageFollowStatisticsCache = new HashMap<>(4);

        configHeader();
        mPageSize = 4;
        initSearchConditonItem();

        EventPoolService eventPoolService = (EventPoolService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.EVENT_POOL);
        if (eventPoolService != null) {
            EventLiveData<Object> mLiveData = new EventLiveData<>(0, true);
            // The event name depends on the mode, so an alliance list page and the home page each
            // receive only their own clicks.
            eventPoolService.registerEvent(mHostActivity, mBusinessAllianceInfo != null ? "jzj_event_client_clue_list_page" : "jzj_event_client_clue_list_page_home", mLiveData);

            // The host activity must be a LifecycleOwner, or this cast throws.
            mLiveData.observe((LifecycleOwner) mHostActivity, o -> {
                // A String payload names an action; a View payload is dispatched by its id.
                if (o instanceof String) {
                    String clickType = (String) o;

                    switch (clickType) {
                        case CLICK_TYPE_FILTER:
                            clueFilter();
                            break;
                        case CLICK_TYPE_SEARCH_CLUE:
                            searchClue();
                            break;
                        default:
                            break;
                    }
                } else if (o instanceof View) {
                    View view = (View) o;

                    int id = view.getId();
                    if (id == R.id.tv_search) {
                        searchClue();
                    } else if (id == R.id.ll_add) {
                        addClue();
                    } else if (id == R.id.rl_filter_btn) {
                        clueFilter();
                    } else if (id == R.id.rl_sort_btn) {
                        // The tapped view is the anchor of the sort popup.
                        showSelectMenu(view);
                    } else if (id == R.id.ll_setting) {
                        settingClue(view);
                    }

                }
            });
        }
    }

    private void configAdvView() {
        //设置广告模块
        LinearLayout mLlAdvContainer = (LinearLayout) $(R.id.ll_adv_container);
        AdvertisingHolder holder = new AdvertisingHolder();
        mLlAdvContainer.addView(holder.getRootView());

        // The app bar is resized only when the advertising holder calls this runnable back.
        holder.refreshData(AdvertisingHolder.LOCATION_CLUE, new Runnable() {
            @Override
            public void run() {
                // For example, with a screen width of 1080 and getDip10 of 30, the banner is 1080
                // * 88 / 355 + 72, or 339. The app bar becomes 339 + 408 = 747.
                int bannerHeight = (int)(UIUtils.getScreenWidth() * 88 / 355 + UIUtils.getDip10() * 2.4);

                AppBarLayout mAblContainer = (AppBarLayout) $(R.id.abl_container);
                ViewGroup.LayoutParams mAblContainerParams = mAblContainer.getLayoutParams();
                mAblContainerParams.height = (int)(bannerHeight + UIUtils.getDip10() * 13.6);
                mAblContainer.setLayoutParams(mAblContainerParams);
            }
        });
    }

    private void configHeader() {
        BaseHolder headerHolder;
        // Which header is built depends on mBusinessAllianceInfo, so it must be set before this
        // runs. Only the home variant gets the advertising block.
        if (mBusinessAllianceInfo != null) {
            headerHolder = new ClientClueListHeaderHolder();
        } else {
            mClientClueHomeHeaderHolder = new ClientClueHomeHeaderHolder();
            headerHolder = mClientClueHomeHeaderHolder;

            configAdvView();
        }
        //全部客户
        LinearLayout mLlHeadContainer = (LinearLayout) $(R.id.ll_head_container);
        mLlHeadContainer.addView(headerHolder.getRootView());
    }

    private void initSearchConditonItem() {
        RecyclerView mRvConditionItemList = (RecyclerView) findViewById(R.id.rv_condition_item_list);
        // Four chips per row; the override makes each chip fill its cell's width.
        GridLayoutManager mVoucherListLayoutManager = new GridLayoutManager(UIUtils.getContext(), 4) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mRvConditionItemList.setLayoutManager(mVoucherListLayoutManager);

        // Keys 0 to 3 follow the tab order in initList. Pages 0 and 1 get separate lists with the
        // same chips, so their counts and checked states stay apart.
        mClienSearchConditonItems = new HashMap<>(4);
        mClienSearchConditonItems.put(0, new ArrayList<ClienSearchConditonItem>(8));
        mClienSearchConditonItems.put(1, new ArrayList<ClienSearchConditonItem>(8));
        mClienSearchConditonItems.put(2, new ArrayList<ClienSearchConditonItem>(8));
        mClienSearchConditonItems.put(3, new ArrayList<ClienSearchConditonItem>(8));

        mLastClienSearchConditonItem = new HashMap<>();

        configWaitFollowSearchConditonData(mClienSearchConditonItems.get(0), 0);
        configWaitFollowSearchConditonData(mClienSearchConditonItems.get(1), 1);
        configSignedSearchConditonData(mClienSearchConditonItems.get(2), 2);
        configInvalidSearchConditonData(mClienSearchConditonItems.get(3), 3);

        // The adapter starts on page 0's list; switchPage swaps in the list of the selected tab.
        RecyclerViewAdapter goodsAdapter = new RecyclerViewAdapter(mClienSearchConditonItems.get(0), false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder<ClienSearchConditonItem> baseViewHolder = new ClientClueSearchConditonItemHolder(parent, ClientClueHolder.this);
                baseViewHolder.setListViewHolder(null);
                return baseViewHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder viewHolder) {
                return null;
            }
        };
        mSearchContionAdapter = goodsAdapter;
        mRvConditionItemList.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Item order here is what showFollowStatisticsInfo expects for page 3: total, followed in five
     * days, this month, this week, last month.
     */
    private void configInvalidSearchConditonData(List<ClienSearchConditonItem> array, int page) {
        //全部客户
        ClienSearchConditonItem clienSearchConditonItem = new ClienSearchConditonItem("全部客户", true);
        mLastClienSearchConditonItem.put(page, clienSearchConditonItem);

        array.add(clienSearchConditonItem);
        //近五天跟进过
        JSONObject mState3JSONObject = new JSONObject();
        Date date = new Date();
        // Bound is 00:00:00 five days back. For example, on the 10th at 15:00 it gives the 5th at
        // 00:00:00.
        long time = DateUtil.setTime(DateUtil.addDay(date, -5), -1, -1, 0, 0, 0).getTime();
        mState3JSONObject.put("minFollowTime", time);
        array.add(new ClienSearchConditonItem("近5天跟进过", mState3JSONObject));

        //本月录入
        JSONObject mState4JSONObject = new JSONObject();
        mState4JSONObject.put("minAddTime", DateUtil.setTime(new Date(), -1, 1, 0, 0, 0).getTime());
        array.add(new ClienSearchConditonItem("本月录入", mState4JSONObject));

        //本周录入
        JSONObject mState5JSONObject = new JSONObject();
        Date mondayDate = DateUtil.getThisWeekMonday(date);
        mState5JSONObject.put("minAddTime", DateUtil.setTime(mondayDate, -1, -1, 0, 0, 0).getTime());
        array.add(new ClienSearchConditonItem("本周录入", mState5JSONObject));

        //上月录入
        JSONObject mState6JSONObject = new JSONObject();
        // Last month runs from its first day at 00:00:00 to its last day at 23:59:59. Run in
        // March, that is 1 February to 28 or 29 February.
        Date state6Date = DateUtil.setTime(DateUtil.addMonth(date, -1), -1, 1, 0, 0, 0);
        mState6JSONObject.put("minAddTime", state6Date.getTime());

        Date endTime = DateUtil.getLastDayOfMonth(state6Date);
        mState6JSONObject.put("maxAddTime", DateUtil.setTime(endTime, -1, DateUtil.getDay(endTime), 23, 59, 59).getTime());
        array.add(new ClienSearchConditonItem("上月录入", mState6JSONObject));
    }

    /**
     * Item order here is what showFollowStatisticsInfo expects for page 2: total, then
     * serviceState 1 to 5, then contact today.
     */
    private void configSignedSearchConditonData(List<ClienSearchConditonItem> array, int page) {
        JSONObject jsonObject = new JSONObject();

        //全部客户
        ClienSearchConditonItem allSearchCondinItem = new ClienSearchConditonItem("全部客户", true);
        mLastClienSearchConditonItem.put(page, allSearchCondinItem);
        array.add(allSearchCondinItem);

        jsonObject = new JSONObject();
        Date date = new Date();
        //服务中
        JSONObject mState0JSONObject = new JSONObject();
        mState0JSONObject.put("serviceState", 1);
        array.add(new ClienSearchConditonItem("服务中", mState0JSONObject));
        //将要服务
        JSONObject mState1JSONObject = new JSONObject();
        mState1JSONObject.put("serviceState", 2);
        array.add(new ClienSearchConditonItem("将要服务", mState1JSONObject));
        //快到期
        JSONObject mState2JSONObject = new JSONObject();
        mState2JSONObject.put("serviceState", 3);
        array.add(new ClienSearchConditonItem("快到期", mState2JSONObject));
        //服务结束
        JSONObject mState3JSONObject = new JSONObject();
        mState3JSONObject.put("serviceState", 4);
        array.add(new ClienSearchConditonItem("服务结束", mState3JSONObject));
        //未登记合同
        JSONObject mState4JSONObject = new JSONObject();
        mState4JSONObject.put("serviceState", 5);
        array.add(new ClienSearchConditonItem("未登记合同", mState4JSONObject));
        //今日联系
        JSONObject mState5JSONObject = new JSONObject();
        // Only a lower bound is sent here; the contact-today chip on pages 0 and 1 also caps it at
        // 23:59:59.
        long time = DateUtil.setTime(date, -1, -1, 0, 0, 0).getTime();
        mState5JSONObject.put("minNextFollowTime", time);
        array.add(new ClienSearchConditonItem("今日联系", mState5JSONObject));
    }

    /**
     * Item order here is what showFollowStatisticsInfo expects for pages 0 and 1: total, not
     * followed, assigned, contact today, this month, last month, this week, last week. Reordering
     * these lines shows the wrong counts.
     */
    private void configWaitFollowSearchConditonData(List<ClienSearchConditonItem> array, int page) {
        //全部线索
        ClienSearchConditonItem allSearchCondinItem = new ClienSearchConditonItem("全部线索", true);
        mLastClienSearchConditonItem.put(page, allSearchCondinItem);
        array.add(allSearchCondinItem);

        //超3天未跟进
        JSONObject mState0JSONObject = new JSONObject();
        Date date = new Date();
        // The same start-of-day three days back is the upper follow bound for one chip and the
        // lower assign bound for the next.
        long time = DateUtil.setTime(DateUtil.addDay(date, -3), -1, -1, 0, 0, 0).getTime();
        mState0JSONObject.put("maxFollowTime", time);
        array.add(new ClienSearchConditonItem("超3天未跟进", mState0JSONObject));
        //近3天分配
        JSONObject mState00JSONObject = new JSONObject();
        time = DateUtil.setTime(DateUtil.addDay(date, -3), -1, -1, 0, 0, 0).getTime();
        mState00JSONObject.put("minAssignTime", time);
        array.add(new ClienSearchConditonItem("近3天分配", mState00JSONObject));

        //今日联系
        JSONObject mState200JSONObject = new JSONObject();
        date = new Date();
        time = DateUtil.setTime(date, -1, -1, 0, 0, 0).getTime();
        mState200JSONObject.put("minNextFollowTime", time);

        // Today's contacts are limited to the range 00:00:00 to 23:59:59.
        Date endTime = DateUtil.setTime(date, -1, -1, 23, 59, 59);
        mState200JSONObject.put("maxNextFollowTime", endTime.getTime());
        array.add(new ClienSearchConditonItem("今日联系", mState200JSONObject));

        //本月录入
        JSONObject mState1JSONObject = new JSONObject();
        mState1JSONObject.put("minAddTime", DateUtil.setTime(new Date(), -1, 1, 0, 0, 0).getTime());
        array.add(new ClienSearchConditonItem("本月录入", mState1JSONObject));

        //上月录入
        JSONObject mState2JSONObject = new JSONObject();
        Date state6Date = DateUtil.setTime(DateUtil.addMonth(date, -1), -1, 1, 0, 0, 0);
        mState2JSONObject.put("minAddTime", state6Date.getTime());

        endTime = DateUtil.getLastDayOfMonth(state6Date);
        mState2JSONObject.put("maxAddTime", DateUtil.setTime(endTime, -1, DateUtil.getDay(endTime), 23, 59, 59).getTime());
        array.add(new ClienSearchConditonItem("上月录入", mState2JSONObject));

        //本周录入
        JSONObject mState3JSONObject = new JSONObject();
        Date mondayDate = DateUtil.getThisWeekMonday(date);
        mState3JSONObject.put("minAddTime", DateUtil.setTime(mondayDate, -1, -1, 0, 0, 0).getTime());
        array.add(new ClienSearchConditonItem("本周录入", mState3JSONObject));

        //上周录入
        JSONObject mState4JSONObject = new JSONObject();
        // Last week runs from its Monday at 00:00:00 to Monday plus six days at 23:59:59, the
        // following Sunday.
        mondayDate = DateUtil.geLastWeekMonday(date);
        mState4JSONObject.put("minAddTime", DateUtil.setTime(mondayDate, -1, -1, 0, 0, 0).getTime());
        endTime = DateUtil.setTime(DateUtil.addDay(mondayDate, 6), -1, -1, 23, 59, 59);
        mState4JSONObject.put("maxAddTime", endTime.getTime());
        array.add(new ClienSearchConditonItem("上周录入", mState4JSONObject));
    }

    private void initList() {
        mPageSize = 4;
        mQueryCondition = new JSONObject();
        // The default sort, optTime descending, is the same as option 0, which mSelectSortValue
        // starts at.
        mQueryCondition.put("pageSize", 10);

        JSONArray mSortInfos = new JSONArray();
        JSONObject mSortJSONObject = new JSONObject();
        mSortJSONObject.put("field", "optTime");
        mSortJSONObject.put("sort", "desc");
        mSortInfos.add(mSortJSONObject);
        mQueryCondition.put("sortInfos", mSortInfos);

        mVpPageContainer = (ViewPager) findViewById(R.id.vp_page_container);
        mStlNav = (CommonTabLayout) findViewById(R.id.tl_nav);
        mPageNavDataList = new ArrayList<>(mPageSize);
        // The second value is the state sent to the server for that tab, using the codes listed in
        // queryNavDataInfo. The tab index, not this id, selects the chip list and the count field.
        mPageNavDataList.add(new PageNavData("待跟进线索", 1, 0));
        mPageNavDataList.add(new PageNavData("跟进中潜客", 3, 0));
        mPageNavDataList.add(new PageNavData("已签约客户", 5, 0));
        mPageNavDataList.add(new PageNavData("失效公共池", 9, 0));
        // The limit equals the tab count, so all four list pages stay alive while swiping.
        mVpPageContainer.setOffscreenPageLimit(mPageSize);
        mListPages = new ArrayList<>(mPageSize);

        for (int i = 0; i < mPageSize; i++) {
            ClientClueListHolder clientClueListPageHolder = new ClientClueListHolder(i, this, mQueryCondition);
            PageNavData clueNavData = mPageNavDataList.get(i);
            // The invalid pool page is found by its state id, so it stays correct if tab order
            // changes.
            if (clueNavData.id == 9) {
                mInvalidCluePageList = clientClueListPageHolder;
            }
            clientClueListPageHolder.getOneselfQueryCondition().put("state", clueNavData.id);
            BusinessAllianceInfo.configParam(clientClueListPageHolder.getOneselfQueryCondition(), mBusinessAllianceInfo);
            mListPages.add(clientClueListPageHolder);

            // The anonymous class needs an effectively final copy of the loop index.
            int finalI = i;
            clientClueListPageHolder.setRefreshGroupOtherList(new IRefreshGroupOtherList() {
                @Override
                public void refreshGroupOtherList() {
                    refreshAllListPage(finalI);
                }
            });
        }
        // Only the per-page conditions carry a state; the shared one must not.
        mQueryCondition.remove("state");
        mAdapter = new HomePagerAdapter(mListPages);
        mVpPageContainer.setAdapter(mAdapter);
        showNavInfo();
        // Follow statistics are requested only after the tab counts arrive. Only page 0 is drawn
        // on arrival; the others are just cached until their tab is selected.
        queryNavDataInfo(new Runnable() {
            @Override
            public void run() {
                //查询每个页面的分组统计情况信息
                for (int i = 0; i < mPageNavDataList.size(); i++) {
                    PageNavData clueNavData = mPageNavDataList.get(i);
                    queryFollowStatistics(i, clueNavData.id, i == 0);
                }
            }
        });
    }

    @Override
    public void queryNavDataInfo(Runnable queryEndRunnable) {
        // Requests run on the long pool; tab numbers and the callback are applied on the main
        // thread.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                // The user filter is added after the shared condition, so its keys win on a clash.
                // The fixed keys set next override both.
                jsonObject.putAll(mQueryCondition);
                jsonObject.putAll(mFilterParam);

                jsonObject.put("groupField", "state");

                BusinessAllianceInfo.configParam(jsonObject, mBusinessAllianceInfo);

                String url = BusinessAllianceInfo.replaceUrl(jsonObject, "/b/clue/countStatistics");
                SimpleResponseData data = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + url, jsonObject.toJSONString(), ClientClueGroupInfo.class);
                // A failed or empty response is dropped silently. The tab numbers stay as they
                // were and queryEndRunnable never runs, so in that case initList requests no
                // follow statistics either.
                if (data == null || data.data == null) {
                } else {
                    ClientClueGroupInfo clientClueGroupInfo = (ClientClueGroupInfo) data.data;
                    if (clientClueGroupInfo == null) {
                    } else {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < mPageNavDataList.size(); i++) {
                                    //'1=线索，2=已分配线索，3=跟进中，4=已登记合同，5=已签约，6=服务结束，7=放弃，8=公共池,9=失效公共池
                                    switch (i) {
                                        case 0:
                                            mPageNavDataList.get(i).number = clientClueGroupInfo.unContactNum;
                                            break;
                                        case 1:
                                            mPageNavDataList.get(i).number = clientClueGroupInfo.followingNum;
                                            break;
                                        case 2:
                                            mPageNavDataList.get(i).number = clientClueGroupInfo.signedNum;
                                            break;
                                        case 3:
                                            mPageNavDataList.get(i).number = clientClueGroupInfo.cancelNum;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                showNavInfo();

                                if (queryEndRunnable != null) {
                                    queryEndRunnable.run();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public void queryFollowStatistics(int page, int state, boolean refresh) {
        final int generation = mFollowStatisticsGeneration;
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putAll(mQueryCondition);
                jsonObject.putAll(mFilterParam);

                jsonObject.put("state", state);

                BusinessAllianceInfo.configParam(jsonObject, mBusinessAllianceInfo);

                String url = BusinessAllianceInfo.replaceUrl(jsonObject, "/b/clue/followStatistics");
                SimpleResponseData data = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + url, jsonObject.toJSONString(), ClientClueGroupFilterInfo.class);
                if (data == null || data.data == null) {
                } else {
                    ClientClueGroupFilterInfo clientClueGroupInfo = (ClientClueGroupFilterInfo) data.data;
                    if (clientClueGroupInfo == null) {
                    } else {
                        // The result is cached even when refresh is false, so switching to that
                        // tab later shows it without a new request.
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (generation != mFollowStatisticsGeneration) {
                                    return;
                                }
                                mPageFollowStatisticsCache.put(page, clientClueGroupInfo);
                                if (refresh) {
                                    showFollowStatisticsInfo(page);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void switchPage(int currentPosition, boolean firstCalci) {
        // Shows statistics for the new tab, then points the shared chip adapter at that tab's
        // chips.
        refreshStatisticsInfo(currentPosition, firstCalci);

        List<ClienSearchConditonItem> clienSearchConditonItems = mClienSearchConditonItems.get(currentPosition);
        mSearchContionAdapter.updateData(clienSearchConditonItems);

        UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "clueStatus");
        checkInvalidCustomerShare(currentPosition);
    }

    @Override
    public void refrshCurrentList(boolean needCheckLastQueryParam, boolean doRefrsh) {
        super.refrshCurrentList(needCheckLastQueryParam, doRefrsh);
        checkInvalidCustomerShare(mCurrentPosition);
    }

    /**
     * Only the invalid pool tab, index 3, reacts. The session flag is deleted even when the
     * refresh throws, so each share triggers at most one automatic refresh.
     */
    private void checkInvalidCustomerShare(int currentPosition) {
        //失效公共池
        if (currentPosition == 3) {
            //公共池失效客户分享到了客户跟进页
            String invalidCustomerShare = ServiceLayerManager.getInstance().mCacheService.read(CacheTypeEnum.session, CacheModuleEnum.rn, "invalidCustomerShare", String.class, "");
            if (!TextUtils.isEmpty(invalidCustomerShare)) {
                //自动刷新公共池失效客户
                try {
                    mListPages.get(currentPosition).autoRefreshList();
                } catch (Exception e) {
                }
                ServiceLayerManager.getInstance().mCacheService.delete(CacheTypeEnum.session, CacheModuleEnum.rn, "invalidCustomerShare", String.class);
            }
        }
    }

    private void refreshStatisticsInfo(int page, boolean firstCalci) {
        // Moving to another tab drops the temporary query values left from the previous one.
        if (mLastCurrentPosition != page) {
            // 切换页面重置查询参数
            mTempQueryCondition.clear();
        }

        // Both branches make the same call, so a page without a cached entry is always queried
        // with refresh on, whatever firstCalci is. A cached page is shown straight from the cache.
        if (!mPageFollowStatisticsCache.containsKey(page) && firstCalci) {
            queryFollowStatistics(page, mPageNavDataList.get(page).id, true);
        } else if (!mPageFollowStatisticsCache.containsKey(page)) {
            queryFollowStatistics(page, mPageNavDataList.get(page).id, true);
        } else {
            showFollowStatisticsInfo(page);
        }
    }

    /**
     * Chip counts are written by position, so each branch here must follow the item order built in
     * the matching config method. Pages 0 and 1 share one order, page 2 another, and page 3 puts
     * this week before last month, unlike pages 0 and 1. Positions without a case keep their old
     * count. Nothing changes until this page has a cached entry.
     */
    private void showFollowStatisticsInfo(int page) {
        List<ClienSearchConditonItem> clienSearchConditonItems = mClienSearchConditonItems.get(page);

        ClientClueGroupFilterInfo info = mPageFollowStatisticsCache.get(page);
        if (info == null) {
            return;
        }

        for (int i = 0; i < clienSearchConditonItems.size(); i++) {
            if (page == 0 || page == 1) {
                switch (i) {
                    case 0:
                        clienSearchConditonItems.get(i).size = info.totalNum;
                        break;
                    case 1:
                        clienSearchConditonItems.get(i).size = info.unFollowNum;
                        break;
                    case 2:
                        clienSearchConditonItems.get(i).size = info.assignNum;
                        break;
                    case 3:
                        clienSearchConditonItems.get(i).size = info.todayContractNum;
                        break;
                    case 4:
                        clienSearchConditonItems.get(i).size = info.currentMonthNum;
                        break;
                    case 5:
                        clienSearchConditonItems.get(i).size = info.preMonthNum;
                        break;
                    case 6:
                        clienSearchConditonItems.get(i).size = info.currentWeekNum;
                        break;
                    case 7:
                        clienSearchConditonItems.get(i).size = info.preWeekNum;
                        break;
                    default:
                        break;
                }
            } else if (page == 2) {
                switch (i) {
                    case 0:
                        clienSearchConditonItems.get(i).size = info.totalNum;
                        break;
                    case 1:
                        clienSearchConditonItems.get(i).size = info.inServiceNum;
                        break;
                    case 2:
                        clienSearchConditonItems.get(i).size = info.willServiceNum;
                        break;
                    case 3:
                        clienSearchConditonItems.get(i).size = info.expireServiceNum;
                        break;
                    case 4:
                        clienSearchConditonItems.get(i).size = info.endServiceNum;
                        break;
                    case 5:
                        clienSearchConditonItems.get(i).size = info.unregisteredServiceNum;
                        break;
                    case 6:
                        clienSearchConditonItems.get(i).size = info.todayContractNum;
                        break;
                    default:
                        break;
                }
            } else if (page == 3) {
                switch (i) {
                    case 0:
                        clienSearchConditonItems.get(i).size = info.totalNum;
                        break;
                    case 1:
                        clienSearchConditonItems.get(i).size = info.followNum;
                        break;
                    case 2:
                        clienSearchConditonItems.get(i).size = info.currentMonthNum;
                        break;
                    case 3:
                        clienSearchConditonItems.get(i).size = info.currentWeekNum;
                        break;
                    case 4:
                        clienSearchConditonItems.get(i).size = info.preMonthNum;
                        break;
                    default:
                        break;
                }
            }
        }

        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (mSearchContionAdapter != null) {
                    mSearchContionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * "全部" leaves the key absent. A null key stores an empty string.
     */
    private void configChooseFilterValue(String value, String keyParamNmae, String valueParamNmae) {
        //全部
        removeContionItem(valueParamNmae);

        if ("全部".equals(keyParamNmae)) {
        } else {
            if ("全部".equals(keyParamNmae) || keyParamNmae == null) {
                value = "";
            }
            mQueryCondition.put(valueParamNmae, value);
        }
    }

    /**
     * Removes the key from the shared condition and from every page condition.
     */
    private void removeContionItem(String valueParamNmae) {
        if (mQueryCondition.containsKey(valueParamNmae)) {
            mQueryCondition.remove(valueParamNmae);
        }

        for (HomePageListHolder page : mListPages) {
            JSONObject pageQueryCondition = page.getQueryCondition();
            if (pageQueryCondition.containsKey(valueParamNmae)) {
                pageQueryCondition.remove(valueParamNmae);
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The tab is marked to refresh on return. The search page opens only when the RN service is
     * registered, but the click is logged either way.
     */
    public void searchClue() {
        //返回时，当前tab需要刷新
        HomeFragment.needPageOnResumeRefresh(HomePage.clientClue);
        HomeFragment.mPartialRefreshFlag = false;

        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            Map<String, Object> param = new HashMap<>(2);
            BusinessAllianceInfo.configParam(param, mBusinessAllianceInfo);

            ARouter.getInstance().build("/jzj/JZJPubSearch").withInt("searchType", 2).withObject("param", param).navigation();
        }
        UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "clueSearch");
    }

    public void addClue() {
        //返回时，当前tab需要刷新
        HomeFragment.needPageOnResumeRefresh(HomePage.clientClue);
        HomeFragment.mPartialRefreshFlag = false;

        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.requestOpenPage("ClueAdd", "新增");
        }
    }

    public void settingClue(View v) {
        //返回时，当前tab需要刷新
        HomeFragment.needPageOnResumeRefresh(HomePage.clientClue);
        HomeFragment.mPartialRefreshFlag = false;

        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.requestOpenPage("CustomeManagementSetting", "设置");
        }
    }

    public void showSelectMenu(View view) {
        Activity context = ArenaBaseActivity.getForegroundActivity();

        SelectListConfig selectListConfig = new SelectListConfig();
        selectListConfig.textToLeft = true;
        selectListConfig.needSelectedTick = true;

        // Values "0" to "5" must match the cases in configSortParam.
        List<ChooseFilterItemData> list = new ArrayList();
        list.add(new ChooseFilterItemData("按更新时间-新的排前", "0"));
        list.add(new ChooseFilterItemData("按更新时间-旧的排前", "1"));
        list.add(new ChooseFilterItemData("按录入时间-新的排前", "2"));
        list.add(new ChooseFilterItemData("按录入时间-旧的排前", "3"));
        list.add(new ChooseFilterItemData("按关系时间-新的排前", "4"));
        list.add(new ChooseFilterItemData("按关系时间-旧的排前", "5"));

        for (ChooseFilterItemData chooseFilterItemData : list) {
            if (chooseFilterItemData.value.equals(String.valueOf(mSelectSortValue))) {
                chooseFilterItemData.checked = true;
            } else {
                chooseFilterItemData.checked = false;
            }
        }

        SelectListPartShadowPopup selectListPartShadowPopup = new SelectListPartShadowPopup(context, selectListConfig, list, new ISelectBoxCallback() {
            @Override
            public void selectFinish(List<ChooseFilterItemData> selectedValues, List<ChooseFilterItemData> notSelectedValues) {
                // An empty selection leaves the sort unchanged; only the first selected item is
                // used.
                if (selectedValues == null || selectedValues.size() == 0) {
                    return;
                }
                ChooseFilterItemData chooseFilterItemData = selectedValues.get(0);
                configSortParam(chooseFilterItemData.value);
            }

            @Override
            public void cancel() {
            }
        });

        new XPopup.Builder(context)
                .atView(view)
                .isDestroyOnDismiss(true)
                .isCenterHorizontal(false)
                .hasShadowBg(false)
                .asCustom(selectListPartShadowPopup)
                .show();
    }

    /**
     * Text that is not a number falls back to 0, the default newest-updated sort, and that also
     * becomes the ticked menu option.
     */
    private void configSortParam(String selectType) {
        JSONArray sortInfos = new JSONArray();
        JSONObject mSortJSONObject = new JSONObject();
        int value = 0;
        try {
            value = Integer.parseInt(selectType);
        } catch (NumberFormatException e) {
        }

        mSelectSortValue = value;

        switch (value) {
            case 0:
                mSortJSONObject.put("field", "optTime");
                mSortJSONObject.put("sort", "desc");
                break;
            case 1:
                mSortJSONObject.put("field", "optTime");
                mSortJSONObject.put("sort", "asc");
                break;
            case 2:
                mSortJSONObject.put("field", "addTime");
                mSortJSONObject.put("sort", "desc");
                break;
            case 3:
                mSortJSONObject.put("field", "addTime");
                mSortJSONObject.put("sort", "asc");
                break;
            case 4:
                mSortJSONObject.put("field", "followTime");
                mSortJSONObject.put("sort", "desc");
                break;
            case 5:
                mSortJSONObject.put("field", "followTime");
                mSortJSONObject.put("sort", "asc");
                break;
        }
        sortInfos.add(mSortJSONObject);

        mTempQueryCondition.putAll(mFilterParam);
        // The new sort replaces the sort in the shared condition only; per-page conditions are
        // refreshed through refreshAllListPage.
        mQueryCondition.put("sortInfos", sortInfos);
        refreshAllListPage(false);
    }

    /**
     * The filter result must hold both an orgFilterData and a filterParam object.
     */
    private void configFilterParam(String filterStr) {
        if (mLastFilterParam != null && filterStr.equals(mLastFilterParam)) {
            return;
        }
        mFilterParam.clear();

        JSONObject jsonObject = JSON.parseObject(filterStr);

        JSONObject orgFilterData = jsonObject.getJSONObject("orgFilterData");
        // orgFilterData is kept as a string so clueFilter can hand it back and the filter page
        // reopens with the same choices.
        mLastFilterParam = orgFilterData.toJSONString();

        JSONObject filterParam = jsonObject.getJSONObject("filterParam");
        mFilterParam.putAll(filterParam);

        mTempQueryCondition.clear();
        mTempQueryCondition.putAll(mFilterParam);

        // Lists are refreshed before the statistics, and both use the new filter.
        refreshAllListPage();
        refrshPageStatisticsInfo();
    }

    private JSONObject getFilterValue(JSONObject jsonObject, JSONObject param, String filterParamParamName, String serverParamName1, String serverParamName2) {
        JSONObject userCity = jsonObject.getJSONObject(filterParamParamName);
        if (userCity != null && userCity.size() != 0) {
            if (userCity.containsKey("value")) {
                param.put(serverParamName1, userCity.getString(serverParamName2));
            }
        }
        return userCity;
    }

    //用户筛选
    public void clueFilter() {
        Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
        if (foregroundActivity instanceof ArenaBaseActivity) {
            ArenaBaseActivity baseActivity = (ArenaBaseActivity) foregroundActivity;
            baseActivity.setCustomActivityResult(new CustomActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK && requestCode == 101) {
                        String filterJson = data.getStringExtra("rnReturnParam");
                        if (!TextUtils.isEmpty(filterJson)) {
                            configFilterParam(filterJson);
                        }
                    }
                }
            });
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("requestPage", "nativePage");
        // Leaving out requestParam opens the filter page with no earlier choices.
        if (!TextUtils.isEmpty(mLastFilterParam)) {
            params.put("requestParam", mLastFilterParam);
        }
        BusinessAllianceInfo.configParam(params, mBusinessAllianceInfo);

        params.put("reqeustCode", 101);
        params.put("filterType", "cluemanage");
        params.put("androidUsed", "Android");

        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.requestOpenPage("MulitFilter", "筛选", params);
        }
    }

    @Override
    public void refrshCurrentList(boolean needCheckLastQueryParam) {
        // On the first tab, the next resume refreshes the list whether or not the query changed.
        if (mCurrentPosition == 0) {
            //下次resume时，第一页无论是否重新查询，都需要刷新列表
            HomeFragment.needPageOnResumeRefresh(HomePage.clientClue, false);
        }
        super.refrshCurrentList(needCheckLastQueryParam);
    }

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }

    /**
     * The list pages are built on page resume, so mListPages and mPageNavDataList are null until
     * lazy runs.
     */
    @Override
    public LazyConfig isNeedLazy() {
        return new LazyConfig(LazyStage.PAGE_RESUME);
    }

    @Override
    public void lazy() {
        //页面resume时才初始化列表
        initList();
    }

    @Override
    public void refreshView() {
    }

    /**
     * Keeps one checked chip per page: the recorded one and then every chip are unchecked before
     * the new one is recorded and checked.
     */
    public void selectCondtionItem(ClienSearchConditonItem clienSearchConditonItem) {
        if (mLastClienSearchConditonItem.containsKey(mCurrentPosition)) {
            mLastClienSearchConditonItem.get(mCurrentPosition).checked = false;
        }
        List<ClienSearchConditonItem> clienSearchConditonItems = mClienSearchConditonItems.get(mCurrentPosition);
        for (ClienSearchConditonItem searchConditonItemTemp : clienSearchConditonItems) {
            searchConditonItemTemp.checked = false;
        }

        mLastClienSearchConditonItem.put(mCurrentPosition, clienSearchConditonItem);
        clienSearchConditonItem.checked = true;
        if (mSearchContionAdapter != null) {
            mSearchContionAdapter.notifyDataSetChanged();
        }
        // The page condition is rebuilt from the shared condition, then the chip's own keys, then
        // the user filter. On a key clash the filter beats the chip and the chip beats the shared
        // value. The result replaces the page's condition outright.
        JSONObject jsonObject = new JSONObject();
        jsonObject.putAll(mQueryCondition);
        if (clienSearchConditonItem.param != null) {
            jsonObject.putAll(clienSearchConditonItem.param);
        }

        mTempQueryCondition.putAll(mFilterParam);

        HomePageListHolder homePageListHolder = mListPages.get(mCurrentPosition);
        homePageListHolder.setQueryCondition(jsonObject);

        homePageListHolder.getQueryCondition().putAll(mFilterParam);

        // Both flags are one-shot. The first makes the next refrshPageStatisticsInfo skip its full
        // clear and re-query. The second lets checkPageStatistics compare the loaded total once.
        mSelectCondtionItemFlag = true;
        mSelectCondtionItemCheckFlag = true;
        homePageListHolder.refreshCurrentList(false, true);
        UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "clueFilter");
    }

    /**
     * Right after a chip selection this only resets the flag and returns, so the counts already
     * shown stay. Otherwise the whole cache is dropped and all four pages are re-queried.
     */
    public void refrshPageStatisticsInfo() {
        if (mSelectCondtionItemFlag) {
            mSelectCondtionItemFlag = false;
            return;
        }
        mPageFollowStatisticsCache.clear();
        mFollowStatisticsGeneration++;
        for (int i = 0; i < mPageSize; i++) {
            refreshStatisticsInfo(i, true);
        }
        List<ClienSearchConditonItem> clienSearchConditonItems = mClienSearchConditonItems.get(mCurrentPosition);
        mSearchContionAdapter.updateData(clienSearchConditonItems);
    }

    /**
     * Runs once after a chip selection, and only for the current page. If the loaded size differs
     * from the count shown on the chip, the statistics for that page are queried again.
     */
    public void checkPageStatistics(int page, int size) {
        if (mSelectCondtionItemCheckFlag && mCurrentPosition == page) {
            mSelectCondtionItemCheckFlag = false;
            if (mLastClienSearchConditonItem.containsKey(page) && mLastClienSearchConditonItem.get(page).size != size) {
                refreshStatisticsInfo(page, true);
            }
        }
    }

    /**
     * The setting button is refreshed after each resume, and only on the home header.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            userInfoService.queryUserDetail(standard -> {
                if (mClientClueHomeHeaderHolder != null) {
                    mClientClueHomeHeaderHolder.showSettingBtn();
                }
            });
        }
    }
}
