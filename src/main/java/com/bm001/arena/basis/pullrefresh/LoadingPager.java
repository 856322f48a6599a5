package com.bm001.arena.basis.pullrefresh;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.RippleView;
import com.bm001.arena.widget.message.MessageManager;

/**
 * 3个标准页面切换逻辑
 */
public abstract class LoadingPager extends FrameLayout {
    protected int mState = STATE_NULOADED;

    /**
     * Page states. LoadResult maps onto them, and LoadResult.LOADING maps to STATE_NULOADED, not
     * STATE_LOADING.
     */
    public static final int STATE_NULOADED = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_EMPTY = 4; //only list
    public static final int STATE_SUCCESSED = 5;

    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private View mSuccesView;

    /**
     * When true, the loading, error and empty views are removed once the success view has been
     * added.
     */
    private boolean mNeedCloseNotNeetPage;
    /**
     * Set when a reload comes from the error or empty page's button; nothing in this class clears
     * it.
     */
    public boolean mClickRefresh;

    public LoadingPager(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化子类
     *
     * @param context         上下文
     * @param closeOtherPager 加载成功后是否关闭其它页面
     */
    public LoadingPager(Context context, boolean closeOtherPager) {
        super(context);
        mNeedCloseNotNeetPage = closeOtherPager;
        init();
    }

    public LoadingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 关闭非必要页面
     */
    public void closeNotNeetPage() {
        if (mLoadingView != null) {
            removeSelfFromParent(mLoadingView);
        }
        if (mErrorView != null) {
            removeSelfFromParent(mErrorView);
        }
        if (mEmptyView != null) {
            removeSelfFromParent(mEmptyView);
        }
    }

    public void removeSelfFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * Adds loading, error and empty in that order, so in the FrameLayout later views draw above
     * earlier ones. The success view is added only later, on first success.
     */
    private void init() {
        mState = STATE_NULOADED;

        //处理loadingview
        mLoadingView = createLoadingView();
        if (mLoadingView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            this.addView(mLoadingView, params);
        }


        //处理error
        mErrorView = createErrorView();
        // Returns early if no error view was created.
        registerErrorViewBtnListener();
        if (mErrorView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            this.addView(mErrorView, params);
        }

        //处理empty
        mEmptyView = createEmptyView(); //空页面可由子类提供
        registerEmptyViewBtnListener();
        if (mEmptyView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            this.addView(mEmptyView, params);
        }


        //处理数据
        showPagerView();

    }

    /**
     * Visibility changes go through UIUtils.runInMainThread so they happen on the main thread.
     */
    private void showPagerView() {
        //有数据的显示成功的页面
        UIUtils.runInMainThread(new Runnable() {
            public void run() {
                showSafePagerView();
            }
        });
    }


    /**
     * Shows the page for the current state: loading covers both STATE_NULOADED and STATE_LOADING.
     * The other pages are INVISIBLE, not GONE, so they keep their layout.
     */
    protected void showSafePagerView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility((mState == STATE_NULOADED || mState == STATE_LOADING) ? View.VISIBLE : View.INVISIBLE);
        }

        if (mErrorView != null) {
            mErrorView.setVisibility(((mState == STATE_ERROR)) ? View.VISIBLE : View.INVISIBLE);

        }

        if (mEmptyView != null) {
            mEmptyView.setVisibility(((mState == STATE_EMPTY)) ? View.VISIBLE : View.INVISIBLE);
        }

