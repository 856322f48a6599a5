package com.bm001.arena.ui.fragment.simple;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.CustomApplication;
import com.bm001.arena.R;
import com.bm001.arena.adapter.dynamic.DynamicAdapter;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.event.AttentionRefreshEvent;
import com.bm001.arena.domain.event.DontLookTaEvent;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.domain.event.PersonDynamicRefreshEvent;
import com.bm001.arena.domain.model.ContactDynamicBean;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.reponse.DynamicListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.PopWindowHelper;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.SoftKeyBoardListener;
import com.bm001.arena.widget.CustomRecyclerView;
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
 * Arguments are also kept in a Bundle, so title and themeId are restored if the system
 * recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class NewTopicDynamicFragment extends Fragment implements View.OnClickListener {

    private String mTitle;
    private String themeId;
    Context mContext;
    View fragmentView;
    /**
     * pageNum starts at 0 and counts pages already loaded; 0 also marks a refresh that replaces
     * the list instead of appending.
     */
    private static final int pageSize = 10;

    CustomRecyclerView dynamicRV;

    DynamicAdapter adapter;

    List<ContactDynamicBean> dynamicBeans = new ArrayList<>();

    public DynamicEvent dynamicEvent;//记录当前的事件

    RefreshLayout mRefreshLayout;

    public int pageNum = 0;



    public static NewTopicDynamicFragment getInstance(String title, String themeId) {
        NewTopicDynamicFragment sf = new NewTopicDynamicFragment();
        sf.mTitle = title;
        sf.themeId = themeId;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("themeId", themeId);
        sf.setArguments(args);
        return sf;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            themeId = getArguments().getString("themeId");
        }
        // Runs in onCreate, after onAttach, so getActivity() already returns the host.
        keyboardListener();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.view_new_topic_dynamic, null);
        initRefreshView();
        initRecyclerView();
        // The first page is loaded as soon as the view exists, using pageNum 0.
        queryDiscoverTopic();
        return fragmentView;
    }



    private void initRefreshView() {
        mRefreshLayout = fragmentView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryDiscoverTopic();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 0;
                queryDiscoverTopic();
            }
        });
        //名片详情页时隐藏刷新头部
        if (getActivity() instanceof NameCardDetailActivity) {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setRefreshHeader(null);
            mRefreshLayout.setHeaderHeight(0);
        } else {
            mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
            mRefreshLayout.setHeaderHeight(34);

        }
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setDrawableSize(15));
        mRefreshLayout.setFooterHeight(34);
    }


    private void initRecyclerView() {
        dynamicRV = fragmentView.findViewById(R.id.dynamic_rv);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        dynamicRV.setItemAnimator(animator);
        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        dynamicRV.setLayoutManager(layoutManager);
        adapter = new DynamicAdapter(mContext, dynamicBeans);
        dynamicRV.setAdapter(adapter);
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
                dealSuccessTopic(obj);
            }

            @Override
            public void onFailure(Object obj) {
                // pageNum tells which indicator is running: 0 means refresh, anything else means
                // load more. It is only advanced on success, so a retry asks for the same page.
                if (pageNum == 0) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadmore(false);
                }
                final String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    public void refreshList() {
        pageNum = 0;
        queryDiscoverTopic();
    }

    private void dealSuccessTopic(Object obj) {
        final BaseActivity activity = (BaseActivity) mContext;
        if (activity == null) {
            return;
        }
        final DynamicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicListResponse.class);
        // The old list is cleared before the result is checked, so a non-ok reply on a refresh
        // leaves the list empty.
        if (pageNum == 0) {
            mRefreshLayout.finishRefresh();
            //清空旧数据
            dynamicBeans.clear();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // resetNoMoreData is posted to the UI thread because this callback may run off
                    // it.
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
            // Advanced only on an "ok" reply, even if the page was empty, so the next load asks
            // for the following page.
            pageNum++;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    adapter.setData(dynamicBeans);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DontLookTaEvent message) {
        // Only the visible fragment applies the change; several instances may share the bus.
        if (getUserVisibleHint()) {
            Iterator<ContactDynamicBean> iterator = dynamicBeans.iterator();
            while (iterator.hasNext()) {
                ContactDynamicBean temp = iterator.next();
                // Every post whose author matches the hidden user code is removed from the local
                // list without a reload.
                if (null != temp.getDynamicDetail() && temp.getDynamicDetail().getDynamicVo().getUserId().equals(message.getUserCode())) {
                    iterator.remove();
                }

            }
            adapter.setData(dynamicBeans);
        }
    }

    /**
     * 监听软键盘的改变
     */
    private void keyboardListener() {
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Only reacts when a reply or forward was started here and its holder is known.
                if (dynamicEvent != null && dynamicEvent.getImageTextHolder() != null) {
                    int bottomViewHeight = 0;
                    if (getActivity() instanceof NameCardDetailActivity) {
                        View bottomView = getActivity().getWindow().getDecorView().findViewById(R.id.attention_ta_container);
                        bottomViewHeight = bottomView.getHeight();
                    }
                    // scy is the space between the item's bottom and the screen bottom; the list
                    // scrolls by keyboard height minus that, plus 155dp and any bottom bar, so the
                    // item stays above the input.
                    int scy = ScreenUtils.getScreenHeight(getActivity()) - dynamicEvent.getImageTextHolder().itemView.getBottom();

                    dynamicRV.scrollBy(0, height - scy + ScreenUtils.dip2px(CustomApplication.getInstance(), 155) + bottomViewHeight);
                }

            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }


    /**
     * 动态信息发生变化时，延迟刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonDynamicRefreshEvent message) {
        if (getUserVisibleHint()) {
            // Waits one second before reloading from page 0 when a post changes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            }, 1000);

        }
    }

    /**
     * 关注状态变化时，刷新一下“动态”列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionRefreshEvent message) {
        if (getUserVisibleHint()) {
            pageNum = 0;
            queryDiscoverTopic();
        }
    }

    //评论输入框的结果回调
    PopWindowHelper.CommentResult commentResult = new PopWindowHelper.CommentResult() {
        @Override
        public void onResult(boolean isOk, String chatMessage) {
            if (isOk) {
                // Type 3 forwards with flag 1; type 4 replies with flag 0, either to the chosen
                // comment's author or to the post itself when no comment is set.
                int type = dynamicEvent.getType();
                if (type == 3) { //转发
                    if (adapter != null) {
                        adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(), chatMessage, 1, "");
                    }
                } else if (type == 4) {
                    if (dynamicEvent.getCurDynamicReply() != null) {
                        if (adapter != null) //回复某条评论
                            adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(), chatMessage, 0, dynamicEvent.getCurDynamicReply().getUserCode());
                    } else {
                        if (adapter != null) //动态的评论
                            adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(), chatMessage, 0, "");
                    }
                }
            }
        }
    };


    /**
     * 点击回复或转发时弹出输入框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DynamicEvent message) {
        // Only the visible fragment in the activity that sent the event opens the input popup.
        if (getUserVisibleHint() &&message.getSource()==getActivity()) {
            dynamicEvent = message;
            PopWindowHelper helper = PopWindowHelper.getInstance(mContext);
            helper.setCommentResult(commentResult);
            helper.showPopDialog();
            int type = message.getType();
            if (type == 4) {//回复评论
                helper.setShowHighLight(false);
                // For type 4 the event must carry a current reply, or this line throws.
                helper.eventReply(message.getCurDynamicReply().getUserName());
            } else if (type == 3) {
                helper.setShowHighLight(true);
                helper.eventForward();
            }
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
        // Registration follows attach and ends in onDetach, so event handlers only run while
        // mContext is set.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        EventBus.getDefault().unregister(this);
    }

}
