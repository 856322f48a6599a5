package com.bm001.arena.basis.pullrefresh;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.basis.R;
import com.bm001.arena.basis.pullrefresh.item.DefaultFooter;
import com.bm001.arena.basis.pullrefresh.item.DefaultHeader;
import com.bm001.arena.basis.pullrefresh.item.SpringView;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh list built on SpringView and RecyclerView, wrapped in a LoadingPager for
 * loading, empty and error states. Subclasses fetch pages through doLoadMoreTask on a worker
 * thread. All changes to data are applied on the main thread.
 */
public abstract class RecyclerListHolder<T> extends BaseListHolder<T> implements IListCustomViewLoader {

    private boolean mAutoRefresh;
    private RecyclerView mRecyclerView;

    protected abstract List<OtherViewItem> getOtherItemList();

    /**
     * 是否开启上拉加载更多
     *
     * @return
     */
    protected abstract boolean isEnableDownPull();

    protected abstract boolean isEnableAutoDownPull();

    /**
     * 列表是否支持下拉刷新
     *
     * @return
     */
    protected abstract boolean isEnableUpPush();

    /**
     * 分割线兼容左右边距
     *
     * @return
     */
    protected abstract int getLeftPadding();

    /**
     * 分割线兼容头部边距
     *
     * @return
     */
    protected abstract int getTopPadding();

    /**
     * 分割线兼容右部边距
     *
     * @return
     */
    protected abstract int getRightPadding();

    /**
     * 分割线兼容底部边距
     *
     * @return
     */
    protected abstract int getBottomPadding();

    /**
     * 线性布局 RecyclerView
     *
     * @return
     */
    protected abstract boolean isLinerLayout();

    /**
     * 网格布局 RecyclerView
     *
     * @return
     */
    protected abstract boolean isGridLayout();

    protected abstract int getItemCount();

    protected void setListView(RecyclerView view) {
    }

    /**
     * 自定义滚动监听
     *
     * @return
     */
    protected abstract RecyclerView.OnScrollListener getCustomOnScrollListener();

    private DefaultFooter mFooterHander;

    /**
     * 是否支持垂直滚动条
     *
     * @return
     */
    protected boolean getNeedVerticalScrollBar() {
        return false;
    }

    /**
     * -1 means no page size limit for load-more.
     */
    protected int getLoadDataSize() {
        return -1;
    }

    @Override
    public void refreshView() {

    }

    /**
     * @return RecyclerView 分割线颜色 不需要直接返回 0
     */
    protected int getSpacingColor() {
        return 0;
    }

    /**
     * @return RecyclerView item项间隔大小
     */
    protected abstract int getSpacing();

    /**
     * @return 是否添加头部分割线
     */
    protected abstract boolean drawTopDecoration();

    protected int getFooterViewBG() {
        return -1;
    }

    /**
     * @return RecyclerView backgroundColor
     */
    protected int getListBGColor() {
        return -1;
    }

    /**
     * 第一次加载时需要直接显示数据的拉取
     */
    protected View getPullCustomView() {
        return null;
    }

    /**
     * 数据异常时提示语
     *
     * @return
     */
    protected String getEmptyDataHint() {
        return null;
    }

    /**
     * 重新加载数据按钮
     */
    protected boolean needRetryLoadingBtn() {
        return true;
    }

    public RecyclerListHolder(LoadingPager.LoadResult initLoadResult) {
        this.mInitLoadResult = initLoadResult;
    }

    public RecyclerListHolder() {
    }

    /**
     * Last requested page, starting at 1. 0 means nothing has been requested yet.
     */
    public int mLastIndexPage;
    private String mLastDataId = null;
    private long mLastDataTime;
    /**
     * Minimum gap, in ms, between applying results and accepting another pull.
     */
    private long mMinLimitRefreshTime = 1000;
    private int loadDataTotal = 0;
    /**
     * True while a full refresh is in flight. Load-more is refused meanwhile and loadMoreData
     * takes the page 1 path.
     */
    public boolean mRefreshData = false;

    private List<OtherViewItem> mOtherItemList;

    /**
     * 加载失败或者实体，空布局
     */
    protected LoadingPager mContentView;

    /**
     * 数据适配器
     */
    protected RecyclerViewAdapter mAdapter;

    /**
     * true——第一次加载数据  false—— 刷新
     */
    protected boolean isFirstInit = true;

    /**
     * 每屏加载的数据数量
     */
    protected int mOneScreentDataSize = 10;

    /**
     * 列表
     */
    private SpringView mListRoot;

    private View mItemView;

    /**
     * 列表的布局管理器
     */
    protected LinearLayoutManager mLayoutManager;

    /**
     * 每个listView预计有多少种type的item
     */
    private double mItemTypeSize = 1;

    /**
     * 初始 上拉 下拉刷新
     */
    private static final int LISTVIEW_INIT = 0, LISTVIEW_REFRESH = 1, LISTVIEW_DOWNLOAD = 2;

    /**
     * 数据加载状态
     */
    private static final int LIST_NORMAL = 0, LIST_REFRESH = 1, LIST_LOAD_MORE = 2;

    /**
     * 当前list是否可以上拉加载
     */
    private boolean mActiveLoadMore = true;

    /*** 当是recyclerView时最后可视的ItemPosition  */
    private int mLastVisibleItem;

    /*** 当前加载数据的数量  */
    private int mCurrentLoadDataCount;

    private int mDataTotal;

    private int mLoadDataSize;

