package com.bm001.arena.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bm001.arena.CustomApplication;
import com.bm001.arena.R;
import com.bm001.arena.adapter.dynamic.DynamicAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.event.AttentionRefreshEvent;
import com.bm001.arena.domain.event.DontLookTaEvent;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.domain.event.PersonDynamicRefreshEvent;
import com.bm001.arena.domain.model.ContactDynamicBean;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.DynamicRefreshTime;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.DynamicListResponse;
import com.bm001.arena.domain.reponse.DynamicPageResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.commonhome.PersonDynamicActivity;
import com.bm001.arena.ui.activity.mycontact.MyContactsActivity;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.SoftKeyBoardListener;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.CustomRecyclerView;
import com.bm001.arena.widget.KeyboardView;
import com.bm001.arena.widget.MyClassicsHeader;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint is suppressed because getInstance passes the title as a plain field, not through arguments.
 * After the system recreates the fragment, mTitle is therefore null.
 */
@SuppressLint("ValidFragment")
public class DynamicFragment extends Fragment implements View.OnClickListener {

    private String mTitle;

    /**
     * Set in onAttach and cleared in onDetach. Callbacks that cast it to BaseActivity or Activity
     * fail if they run after detach.
     */
    Context mContext;
    private static final int pageSize = 10;

    public DynamicEvent dynamicEvent;

    CustomRecyclerView dynamicRV;
    TextView dAttention, dDiscover;
    List<ContactDynamicBean> dynamicBeans = new ArrayList<ContactDynamicBean>();

    DynamicAdapter adapter;

    /**
     * Zero-based index of the next page to request. 0 means the next response replaces the list
     * instead of appending to it.
     */
    private int pageNum = 0;

    View fragmentView;

    KeyboardView keyboardView;

    Handler handler = new Handler();

    TextView dynamicRemind;

    RefreshLayout mRefreshLayout;

    DynamicRefreshTime dynamicRefreshTime;

    public static DynamicFragment getInstance(String title) {
        DynamicFragment sf = new DynamicFragment();
        sf.mTitle = title;
        return sf;
    }

    public DynamicFragment(){
        // Read once at construction. The attention time is sent as preRefreshTime and written back
        // after the first page loads.
        dynamicRefreshTime = AppConfig.getRefreshDynamicTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate, before any view exists, so the keyboard callbacks must not touch
        // views before onCreateView.
        keyboardListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from XML are ignored.
        fragmentView = inflater.inflate(R.layout.view_one, null);
        dAttention = (TextView) fragmentView.findViewById(R.id.dynamic_attention);
        dDiscover = (TextView) fragmentView.findViewById(R.id.dynamic_discover);
        keyboardView = fragmentView.findViewById(R.id.keyboard_view);
        dynamicRemind = fragmentView.findViewById(R.id.dynamic_remind);

        initRefreshView();
        initRecyclerView();

        dAttention.setOnClickListener(this);
        dDiscover.setOnClickListener(this);
        //加载数据
        queryDynamicPage();

        return fragmentView;
    }

