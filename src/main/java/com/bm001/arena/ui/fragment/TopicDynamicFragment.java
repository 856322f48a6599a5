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
import com.bm001.arena.adapter.dynamic.DynamicAdapter;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.event.AttentionRefreshEvent;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.domain.model.ContactDynamicBean;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.reponse.DynamicListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.topic.TopicMainActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.SoftKeyBoardListener;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The suppression is there because the instance is built through getInstance, which also stores
 * title and themeId in the arguments so they are restored if the system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class TopicDynamicFragment extends Fragment implements View.OnClickListener {
    DynamicAdapter adapter;
    List<ContactDynamicBean> dynamicBeans = new ArrayList<>();
    Context mContext;
    View fragmentView;
    RefreshLayout mRefreshLayout;
    CustomRecyclerView dynamicRV;
    KeyboardView keyboardView;
    public DynamicEvent dynamicEvent;
    private String mTitle;
    private String themeId;
    /**
     * 当前的第几次请求,0表示第一次请求动态数据
     */
    private int pageNum = 0;
    /**
     * API分页加载每一页的个数
     */
    private final static int pageSize = 10;

    public static TopicDynamicFragment getInstance(String title,String themeId){
        TopicDynamicFragment re = new TopicDynamicFragment();
        re.mTitle = title;
        re.themeId = themeId;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("themeId", themeId);
        re.setArguments(args);
        return re;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            themeId = getArguments().getString("themeId");
        }
        // Runs in onCreate, where getActivity() is already attached, so the listener binds to the
        // host window.
        keyboardListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.view_topic_dynamic, null);
        keyboardView = (KeyboardView) fragmentView.findViewById(R.id.keyboard_view);
        initRefreshView();
        initRecyclerView();
        queryDiscoverTopic();
        return fragmentView;
    }

    public void queryDiscoverTopic(){
        String url = Constant.SERVER_FW_URL + "/dynamic/queryDynamicList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("themeId", themeId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object data) {
                dealSuccessTopic(data);
            }

            @Override
            public void onFailure(Object data) {
                // pageNum 0 means the request was a refresh, otherwise a load-more; the matching
                // indicator must be finished or it keeps spinning.
                if(pageNum == 0){
                    mRefreshLayout.finishRefresh(false);
                }else{
                    mRefreshLayout.finishLoadmore(false);
                }
                String error = data.toString();
                LogUtils.e(error);
            }
        });
    }
    public void refreshList(){
        pageNum = 0;
        queryDiscoverTopic();
    }

    private void initRefreshView(){
        mRefreshLayout = (RefreshLayout) fragmentView.findViewById(R.id.refreshLayout);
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
        // Refresh is disabled inside NameCardDetailActivity, so only load-more is available there.
        if(getActivity() instanceof NameCardDetailActivity){
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setRefreshHeader(null);
            mRefreshLayout.setHeaderHeight(0);
        }else{
            mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
            mRefreshLayout.setHeaderHeight(34f);
        }
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setDrawableSize(15));
        mRefreshLayout.setFooterHeight(34f);
    }

    private void initRecyclerView(){
        dynamicRV = (CustomRecyclerView) fragmentView.findViewById(R.id.dynamic_rv);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        dynamicRV.setItemAnimator(animator);
        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false);
        dynamicRV.setLayoutManager(layoutManager);
        adapter = new DynamicAdapter(mContext, dynamicBeans);
        dynamicRV.setAdapter(adapter);

        keyboardView.setAdapter(adapter);
        dynamicRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is SCROLL_STATE_DRAGGING: the soft keyboard is hidden as soon as the
                // user starts dragging the list.
                if(newState == 1 && getActivity() != null){
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 监听键盘弹出，收起
     */
    private void keyboardListener() {
        SoftKeyBoardListener.setListener(getActivity(),new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                TopicMainActivity.BottomHideShow bottomHideShow = new TopicMainActivity.BottomHideShow(0);
                EventBus.getDefault().post(bottomHideShow);

                if(dynamicEvent == null || dynamicEvent.getImageTextHolder() == null || getActivity() == null){
                    return;
                }
                // In NameCardDetailActivity the height of the attention bar is added so the edited
                // item also clears that bar.
                int bh = 0;
                if(getActivity() instanceof NameCardDetailActivity){
                    View attentionView = getActivity().getWindow().getDecorView().findViewById(R.id.attention_ta_container);
                    bh = attentionView.getHeight();
                }
                // maxD is the space below the active item; the list scrolls by the keyboard height
                // minus that space plus a 106dp margin. For example, a 900 px keyboard with 600 px
                // below the item and 318 px for 106dp scrolls 618 px.
                int maxD = ScreenUtils.getScreenHeight(getActivity()) - dynamicEvent.getImageTextHolder().itemView.getBottom();
                dynamicRV.scrollBy(0, height - maxD + ScreenUtils.dip2px(AppContext.getInstance(),106) + bh);
            }

            @Override
            public void keyBoardHide(int height) {
                keyboardView.clearUI();
                TopicMainActivity.BottomHideShow bottomHideShow = new TopicMainActivity.BottomHideShow(1);
                EventBus.getDefault().post(bottomHideShow);
            }
        });
    }


    private void dealSuccessTopic(Object data){
        if (mContext == null) {
            return;
        }
        DynamicListResponse res = GsonHelper.getInstance().fromJson(data.toString(),DynamicListResponse.class);
        if (pageNum == 0) {
            mRefreshLayout.finishRefresh();
            // The list is cleared on page 0 even if the result is not "ok", so a failed refresh
            // response leaves the list empty.
            dynamicBeans.clear();
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.resetNoMoreData();
                }
            });
        } else {
            mRefreshLayout.finishLoadmore();
        }
        if("ok".equals(res.getResult())){
            BaseListModel<DynamicDetail> dynamicList = res.getData();
            List<DynamicDetail> dynamicDetails = dynamicList.getDataList();
            if(dynamicDetails != null){
                for (DynamicDetail dynamicDetail: dynamicDetails){
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    contactDynamicBean.setCombineType(dynamicDetail);
                    contactDynamicBean.setDynamicDetail(dynamicDetail);
                    // getDynamicVo() is dereferenced without a check, so each item must carry a
                    // dynamic value object.
                    contactDynamicBean.setDynamicType(dynamicDetail.getDynamicVo().getDynamicType());
                    dynamicBeans.add(contactDynamicBean);
                }
            }
            pageNum++;
            ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                @Override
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
    public void onMessageEvent(AttentionRefreshEvent event) {
        // Only the visible page reloads; onResume and onPause set the hint so that only the
        // resumed fragment reacts.
        if(getUserVisibleHint()){
            pageNum = 0;
            queryDiscoverTopic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DynamicEvent event) {
        // Restricted to events from this host activity, so several pages sharing the bus do not
        // all open the keyboard.
        if(getUserVisibleHint() && event.getSource()  == getActivity()){
            dynamicEvent = event;
            keyboardView.setDynamicEvent(dynamicEvent);
            int type = event.getType();
            if(type == 4){//回复
                keyboardView.eventReply();
            } else if(type == 3){//转发
                keyboardView.eventForward();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Registered in onAttach and unregistered in onDetach, so events can arrive after the view
        // is destroyed but before detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        EventBus.getDefault().unregister(this);
    }
}