    /**
     * 暂存加载状态
     */
    private int mListRefreshFlag = LIST_NORMAL;
    /**
     * 0 before any load, 1 after the first load, 2 once the first refresh result is shown. The
     * cache is read only at 1.
     */
    private int mFirstLoadData;
    private RecyclerView.OnScrollListener mCustomOnScrollListener;
    /**
     * Extra count added to loaded items in page math. Accumulated by addOffsetSize, and reset only
     * in refreshTask.
     */
    private int offsetSize;
    /**
     * Adapter position of the item last clicked or set. Partial refreshes use it to pick the page.
     */
    private int mOperationItemIndex;
    protected LoadingPager.LoadResult mInitLoadResult;
    private boolean mNeedRefreshGroupOtherList = true;
    /**
     * 刷新类型 分局刷新  分组刷新
     */
    private IRefreshGroupOtherList mRefreshGroupOtherList;

    /**
     * Past-the-end index gives null. A negative index is not guarded.
     */
    public T getListData(int index) {
        return index > data.size() - 1 ? null : data.get(index);
    }

    @Override
    public View getRootView() {
        startLoadData();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(layoutParams);
        return mContentView;
    }

    @Override
    public void refreshAdapter() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
            // Once the list becomes empty, the pager switches to its empty state.
            if (data.size() == 0) {
                // 空数据处理
                resetPageState(data);
            }
        }
    }

    @Override
    public View initView() {
        mItemView = inflateView(R.layout.basis_module_recycle_list);
        mListRoot = mItemView.findViewById(R.id.sv_list_root);
        int colorId = getListBGColor();
        if (colorId != -1) {
            mListRoot.setBackgroundColor(colorId);
        }
        mRecyclerView = mItemView.findViewById(R.id.rv_list);
        boolean needScrollBar = getNeedVerticalScrollBar();
        if (needScrollBar) {
            mRecyclerView.setScrollbarFadingEnabled(needScrollBar);
            mRecyclerView.setVerticalScrollBarEnabled(needScrollBar);
            mRecyclerView.setVerticalScrollbarThumbDrawable(new ColorDrawable(UIUtils.getColor(R.color.colorGray)));
        }
        mOtherItemList = getOtherItemList();
        if (mOtherItemList != null) {
            // One type for normal rows plus one per other item: two other items give 3.
            mItemTypeSize += mOtherItemList.size();
        }
        initListener();
        return mItemView;
    }

    /**
     * 数据更新后 重新赋值界面状态
     */
    public void resetPageState(List datas) {
        if (mContentView != null) {
            mInitLoadResult = check(datas);
            // With other item rows present, empty data still shows the list.
            if (mInitLoadResult == LoadingPager.LoadResult.EMPTY && mOtherItemList != null) {
                mInitLoadResult = LoadingPager.LoadResult.SUCCESSED;
            }
            mContentView.resetPageState(mInitLoadResult);
        }
    }

    public void partialRefresh() {
        MessageManager.showProgressDialog("刷新中...");
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                float setPageNumber = getOneScreentDataSize() * 1.0f;
                // Page holding mOperationItemIndex. With page size 10: index 9 gives page 1, 10
                // gives 2, and 25 gives 3 (the float quotient is truncated).
                int pageIndex = (mOperationItemIndex < setPageNumber) ? 1 : (int) ((float) mOperationItemIndex / setPageNumber + 1.0f);
                final List<T> loadResultDataList = new ArrayList<>(data != null ? (data.size() + 10) : 10);
                loadMoreData(loadResultDataList, true, pageIndex);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();
                        if (mAdapter != null) {
                            if (loadResultDataList != null) {
                                data.clear();
                                data.addAll(loadResultDataList);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    public void autoRefreshList(boolean showProgressDialog) {
        autoRefreshList(showProgressDialog, false);
    }

    public void autoRefreshList(boolean showProgressDialog, boolean forceRefresh) {
        // Never cleared again, so every refreshTask afterwards closes the progress dialog.
        mAutoRefresh = true;
        // When data is already shown and no force is asked, the refresh goes through the
        // SpringView header. Otherwise the paging state is reset and the data is fetched directly.
        if (showProgressDialog && !forceRefresh && data.size() != 0) {
            mListRoot.callFresh();
        } else {
            if (forceRefresh) {
                MessageManager.showProgressDialog("加载中...");
            }
            // mRefreshData must be set before refreshTask so the worker takes the refresh path.
            mListRefreshFlag = LIST_REFRESH;
            mLastDataId = null;
            loadDataTotal = 0;
            mRefreshData = true;
            mActiveLoadMore = true;
            refreshTask();
            if (mAdapter != null) {
                mAdapter.showFooterView(false);
            }
        }
    }

    public void autoRefreshList() {
        autoRefreshList(true);
    }

    /**
     * 初始化View
     * <p>
     * 数据加载刷新
     */
    protected void initListener() {
        // With load-more off or triggered by scrolling, only TOP is given. If pull refresh is off
        // too, NONE.
        if (!isEnableDownPull() || (isEnableDownPull() && isEnableAutoDownPull())) {
            mListRoot.setGive(SpringView.Give.TOP);
        }
        if (!isEnableUpPush() && mListRoot.getGive() == SpringView.Give.TOP) {
            mListRoot.setGive(SpringView.Give.NONE);
        }
        mListRoot.setType(SpringView.Type.FOLLOW);

        if (isEnableUpPush()) {
            //头部刷新控制
            DefaultHeader header = new DefaultHeader(mListRoot.getContext());
            mListRoot.setHeader(header);
        }

        if (isEnableDownPull()) {
            //底部刷新控制
            mFooterHander = new DefaultFooter(mListRoot.getContext());
            mListRoot.setFooter(mFooterHander);
            if (isEnableDownPull() && isEnableAutoDownPull()) {
                // Auto load-more is driven by scroll state, so the footer is hidden.
                mFooterHander.hidden();
            }
        }
        mOneScreentDataSize = getOneScreentDataSize();
        setListView(mRecyclerView);
        mListRoot.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新不用加载更多处理
                if (mListRefreshFlag == LISTVIEW_DOWNLOAD || mListRefreshFlag == LISTVIEW_REFRESH) {
                    mListRoot.onFinishFreshAndLoad(true);
                    return;
                }
                mListRefreshFlag = LISTVIEW_REFRESH;
                // Throttle: mLastDataTime is set whenever results are applied to an existing
                // adapter and reset to 0 when the adapter is first created. With the default 1000
                // ms, a pull 800 ms after the last apply is dropped.
                if (mLastDataTime != 0 && SystemClock.uptimeMillis() - mLastDataTime <= mMinLimitRefreshTime) {
                    // 防止恶意频繁刷新 默认1秒限制高频率刷新
                    mListRoot.onFinishFreshAndLoad(true);
                    mListRefreshFlag = LIST_NORMAL;
                    mRefreshData = false;
                } else {
                    autoRefreshList(false);
                }
            }

            @Override
            public void onLoadmore() {
                // 防止加载更多触发再加载更多一次加载最大页数
                if (mListRefreshFlag == LISTVIEW_REFRESH || mListRefreshFlag == LISTVIEW_DOWNLOAD) {
                    mListRoot.onFinishFreshAndLoad(false);
                    return;
                }
                mListRefreshFlag = LISTVIEW_DOWNLOAD;
                if (mLastDataTime != 0 && SystemClock.uptimeMillis() - mLastDataTime <= mMinLimitRefreshTime) {
                    // 防止恶意频繁刷新 默认1秒限制高频率刷新
                    mListRoot.onFinishFreshAndLoad(false);
                    // The flag stays LISTVIEW_DOWNLOAD for 500 ms, so repeated onLoadmore calls in
                    // that window return early.
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListRefreshFlag = LIST_NORMAL;
                        }
                    }, 500);
                    return;
                }
                loadMoreTask();
            }
        });

        if (isLinerLayout()) {
            mLayoutManager = new WrapContentLinearLayoutManager(UIUtils.getContext(), LinearLayoutManager.VERTICAL, false);
        } else if (isGridLayout()) {
            // getItemCount() here is the column count, not the adapter size.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(UIUtils.getContext(), getItemCount());
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View type 999 spans the whole row, so it takes all columns.
                    if (mAdapter.getItemViewType(position) == 999) {//如果是对应的footview的item则占满一行否则占1格
                        return getItemCount();
                    }
                    return 1;
                }
            });
            mLayoutManager = mGridLayoutManager;
        }

        mRecyclerView.setPadding(getLeftPadding(), getTopPadding(), getRightPadding(), getBottomPadding());
        int spacingColor = getSpacingColor();
        // A spacing color of 0 falls back to page_bg.
        spacingColor = spacingColor == 0 ? UIUtils.getColor(R.color.page_bg) : spacingColor;
        // Linear lists get a vertical decoration, anything else horizontal. The column count is
        // passed only for grids.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(UIUtils.getContext(), isLinerLayout() ? OrientationHelper.VERTICAL : OrientationHelper.HORIZONTAL, spacingColor, getSpacing(), isGridLayout() ? getItemCount() : 0, drawTopDecoration()));
        mRecyclerView.setLayoutManager(mLayoutManager);

        mCustomOnScrollListener = getCustomOnScrollListener();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayoutManager != null) {
                    // Remembered for the auto load-more check and for rebinding after a load.
                    mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                }
                if (mCustomOnScrollListener != null) {
                    mCustomOnScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onRecyclerViewStateChanged(newState);
                if (mCustomOnScrollListener != null) {
                    mCustomOnScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }
        });

        // When children handle clicks, no click listener is added and mOperationItemIndex must be
        // set through setOperationItemIndex.
        if (!childNeedClick()) {
            mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(UIUtils.getContext(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    mOperationItemIndex = position;
                    RecyclerListHolder.this.onItemClick(view, position);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }
    }

    private void onRecyclerViewStateChanged(int newState) {
        if (data != null && data.size() > 0) {
            if (isEnableDownPull() && isEnableAutoDownPull()) {
                // Auto load-more fires when scrolling stops on the last adapter row, e.g. last
                // visible 10 plus mItemTypeSize 1 equals 11 rows. It also needs at least one full
                // screen of data (plus offsetSize), so a short first page never triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter != null && data != null &&
                        (mLastVisibleItem + mItemTypeSize) == mAdapter.getItemCount() &&
                        (mOneScreentDataSize != 0 && data.size() + offsetSize >= mOneScreentDataSize)) {
                    loadingRecyclerView(LISTVIEW_DOWNLOAD);
                }
            }
        }
    }

    public void onItemClick(View v, int position) {

    }

    public void loadingRecyclerView(int nStatus) {
        if (null == mListRoot) {
            return;
        }
        // Only a status other than init or refresh loads more, and never while a refresh is in
        // flight.
        if (nStatus != LISTVIEW_INIT && nStatus != LISTVIEW_REFRESH && mRefreshData == false) {
            if (activeLoadMore()) {
                mAdapter.showFooterView(true);
                loadMoreTask();
            }
        }
    }

    protected void loadMoreTask() {
        if (mRefreshData == false && activeLoadMore()) {
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    final List<T> loadResultDataList = new ArrayList<>(data != null ? data.size() + getOneScreentDataSize() : getOneScreentDataSize());
                    // getLoadDataSize() of -1 means no limit. Otherwise a fetch happens only if
                    // the previous page returned at least that many items. With a limit of 20 and
                    // a last page of 12, nothing is fetched and the list keeps its current items.
                    if (getLoadDataSize() == -1 || mLoadDataSize >= getLoadDataSize()) {
                        if (TextUtils.isEmpty(mLastDataId)) {
                            try {
                                // Seeds mLastDataId from the last item. On empty data the get
                                // throws and is ignored.
                                mLastDataId = getDataItemId(data.get(data.size() - 1));
                            } catch (Exception e) {
                            }
                        }
                        loadMoreData(loadResultDataList);
                    }

                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mListRoot.onFinishFreshAndLoad(false);
                            fullLoadData(false, loadResultDataList);
                            // Load-more stays blocked for 500 ms after results are applied.
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mListRefreshFlag = LIST_NORMAL;
                                }
                            }, 500);
                        }
                    });
                }
            });
        } else {
            // Load-more refused: end the footer animation and hide the footer.
            mListRoot.onFinishFreshAndLoad(false);
            mAdapter.hiddenFooter();
            mListRefreshFlag = LIST_NORMAL;
        }
    }

    /**
     * 每次更多数据后需要单独处理的数据 eg：置顶更多等
     */
    protected void fullLoadDataLater() {

    }

    private DataCacheConfig mDataCacheConfig;

    protected DataCacheConfig loadCacheConfig() {
        return null;
    }

    /**
     * 在线和本地数据逻辑
     *
     * @param list
     * @return
     */
    protected LoadingPager.LoadResult loadMoreData(List<T> list) {
        // Uses mLastIndexPage, which the callee recomputes for non-partial loads.
        return loadMoreData(list, false, mLastIndexPage);
    }

    /**
     * 在线和本地数据逻辑
     *
     * @param list            列表集合
     * @param isPartialUpdate
     * @param pageIndex       当前item所处位置的页数
     * @return
     */
    protected LoadingPager.LoadResult loadMoreData(List<T> list, boolean isPartialUpdate, int pageIndex) {
        return loadMoreData(list, isPartialUpdate, false, pageIndex, false, null);
    }

    /**
     * Merges one page into list, which starts as a copy of data. Runs on a worker thread. Returns
     * SUCCESSED, EMPTY or ERROR, or the LOADING result stored at construction (handed out only
     * once). When a partial update finds the item at mOperationItemIndex no longer matches and
     * reset is given, reset runs and EMPTY is returned, meaning "stop, list is not usable".
     */
    protected LoadingPager.LoadResult loadMoreData(List<T> list, boolean isPartialUpdate, boolean checkKey, int pageIndex, boolean needCheck, Runnable reset) {
        if (data != null && data.size() != 0) {
            list.addAll(data);
        }
        if (!isPartialUpdate) {
            if (mRefreshData == false) {
                // Next page from items loaded so far plus offsetSize, with getOneScreentDataSize()
                // as page size. With size 10: 0 gives page 1, 10 gives 2, and 25 gives 3.
                int setPageNumber = (loadDataTotal + offsetSize) < getOneScreentDataSize() ? 1 : ((loadDataTotal + offsetSize) / getOneScreentDataSize() + 1);
                if (mRefreshData) {
                    setPageNumber = 1;
                }
                // Fewer than one full page loaded (but not zero) means the source had no more, so
                // it returns without fetching. mCurrentLoadDataCount 0 lets the footer logic see
                // "nothing new".
                if ((loadDataTotal + offsetSize) != 0 && (loadDataTotal + offsetSize) < getOneScreentDataSize()) {
                    if (data.size() != 0) {
                        mCurrentLoadDataCount = 0;
                        return LoadingPager.LoadResult.SUCCESSED;
                    }
                }
                // Same page as last time means the last page was short (e.g. 15 loaded gives page
                // 2 twice), so it is not fetched again while data is non-empty.
                if (mLastIndexPage != 0 && mLastIndexPage == setPageNumber) {
                    if (data.size() != 0) {
                        mCurrentLoadDataCount = 0;
                        return LoadingPager.LoadResult.SUCCESSED;
                    }
                }
                mLastIndexPage = setPageNumber;
            } else {
                // A refresh always starts at page 1 and drops the old items copied in above.
                mLastIndexPage = 1;
                list.clear();
            }
        }
        if (mFirstLoadData == 0) {
            mFirstLoadData = 1;
        }
        boolean needLoadCache = false;
        List<T> collect = null;
        // The cache is read only for page 1 of a refresh, while no config is held yet, and only
        // when mFirstLoadData is 1. Once loadCacheConfig returns a config this block is skipped.
        if (mDataCacheConfig == null && mListRefreshFlag == LISTVIEW_REFRESH && mLastIndexPage == 1) {
            if (mDataCacheConfig == null) {
                mDataCacheConfig = loadCacheConfig();
            }
            if (mDataCacheConfig != null && mDataCacheConfig.mNeedReadCache && mFirstLoadData == 1) {
                collect = CacheApplication.getInstance().loadDBCache(mDataCacheConfig.key, mDataCacheConfig.clazz);
                // An empty or missing cache falls back to fetching page 1.
                if (collect == null || collect.size() == 0) {
                    collect = doLoadMoreTask(mLastIndexPage);
                } else {
                    needLoadCache = true;
                }
            }
        }
        if (collect == null) {
            int pageIndexParam = isPartialUpdate ? pageIndex : mLastIndexPage;
            collect = doLoadMoreTask(pageIndexParam);
            if (isPartialUpdate) {
                if (collect == null) {
                    return LoadingPager.LoadResult.ERROR;
                }
                IPullRefreshDataItem itemBefore = null;
                if (needCheck && data != null && data.size() != 0 && mOperationItemIndex < data.size()) {
                    Object o = data.get(mOperationItemIndex);
                    if (o != null && o instanceof IPullRefreshDataItem) {
                        itemBefore = (IPullRefreshDataItem) o;
                    }
                }
                float setPageNumber = mOneScreentDataSize * 1.0f;
                List<T> desList = new ArrayList<>(list.size());
                int keptDataSize = list.size() - collect.size();
                // Item is on page 1: the fetched page replaces the first page, and old items from
                // position pageSize onward are appended after it.
                if (mOperationItemIndex < setPageNumber) {
                    list.clear();
                    list.addAll(collect);
                    if (data != null && data.size() > setPageNumber) {
                        if (checkKey) {
                            Object itemBefore2 = null;
                            try {
                                itemBefore2 = data.get(mOperationItemIndex);
                            } catch (Exception e) {

                            }
                            if (itemBefore2 != null && itemBefore2 instanceof IPullRefreshDataItem) {
                                IPullRefreshDataItem item = (IPullRefreshDataItem) itemBefore2;
                                IPullRefreshDataItem item2 = null;
                                try {
                                    item2 = (IPullRefreshDataItem) collect.get(mOperationItemIndex % mOneScreentDataSize);
                                } catch (Exception e) {
                                }
                                // Matching data keys at the operated position mean the first page
                                // still lines up, so the old tail is kept. Otherwise reset runs
                                // and the merge stops.
                                if (!TextUtils.isEmpty(item.getDataKey()) && item2 != null && !TextUtils.isEmpty(item2.getDataKey())
                                        && item.getDataKey().equals(item2.getDataKey())) {
                                    for (int i = (int) (setPageNumber); i < data.size(); i++) {
                                        list.add(data.get(i));
                                    }
                                } else {
                                    if (reset != null) {
                                        reset.run();
                                        // 停止执行
                                        return LoadingPager.LoadResult.EMPTY;
                                    }
                                }
                            }
                        } else {
                            for (int i = (int) (setPageNumber); i < data.size(); i++) {
                                list.add(data.get(i));
                            }
                        }
                    } else {
                        // checkKey 数据条数不足分页后的数据过滤
                        if (checkKey) {
                            Object itemBefore2 = null;
                            try {
                                itemBefore2 = data.get(mOperationItemIndex);
                            } catch (Exception e) {
                            }
                            if (itemBefore2 != null && itemBefore2 instanceof IPullRefreshDataItem) {
                                IPullRefreshDataItem item = (IPullRefreshDataItem) itemBefore2;
                                IPullRefreshDataItem item2 = null;
                                try {
                                    item2 = (IPullRefreshDataItem) collect.get(mOperationItemIndex % mOneScreentDataSize);
                                } catch (Exception e) {
                                }
                                if (!TextUtils.isEmpty(item.getDataKey()) && item2 != null && !TextUtils.isEmpty(item2.getDataKey())) {
                                    if (!item.getDataKey().equals(item2.getDataKey())) {
                                        if (reset != null) {
                                            reset.run();
                                            // 停止执行
                                            return LoadingPager.LoadResult.EMPTY;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Operated item is on the last loaded page: keep everything before that page
                    // and append the fresh page. For example, with 25 items listed and 5 fetched,
                    // keptDataSize is 20, so positions 0..19 are kept and the 5 new ones are
                    // appended.
                    if (pageIndex == mLastIndexPage) {
                        for (int i = 0; i < keptDataSize; i++) {
                            desList.add(list.get(i));
                        }
                        desList.addAll(collect);
                        list.clear();
                        list.addAll(desList);
                        if (checkKey) {
                            T itemBefore2 = data.get(mOperationItemIndex);
                            if (itemBefore2 != null && itemBefore2 instanceof IPullRefreshDataItem) {
                                IPullRefreshDataItem item = (IPullRefreshDataItem) itemBefore2;
                                IPullRefreshDataItem item2 = null;
                                try {
                                    item2 = (IPullRefreshDataItem) collect.get(mOperationItemIndex % mOneScreentDataSize);
                                } catch (Exception e) {
                                }
                                if (item != null && !TextUtils.isEmpty(item.getDataKey()) && !item.getDataKey().equals(item2.getDataKey())) {
                                    if (reset != null) {
                                        reset.run();
                                        // 停止执行
                                        return LoadingPager.LoadResult.EMPTY;
                                    }
                                }
                            }
                        }
                    } else {
                        int indexInPage = mOperationItemIndex % (int) (setPageNumber);
                        Object itemBefore2 = null;
                        if (list != null && list.size() != 0 && mOperationItemIndex < list.size()) {
                            itemBefore2 = list.get(mOperationItemIndex);
                        }
                        if (itemBefore2 != null && itemBefore2 instanceof IPullRefreshDataItem) {
                            IPullRefreshDataItem item = (IPullRefreshDataItem) itemBefore2;
                            IPullRefreshDataItem item2 = null;
                            try {
                                // indexInPage is the item's slot in the fetched page: index 23
                                // with page size 10 gives slot 3.
                                item2 = (IPullRefreshDataItem) collect.get(indexInPage);
                            } catch (Exception e) {
                            }
                            if (!TextUtils.isEmpty(item.getDataKey()) && item2 != null && !TextUtils.isEmpty(item2.getDataKey())) {
                                if (item.getDataKey().equals(item2.getDataKey())) {
                                    int size = list.size();
                                    // Rebuilds the list: items before the page, the fetched page,
                                    // then the items after it. With page size 10 and pageIndex 3,
                                    // positions 0..19 are kept, the new page follows, then old
                                    // positions from 30 on.
                                    for (int i = 0; i < (int) (setPageNumber * (pageIndex - 1)); i++) {
                                        if (size > i) {
                                            desList.add(list.get(i));
                                        }
                                    }
                                    desList.addAll(collect);
                                    for (int i = (int) (setPageNumber * pageIndex); i < size; i++) {
                                        if (size > i) {
                                            desList.add(list.get(i));
                                        }
                                    }
                                    list.clear();
                                    list.addAll(desList);
                                } else {
                                    if (reset != null) {
                                        reset.run();
                                        // 停止执行
                                        return LoadingPager.LoadResult.EMPTY;
                                    } else {
                                        if (mNeedRefreshGroupOtherList && this.mRefreshGroupOtherList != null) {
                                            UIUtils.runInMainThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RecyclerListHolder.this.mRefreshGroupOtherList.refreshGroupOtherList();
                                                }
                                            });
                                        }
                                        // With no reset callback, a key mismatch drops the
                                        // operated item from the merged list and asks the grouped
                                        // list, if any, to refresh on the main thread.
                                        list.remove(mOperationItemIndex);
                                    }
                                }
                            }
                        }
                    }
                }
                // needCheck compares the operated item before and after by JSON serialization. Any
                // difference triggers reset, but the method still returns SUCCESSED.
                if (needCheck) {
                    Object currentItem = null;
                    if (list != null && list.size() != 0 && mOperationItemIndex < list.size()) {
                        currentItem = list.get(mOperationItemIndex);
                    }
                    if (itemBefore != null && itemBefore instanceof IPullRefreshDataItem) {
                        if (!JSON.toJSONString(itemBefore).equals(JSON.toJSONString((IPullRefreshDataItem) currentItem))) {
                            if (reset != null) {
                                reset.run();
                            }
                        }
                    }
                }
                // Partial updates return here, before loadDataTotal, mLastDataId, mLoadDataSize or
                // the cache are touched.
                return LoadingPager.LoadResult.SUCCESSED;
            }
        }

        // Only a page 1 that came from doLoadMoreTask, not from the cache, is written back to the
        // cache.
        if (!needLoadCache && mLastIndexPage == 1 && collect != null && mDataCacheConfig != null && mDataCacheConfig.mRefreshBeforeSaveToCache) {
            CacheApplication.getInstance().refreshDBCache(mDataCacheConfig.key, collect);
        }

        mCurrentLoadDataCount = collect != null ? collect.size() : 0;

        if (collect != null) {
            mLoadDataSize = collect.size();
            if (collect.size() != 0) {
                mLastDataId = getDataItemId(collect.get(collect.size() - 1));
            }
            if (mRefreshData && list != null) {
                list.clear();
            }
            list.addAll(collect);
            loadDataTotal += mCurrentLoadDataCount;
        }

        // During a refresh or when other item rows exist, an empty result still counts as
        // SUCCESSED so the list stays visible instead of the empty page.
        if (mRefreshData || mOtherItemList != null) {
            return LoadingPager.LoadResult.SUCCESSED;
        } else {
            if (mInitLoadResult == LoadingPager.LoadResult.LOADING) {
                LoadingPager.LoadResult initLoadResult = mInitLoadResult;
                mInitLoadResult = null;
                return initLoadResult;
            }
            return check(collect);
        }
    }

    @Deprecated
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    /**
     * Runs on a worker thread. A null result is treated as an error.
     */
    protected abstract List doLoadMoreTask(int pageIndex);

    /**
     * null gives ERROR, an empty list gives EMPTY, anything else SUCCESSED.
     */
    protected LoadingPager.LoadResult check(Object obj) {
        if (obj == null)
            return LoadingPager.LoadResult.ERROR;
        if (obj instanceof List && ((List) obj).size() == 0)
            return LoadingPager.LoadResult.EMPTY;
        return LoadingPager.LoadResult.SUCCESSED;
    }

    protected abstract BaseViewHolder getListItemHolder(ViewGroup parent);

    /**
     * 底部自定义布局初始化
     *
     * @return
     */
    protected ItemTypeInfo[] getListOtherItems() {
        return null;
    }

    protected abstract String getDataItemId(T data);

    /**
     * Page size. It must be positive, since page math divides by it.
     */
    protected int getOneScreentDataSize() {
        return 10;
    }

    /**
     * 数据底部是否包含一条没有数据加载more的条目
     *
     * @return
     */
    protected boolean activeLoadMore() {
        return mActiveLoadMore;
    }

    /**
     * 加载后数据全覆盖
     */
    protected void fullLoadData(boolean refreshData, List<T> loadResultDataList) {
        if (data == null) {
            fullLoadDataLater();
            return;
        }
        // First call creates and attaches the adapter synchronously, with mLastDataTime 0 so the
        // next pull is not throttled.
        if (mAdapter == null) {
            if (loadResultDataList != null && loadResultDataList.size() != 0) {
                data.addAll(loadResultDataList);
            }
            mAdapter = new RecyclerViewAdapter(data, isEnableDownPull() && isEnableAutoDownPull(), mOtherItemList, getFooterViewBG(), this) {
                @Override
                protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                    BaseViewHolder vh = getListItemHolder(parent);
                    if (vh != null) {
                        vh.setListViewHolder(RecyclerListHolder.this);
                        return vh.getViewHolder();
                    }
                    return null;
                }

                @Override
                protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder baseViewHolder) {
                    if (baseViewHolder != null) {
                        baseViewHolder.setListViewHolder(RecyclerListHolder.this);
                        return baseViewHolder.getViewHolder();
                    }
                    return null;
                }
            };
            mAdapter.setPullCustomView(getPullCustomView());
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(mAdapter);
            }
            mLastDataTime = 0;
            mListRefreshFlag = LIST_NORMAL; // 完成刷新
        } else {
            // Later calls update the adapter on the main thread. mLastDataTime is stamped right
            // away, before that update runs.
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!refreshData) {
                        if (loadResultDataList != null) {
                            data.clear();
                            data.addAll(loadResultDataList);
                        }
                        mAdapter.notifyDataSetChanged();
                        // No new items: once a known total is reached (e.g. total 42 and 42
                        // listed), load-more is switched off and the "all loaded" hint is shown.
                        if (mCurrentLoadDataCount == 0) {
                            if (mDataTotal != 0) {
                                if (loadResultDataList != null && loadResultDataList.size() == mDataTotal) {
                                    mActiveLoadMore = false;
                                    mAdapter.hiddenFooter();
                                    mAdapter.showFooterHint(UIUtils.getString(R.string.load_all));
                                }
                            }
                        } else {
                            mAdapter.showFooterView(false);
                            mAdapter.showFooterHint(UIUtils.getString(R.string.up_load_more));
                        }
                        try {
                            // Rebinds the row that was last visible. An invalid position is
                            // ignored.
                            mAdapter.notifyItemChanged(mLastVisibleItem);
                        } catch (Exception e) {
                        }
                    } else {
                        // A refresh result shorter than one page cannot be paged further, so the
                        // "all loaded" hint is shown.
                        if ((loadDataTotal + offsetSize) < getOneScreentDataSize()) {
                            // 数据刷新后不能分页显示 关闭点击继续请求更多数据提示
                            mAdapter.showFooterHint(UIUtils.getString(R.string.load_all));
                        } else {
                            mAdapter.showFooterHint(UIUtils.getString(R.string.up_load_more));
                        }
                        if (loadResultDataList != null) {
                            data.clear();
                            data.addAll(loadResultDataList);
                        }
                        mAdapter.notifyDataSetChanged();
                        // After the first refresh is shown, a second refresh runs 2 s later if the
                        // cache config asks for it, so cached data gets replaced.
                        if (mFirstLoadData == 1) {
                            // 第一次加载显示数据之后显示刷新数据 如果数据时缓存数据还需要有ui刷新控件显示刷新缓存
                            mFirstLoadData = 2;
                            if (mDataCacheConfig != null && mDataCacheConfig.mLoadCacheDataNeedRefresh) {
                                UIUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        autoRefreshList(false);
                                    }
                                }, 2000);
                            }
                        }
                    }
                }
            });
            mLastDataTime = SystemClock.uptimeMillis();
        }
        fullLoadDataLater();
    }

    public void refreshTask() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                offsetSize = 0;
                mLastDataId = null;
                final List<T> loadResultDataList = new ArrayList<>(data != null ? data.size() + getOneScreentDataSize() : getOneScreentDataSize());
                loadMoreData(loadResultDataList);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAutoRefresh) {
                            MessageManager.closeProgressDialog();
                        }
                        // Page state is set from the result before it is bound, so an empty or
                        // error result switches the pager first.
                        resetPageState(loadResultDataList);
                        refreshTaskBefore(loadResultDataList);
                    }
                });
            }
        });
    }

    private void refreshTaskBefore(List<T> loadResultDataList) {
        fullLoadData(true, loadResultDataList);
        // Load-more stays blocked for another 200 ms after a refresh result is applied.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshData = false;
            }
        }, 200);
        mListRoot.onFinishFreshAndLoad(true);
        mListRefreshFlag = LIST_NORMAL; // 完成刷新
    }

    /**
     * 无下拉刷新头部
     */
    public void refreshWidthOutHeader() {
        // 下拉操作会重置所有状态为加载状态
        mLastDataId = null;
        loadDataTotal = 0;
        mRefreshData = true;
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                mLastDataId = null;
                final List<T> loadResultDataList = new ArrayList<>(data != null ? data.size() + getOneScreentDataSize() : getOneScreentDataSize());
                loadMoreData(loadResultDataList);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        fullLoadData(true, loadResultDataList);
                        mRefreshData = false;
                    }
                });
            }
        });
    }

    /**
     * 当前为空界面
     *
     * @return
     */
    protected boolean isEmptyOrErrorState() {
        return mContentView != null ? mContentView.isEmptyOrErrorState() : false;
    }

    protected View createEmptyView() {
        return null;
    }

    protected View createErrorView() {
        return null;
    }

    protected View createLoadingView() {
        return null;
    }

    private void startLoadData() {
        if (mContentView == null) {
            mContentView = new LoadingPager(UIUtils.getContext(), false) {
                List<T> loadResultDataList;

                @Override
                public LoadingPager.LoadResult load() {
                    mLastDataId = null;
                    isFirstInit = true;
                    loadResultDataList = new ArrayList<T>(data != null ? data.size() + getOneScreentDataSize() : getOneScreentDataSize());
                    return loadMoreData(loadResultDataList);
                }

                @Override
                protected void showSafePagerViewBefore() {
                    if (mClickRefresh) {
                        mClickRefresh = false;
                    }
                    if (mState == 5) {
                        refreshTaskBefore(loadResultDataList);
                    }
                }

                @Override
                public View createLoadView() {
                    isFirstInit = false;
                    fullLoadData(true, loadResultDataList);
                    return mItemView;
                }

                @Override
                protected View createEmptyView() {
                    View v = RecyclerListHolder.this.createEmptyView();
                    if (v != null) {
                        return v;
                    }
                    View inflate = super.createEmptyView();
                    if (inflate != null) {
                        String emptyDataHint = getEmptyDataHint();
                        boolean needRetryLoadingBtn = needRetryLoadingBtn();

                        TextView mMsgTV = inflate.findViewById(R.id.tv_error_msg);
                        View mReloadBtn = inflate.findViewById(R.id.rv_reload);
                        if (mMsgTV != null && !TextUtils.isEmpty(emptyDataHint)) {
                            mMsgTV.setText(emptyDataHint);
                        }
                        if (mReloadBtn != null) {
                            mReloadBtn.setVisibility(needRetryLoadingBtn ? View.VISIBLE : View.GONE);
                        }
                    }
                    return inflate;
                }

                @Override
                protected View createErrorView() {
                    View v = RecyclerListHolder.this.createErrorView();
                    if (v != null) {
                        return v;
                    }
                    return super.createErrorView();
                }

                @Override
                protected View createLoadingView() {
                    View v = RecyclerListHolder.this.createLoadingView();
                    if (v != null) {
                        return v;
                    }
                    return super.createLoadingView();
                }

                @Override
                protected boolean isShowLoadingBackBtn() {
                    return false;
                }
            };
            // Without other item rows, the pager shows its loading view and fetches with the
            // refresh flag set, which allows the cache read. With other rows, current data is
            // shown at once and an auto refresh follows.
            if (mOtherItemList == null || mOtherItemList.size() == 0) {
                mListRefreshFlag = LISTVIEW_REFRESH;
                mContentView.show();
            } else {
                isFirstInit = false;
                resetPageState(data);
                fullLoadData(true, null);
                autoRefreshList();
            }
        } else {
            // A reused pager is detached from its former parent so the caller can add it again.
            removeSelfFromParent(mContentView);
        }
    }

    protected void reloadPage() {
        if (mContentView != null) {
            mContentView.show();
        }
    }

    private void removeSelfFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * 移除若非其他列表
     */
    public void removeNotOtherItem(int index) {
        // Other item rows come before data rows. With 2 other rows, position 5 removes data index
        // 3 and notifies position 5.
        int size = mOtherItemList != null && mOtherItemList.size() != 0 ? mOtherItemList.size() : 0;
        index -= size;
        data.remove(index);
        mAdapter.notifyItemRemoved(index + size);
    }

    /**
     * 配置底部加载更多提示语
     *
     * @param supperNum
     */
    public void configLoadMoreHint(int supperNum) {
        String str = "";
        // The hint is shown only below supperNum items. Otherwise an empty string clears it.
        if (data.size() < supperNum) {
            str = "上拉页面可加载更多";
        }
        if (null != mAdapter) {
            mAdapter.showFooterHint(str);
        }
    }

    public void setDataTotal(int total) {
        this.mDataTotal = total;
    }

    public void addOffsetSize(int offsetSize) {
        this.offsetSize += offsetSize;
    }

    /**
     * 是否可以存在其他响应事件
     *
     * @return
     */
    public boolean childNeedClick() {
        return false;
    }

    public void insertDataToLast(T data) {
        try {
            this.data.add(data);
            if (mAdapter != null) {
                // The new item is assumed to be the last adapter row.
                int position = mAdapter.getItemCount() - 1;
                mAdapter.notifyItemInserted(position);
                mRecyclerView.scrollToPosition(position);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void setmMinLimitRefreshTime(long mMinLimitRefreshTime) {
        this.mMinLimitRefreshTime = mMinLimitRefreshTime;
    }

    public void refreshItem(int position) {
        try {
            // Positions at or past the data size are ignored.
            if (position >= data.size()) {
                return;
            }
            mAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void removeItem(int position) {
        try {
            if (position >= data.size()) {
                return;
            }
            data.remove(position);
            mAdapter.notifyItemRemoved(position);
            // Rebinds the rows after the removed one so their positions update.
            mAdapter.notifyItemRangeChanged(position, data.size() - position);
            if (data.size() == 0) {
                resetPageState(data);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void notifyItemInserted(int position) {
        try {
            // -1 means the last adapter row. The row is only rebound, not inserted.
            if (position == -1) {
                position = mAdapter.getItemCount() - 1;
            }
            mAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void setOperationItemIndex(int operationItemIndex) {
        this.mOperationItemIndex = operationItemIndex;
    }

    /**
     * Fetches the operated item's page with needCheck. If the item changed, runnable runs on the
     * main thread. The fetched list is discarded.
     */
    public void preRefreshCheck(Runnable runnable) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                float setPageNumber = getOneScreentDataSize() * 1.0f;
                int pageIndex = (mOperationItemIndex < setPageNumber) ? 1 : (int) ((float) mOperationItemIndex / setPageNumber + 1.0f);
                ArrayList<T> list = new ArrayList<>(data != null ? data.size() + getOneScreentDataSize() : getOneScreentDataSize());
                loadMoreData(list, true, false, pageIndex, true, new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    public void checkNeedPartialRefreshOrAutoRefresh() {
        MessageManager.showProgressDialog("刷新中...");
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {

                float setPageNumber = getOneScreentDataSize() * 1.0f;
                int pageIndex = (mOperationItemIndex < setPageNumber) ? 1 : (int) ((float) mOperationItemIndex / setPageNumber + 1.0f);
                final List<T> loadResultDataList = new ArrayList<>(data != null ? data.size() + getOneScreentDataSize() : getOneScreentDataSize());
                LoadingPager.LoadResult result = null;
                try {
                    // checkKey mode: a key mismatch closes the dialog and starts a full refresh. A
                    // match replaces data with the merged list.
                    result = loadMoreData(loadResultDataList, true, true, pageIndex, false, new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.closeProgressDialog();
                            UIUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    autoRefreshList(true);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
                final LoadingPager.LoadResult finalResult = result;
                if (finalResult == LoadingPager.LoadResult.SUCCESSED) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.closeProgressDialog();
                            if (mAdapter != null) {
                                if (loadResultDataList != null) {
                                    data.clear();
                                    data.addAll(loadResultDataList);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else if (finalResult != LoadingPager.LoadResult.EMPTY) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.closeProgressDialog();
                        }
                    });
                }
            }
        });
    }

    public boolean getNeedRefreshGroupOtherList() {
        return mNeedRefreshGroupOtherList;
    }

    public void setNeedRefreshGroupOtherList(boolean mNeedRefreshGroupOtherList) {
        this.mNeedRefreshGroupOtherList = mNeedRefreshGroupOtherList;
    }

    public void setRefreshGroupOtherList(IRefreshGroupOtherList refreshGroupOtherList) {
        this.mRefreshGroupOtherList = refreshGroupOtherList;
    }

    @Override
    public int getCustomItemViewType(int position) {
        return -1;
    }

    @Override
    public BaseViewHolder getCustomItemViewHolder(ViewGroup parent, int customTypePosition) {
        return null;
    }
}