    private void initRefreshView() {
        mRefreshLayout = fragmentView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryDynamicPage();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 0 before the query makes the response clear the list and reset the
                // no-more-data footer.
                pageNum = 0;
                queryDynamicPage();
            }
        });
        //名片详情页不显示刷新头部
        Activity activity = getActivity();
        // Pull to refresh is off on the name card page, so there the list can only grow through
        // load more.
        if(activity instanceof NameCardDetailActivity)
        {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setRefreshHeader(null);
            mRefreshLayout.setHeaderHeight(0);
        }else{
            mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
            mRefreshLayout.setHeaderHeight(34);
        }

        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setDrawableSize(15));
        mRefreshLayout.setFooterHeight(34);
    }

    private void initRecyclerView() {
        dynamicRV = (CustomRecyclerView) fragmentView.findViewById(R.id.dynamic_rv);

        //增删动画时长500ms
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        dynamicRV.setItemAnimator(animator);

        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        dynamicRV.setLayoutManager(layoutManager);
        adapter = new DynamicAdapter(mContext, dynamicBeans);
        dynamicRV.setAdapter(adapter);
        // The keyboard view shares the list adapter so replies and forwards can update list items
        // directly.
        keyboardView.setAdapter(adapter);

        dynamicRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag started by the user hides the keyboard. Fling and settle states
                // leave it open.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //拖动滑动隐藏键盘
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void keyboardListener() {
        //动态列表 添加监听软键盘弹出和收回事件
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //软键盘弹出时滚动列表 让输入框显示在键盘上方
                if (dynamicEvent != null && dynamicEvent.getImageTextHolder() != null && getActivity() != null) {
                    // On the name card page, the attention bar under the list also covers the
                    // input, so its height is added to the scroll.
                    int bottomViewHeight = 0;
                    if(getActivity() instanceof NameCardDetailActivity)
                    {
                        View attInfoBottom = getActivity().getWindow().getDecorView().findViewById(R.id.attention_ta_container);
                        bottomViewHeight = attInfoBottom.getHeight();
                    }
                    // Space between the tapped item's bottom and the screen bottom. For example,
                    // screen 1920, item bottom 1500 and keyboard 800 give 420, so the list scrolls
                    // 800 - 420 + 106dp (+ bar height).
                    int itemHeight =  ScreenUtils.getScreenHeight(getActivity()) - dynamicEvent.getImageTextHolder().itemView.getBottom();
                    dynamicRV.scrollBy(0, height - itemHeight + ScreenUtils.dip2px(CustomApplication.getInstance(), 106) + bottomViewHeight);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // Restores the bottom view that hiddenBottomView hid when the reply or forward
                // event arrived.
                showBottomView();

                //键盘收起恢复初始化UI
                keyboardView.clearUI();
            }
        });
    }

    //加载我的关注动态列表
    public void queryDynamicPage() {
        String url = Constant.SERVER_FW_URL + "/dynamic/queryDynamicPage";
        HashMap<String, Object> params = new HashMap<>();
        // pageNum is only incremented on a successful "ok" response, so a failed load more retries
        // the same page.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        params.put("preRefreshTime",dynamicRefreshTime.getAttention());

        // Profile-style hosts switch to the per-user list endpoint and add the target's user code.
        // The preRefreshTime parameter is still sent.
        if(getActivity() instanceof NameCardDetailActivity)
        {
            url = Constant.SERVER_FW_URL + "/dynamic/queryUserDyList";
            params.put("userCode",((NameCardDetailActivity) getActivity()).getTargetUserCode());
        }else if(getActivity() instanceof PersonDynamicActivity)
        {
            url = Constant.SERVER_FW_URL + "/dynamic/queryUserDyList";
            params.put("userCode",((PersonDynamicActivity) getActivity()).getTargetUserCode());
        }

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                //通讯录页面按动态页数据处理
                if(getActivity() instanceof MyContactsActivity)
                {
                    dealSuccessDynamicPage(obj);
                }else {
                    //其他页面按用户动态列表处理
                    dealSuccessMyDynamic(obj);
                }

            }

            @Override
            public void onFailure(Object obj) {
                // pageNum tells whether the request was a refresh (0) or a load more, so the
                // matching spinner is stopped.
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
     * 处理其他页面的我的动态数据
     * @param obj
     */
    private void dealSuccessMyDynamic(Object obj) {
        DynamicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicListResponse.class);
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final boolean firstPage = pageNum == 0;
        // The list is cleared in the callback rather than before the request, so old items stay
        // visible until new data arrives.
        if (pageNum == 0) {
            mRefreshLayout.finishRefresh();
            //第一页加载时重置没有更多数据的状态
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.resetNoMoreData();
                }
            });
        } else {
            mRefreshLayout.finishLoadmore();
        }
        // On a non-"ok" result the loading indicator is stopped but pageNum and the list stay as
        // they were.
        if ("ok".equals(res.getResult())) {
            List<DynamicDetail> dynamicDetails = res.getData().getDataList();

            // An empty or missing page marks the footer as "no more data". Reset happens only on
            // the next first-page load.
            if (dynamicDetails == null || dynamicDetails != null && dynamicDetails.size() == 0) {
                mRefreshLayout.finishLoadmoreWithNoMoreData();
            }

            //集成式的数据合并处理
            final List<ContactDynamicBean> newBeans = new ArrayList<ContactDynamicBean>();
            if(dynamicDetails != null)
            {
                for (DynamicDetail dynamicDetail : dynamicDetails) {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(dynamicDetail);
                    contactDynamicBean.setDynamicDetail(dynamicDetail);
                    contactDynamicBean.setDynamicType(dynamicDetail.getDynamicVo().getDynamicType());
                    newBeans.add(contactDynamicBean);
                }
            }

            // Incremented even when the page was empty, so the next load more asks for the
            // following page.
            pageNum++;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (firstPage) {
                        dynamicBeans.clear();
                    }
                    dynamicBeans.addAll(newBeans);
                    adapter.setData(dynamicBeans);
                }
            });
        }
    }

    /**
     * 处理动态页面的动态数据
     * @param obj
     */
    private void dealSuccessDynamicPage(Object obj) {
        DynamicPageResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicPageResponse.class);
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final boolean firstPage = pageNum == 0;
        if (pageNum == 0) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadmore();
        }
        if ("ok".equals(res.getResult())) {
            List<DynamicDetail> dynamicDetails = res.getData().getDataList();
            //全网名片列表
            List<UserInfo> wantsUsers = res.getData().getWantsUserList();
            final List<ContactDynamicBean> newBeans = new ArrayList<ContactDynamicBean>();

            // Header items go first, and only on the first page. -2 is added when shopCount is 0,
            // and -1 holds the wanted user list. Their order above the feed follows insertion
            // order.
            if(pageNum == 0)
            {
                //第一页插入头部项
                int shopCount = res.getData().getShopCount();
                if(shopCount == 0)
                {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(-2);
                    newBeans.add(contactDynamicBean);
                }

                if(wantsUsers != null && wantsUsers.size() > 0)
                {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(-1);
                    contactDynamicBean.setWantsUserList(wantsUsers);
                    newBeans.add(contactDynamicBean);
                }
            }

            //集成式的数据合并处理
            if(dynamicDetails != null)
            {
                for (DynamicDetail dynamicDetail : dynamicDetails) {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(dynamicDetail);
                    contactDynamicBean.setDynamicDetail(dynamicDetail);
                    contactDynamicBean.setDynamicType(dynamicDetail.getDynamicVo().getDynamicType());
                    newBeans.add(contactDynamicBean);
                }
            }

            // After this, pageNum is 1 exactly when the first page was just loaded, which
            // showDynamicRemindAndRememberTime relies on.
            pageNum++;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (firstPage) {
                        dynamicBeans.clear();
                    }
                    dynamicBeans.addAll(newBeans);
                    adapter.setData(dynamicBeans);
                }
            });

            //显示动态刷新条数
            showDynamicRemindAndRememberTime(res.getData().getTotalCount());
        }
    }

    private void showDynamicRemindAndRememberTime(int totalCount) {
        // Only a first-page load saves the refresh time and shows the banner. Load more does
        // neither.
        if(pageNum == 1)
        {
            // The saved time is sent as preRefreshTime on later queries.
            dynamicRefreshTime.setAttention(DateUtil.getTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
            AppConfig.setRefreshDynamicTime(dynamicRefreshTime);
            String dynamicRemindText = "动态已更新";
            if(totalCount > 0)
            {
                dynamicRemindText = "更新了"+totalCount+"条新动态";
            }
            dynamicRemind.setText(dynamicRemindText);

            Animation mShowAction = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
            Animation mHiddenAction = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dynamicRemind.setVisibility(View.VISIBLE);
                    dynamicRemind.startAnimation(mShowAction);
                }
            });

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The banner hides 3000 ms after it is shown. The shared handler keeps running
                    // the post even if the view has been torn down by then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dynamicRemind.setVisibility(View.GONE);
                            dynamicRemind.startAnimation(mHiddenAction);
                        }
                    }, 3000);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_attention:
                dAttention.setBackgroundResource(R.drawable.bg_border_bg_blue);
                dAttention.setTextColor(getResources().getColor(R.color.white));
                dDiscover.setBackgroundResource(R.drawable.bg_border_blue);
                dDiscover.setTextColor(getResources().getColor(R.color.main_bule));
                ToastUtil.showShort(CustomApplication.getInstance(), "点的关注");
                break;
            case R.id.dynamic_discover:
                dAttention.setBackgroundResource(R.drawable.bg_border_blue_left);
                dAttention.setTextColor(getResources().getColor(R.color.main_bule));
                dDiscover.setBackgroundResource(R.drawable.bg_border_bg_blue_right);
                dDiscover.setTextColor(getResources().getColor(R.color.white));
                ToastUtil.showShort(CustomApplication.getInstance(), "点的发现");
                break;
            default:
                break;
        }
    }

    /**
     * 动态不看他(她)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DontLookTaEvent event) {
        // Only the fragment visible to the user reacts, so hidden instances that are also
        // registered keep their lists.
        if (getUserVisibleHint()) {
            for (Iterator<ContactDynamicBean> iterator = dynamicBeans.iterator(); iterator.hasNext(); ) {
                ContactDynamicBean temp = iterator.next();
                if (temp.getDynamicDetail() != null
                        && temp.getDynamicDetail().getDynamicVo().getUserId().equals(event.getUserCode())) {
                    iterator.remove();
                }
            }

            adapter.setData(dynamicBeans);
        }
    }

    /**
     * 刷新个人动态
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonDynamicRefreshEvent event) {
        if (getUserVisibleHint()) {
            //延迟1秒后刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageNum = 0;
                    queryDynamicPage();
                }
            }, 1000);
        }
    }

    /**
     * 关注状态
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionRefreshEvent event) {
        if (getUserVisibleHint()) {
            pageNum = 0;
            queryDynamicPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DynamicEvent event) {
        // The event must come from this fragment's own activity, so instances in other activities
        // ignore it.
        if (getUserVisibleHint() && event.getSource() == getActivity()) {
            hiddenBottomView();

            dynamicEvent = event;
            keyboardView.setDynamicEvent(dynamicEvent);

            int type = event.getType();
            // Type 4 opens the reply input and type 3 the forward input. Other types only hide the
            // bottom view and store the event.
            if (type == 4) {
                keyboardView.eventReply();
            } else if (type == 3) {
                keyboardView.eventForward();
            }
        }
    }

    public void hiddenBottomView() {
        if (getActivity() instanceof MyContactsActivity) {
            View btn = ((Activity) getActivity()).getWindow().getDecorView().getRootView().findViewById(R.id.contacts_float_btn);
            btn.setVisibility(View.GONE);
        }else if(getActivity() instanceof NameCardDetailActivity) {
            View btn = ((Activity) getActivity()).getWindow().getDecorView().getRootView().findViewById(R.id.attention_ta_container);
            btn.setVisibility(View.GONE);
            ViewPager vp = ((Activity) getActivity()).getWindow().getDecorView().getRootView().findViewById(R.id.my_dynamic_vp);
            vp.setPadding(0, 0, 0, 0);
        }
    }

    public void showBottomView() {
        if (getActivity() instanceof MyContactsActivity) {
            View btn = ((Activity) getActivity()).getWindow().getDecorView().getRootView().findViewById(R.id.contacts_float_btn);
            btn.setVisibility(View.VISIBLE);
        }else if(getActivity() instanceof NameCardDetailActivity) {
            View btn = ((Activity) getActivity()).getWindow().getDecorView().getRootView().findViewById(R.id.attention_ta_container);
            btn.setVisibility(View.VISIBLE);
            ViewPager vp = ((Activity) getActivity()).getWindow().getDecorView().getRootView().findViewById(R.id.my_dynamic_vp);
            // This restores the bottom padding that hiddenBottomView set to 0, leaving room for
            // the attention bar.
            vp.setPadding(0, 0, 0, ScreenUtils.dip2px(CustomApplication.getInstance(), 50.5f));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
        // Registration lasts from attach to detach, so events can arrive while the view is gone.
        // The visibility checks are the only guard.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        EventBus.getDefault().unregister(this);
    }
}