        // The success view is built only once, on the first pass in STATE_SUCCESSED; forceReload
        // clears it so the next success builds a new one.
        if (mSuccesView == null && mState == STATE_SUCCESSED) { //create successview

            mSuccesView = createLoadView();
            if (mSuccesView != null) {
                try {
                    // Detaches the view from any earlier parent first, because a view that already
                    // has a parent cannot be added again.
                    if (mSuccesView.getParent() != null) {
                        if (mSuccesView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) mSuccesView.getParent()).removeView(mSuccesView);
                        }

                    }
                } catch (Exception e) {
                }

            }

            // If createLoadView returned null, or adding fails, an error message is shown and the
            // pager stays without a success view.
            try {
                this.addView(mSuccesView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                MessageManager.showMessage("打开页面错误", MessageManager.SingleMessageType.ERROR);
            }

            if (mSuccesView != null && mNeedCloseNotNeetPage) {
                closeNotNeetPage();
            }
        }

        if (mSuccesView != null) {
            mSuccesView.setVisibility((mState == STATE_SUCCESSED) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * STATE_ERROR makes show() reset to STATE_NULOADED and start a new load.
     */
    public synchronized void forceReload() {
        mState = STATE_ERROR;
        removeSelfFromParent(mSuccesView);
        mSuccesView = null;
        show();
    }

    //展示LoadingPager
    public synchronized void show() {
        // Only error and empty states are reset. A page that is loading or loaded is left alone,
        // so repeated show() calls start no extra load.
        if (needReset()) {
            mState = STATE_NULOADED; //reset
        }
        if (mState == STATE_NULOADED) {


            // Set before the task is queued. Because show() is synchronized, a second call sees
            // STATE_LOADING and queues nothing.
            mState = STATE_LOADING;

            //在线程池中异步加载数据
            LoadTask task = new LoadTask();
            // load() runs on a page pool thread; resetPageState then moves the view update to the
            // main thread.
            ThreadManager.getPagePool().execute(task);


        }

        showSafePagerView();
    }

    /**
     * 重设置页面状态
     * 1.重刷
     * 2.点击错误刷新
     */
    public void resetPageState(LoadResult result) {
        // A null result is treated as an error.
        if (result == null) {
            result = LoadResult.ERROR;
        }

        int tempState = result.getValue();
        if (tempState == mState) { // 相同状态 放弃刷新
            return;
        }

        // With LOADING mapped to STATE_NULOADED, a LOADING result still counts as a change while
        // the state is STATE_LOADING.
        mState = tempState;

        //刷新界面（主线程中，防报错）
        if (UIUtils.isRunInMainThread()) {
            showSafePagerView();
            showSafePagerViewBefore();
        } else {
            UIUtils.runInMainThread(new Runnable() {
                public void run() {
                    showSafePagerView();
                    showSafePagerViewBefore();
                }
            });
        }
    }

    /**
     * Subclass hook that runs after each state change applied by resetPageState.
     */
    protected void showSafePagerViewBefore() {

    }

    //---------------3个重要页面-----------------------//
    //loading页面
    protected View createLoadingView() {
        return UIUtils.inflate(R.layout.loading_page_loading);
    }

    protected View createEmptyView() {
        return createPublicEmptyView();
    }

    public View createPublicEmptyView() {
        return UIUtils.inflate(R.layout.list_page_empty);
    }

    private void registerEmptyViewBtnListener() {
        if (mEmptyView == null) {
            return;
        }
        // The reload button calls show(), which starts a new load only from the error or empty
        // state.
        View imgBtn = mEmptyView.findViewById(R.id.rv_reload);
        if (imgBtn != null && imgBtn instanceof RippleView) {
            ((RippleView) imgBtn).setCallOnClickListener(new RippleView.CallOnClickListener() {
                @Override
                public void onClick() {
                    mClickRefresh = true;
                    show();
                }
            });
        }
        backBtn(mEmptyView);
    }

    /**
     * When isShowLoadingBackBtn is false, the button is hidden and not clickable. Otherwise, a
     * click finishes the activity that is in the foreground at that moment.
     */
    private void backBtn(View mEmptyView) {
        View backBtn = mEmptyView.findViewById(R.id.iv_back);
        if (backBtn == null) {
            return;
        }
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        if (!isShowLoadingBackBtn()) {
            backBtn.setVisibility(View.INVISIBLE);
            backBtn.setClickable(false);
        } else {
            if (backBtn.getVisibility() != View.VISIBLE) {
                backBtn.setVisibility(View.VISIBLE);
            }
            backBtn.setClickable(true);

            backBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity oldActivity = ArenaBaseActivity.getForegroundActivity();
                    if (oldActivity != null) {
                        oldActivity.finish();
                    }
                }
            });
        }
    }

    //错误页面
    protected View createErrorView() {
        // If inflation throws, the view is null and the pager has no error page.
        View view = null;
        try {
            view = UIUtils.inflate(R.layout.loading_page_error);
        } catch (Exception e) {
        }

        return view;
    }

    private void registerErrorViewBtnListener() {
        if (mErrorView == null) {
            return;
        }

        // If wiring the button throws, the error page simply has no reload or back action.
        try {
            View imgBtn = mErrorView.findViewById(R.id.rv_reload); //有时候没有这个啊
            if (imgBtn != null && imgBtn instanceof RippleView) {
                ((RippleView) imgBtn).setCallOnClickListener(new RippleView.CallOnClickListener() {
                    @Override
                    public void onClick() {
                        mClickRefresh = true;
                        show();
                    }
                });
            }
            backBtn(mErrorView);
        } catch (Exception e) {

        }

    }

    protected boolean isShowLoadingBackBtn() {
        return true;
    }


    //成功页面
    public abstract View createLoadView();

    //枚举页面状态
    public enum LoadResult {

        /**
         * Reporting LOADING puts the page back to STATE_NULOADED, so the next show() starts a new
         * load.
         */
        LOADING(STATE_NULOADED),
        ERROR(STATE_ERROR),
        EMPTY(STATE_EMPTY),
        SUCCESSED(STATE_SUCCESSED);
        private int value;

        LoadResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Override to reset other states as well before show() decides whether to load.
     */
    protected boolean needReset() {
        if (mState == STATE_ERROR || mState == STATE_EMPTY) {
            return true;
        }
        return false;
    }

    public boolean isEmptyOrErrorState() {
        if (mState == STATE_EMPTY || mState == STATE_ERROR) {
            return true;
        }
        return false;
    }

    /**
     * load数据 异步 请求到  设置LoadResult
     */
    public abstract LoadResult load();

    private class LoadTask implements Runnable {
        public void run() {
            LoadResult result = load();
            resetPageState(result);
        }

    }

    public View getLoadingView() {
        return mLoadingView;
    }


}
