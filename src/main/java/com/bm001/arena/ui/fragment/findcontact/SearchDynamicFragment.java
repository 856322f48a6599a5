package com.bm001.arena.ui.fragment.findcontact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bm001.arena.R;
import com.bm001.arena.adapter.BasicNoDataAdapter;
import com.bm001.arena.adapter.dynamic.DynamicAdapter;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.event.AttentionRefreshEvent;
import com.bm001.arena.domain.event.DontLookTaEvent;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.domain.event.GoTopEvent;
import com.bm001.arena.domain.event.MainTabEvent;
import com.bm001.arena.domain.event.PersonDynamicRefreshEvent;
import com.bm001.arena.domain.model.ContactDynamicBean;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.domain.reponse.DynamicListResponse;
import com.bm001.arena.domain.reponse.InterestPersonListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.PopWindowHelper;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.SoftKeyBoardListener;
import com.bm001.arena.util.StrUtils;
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

@SuppressLint("ValidFragment")
public class SearchDynamicFragment extends Fragment implements Refresh {

    public CustomRecyclerView dynamicRV;
    RefreshLayout mRefreshLayout;
    View fragmentView;
    Context mContext;
    DynamicAdapter adapter;
    List<ContactDynamicBean> dynamicBeans = new ArrayList<>();
    public int pageNum = 0;
    private ArrayList<String> totalContainer = new ArrayList<>();
    private String searchWord = "";

    private TabType tabType;

    private RequestInfo userRequest = new RequestInfo(TabType.All.getType(), "用户");
    private RequestInfo commonDynamic = new RequestInfo(TabType.DYNAMIC.getType(), "搜索词为动态内容，如图文 视频 话题类动态");
    private RequestInfo externalDynamic = new RequestInfo(2, "搜索词为外链标题，如文章 问答");


    public static SearchDynamicFragment getInstance(TabType tabType){
        SearchDynamicFragment newDynamicFragment = new SearchDynamicFragment();
        newDynamicFragment.tabType = tabType;
        return newDynamicFragment;
    }

    public static SearchDynamicFragment getInstance(TabType tabType,String searchWord){
        SearchDynamicFragment newDynamicFragment = new SearchDynamicFragment();
        newDynamicFragment.tabType = tabType;
        newDynamicFragment.searchWord = searchWord;
        return newDynamicFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyboardListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused, so returning to this fragment keeps its list and
        // paging state.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fmt_search_dynamic, null);
            // Turns the saved typeName back into a TabType and stores it as the view tag for
            // initDynamicQuery to read. An unknown name leaves no tag.
            if(savedInstanceState != null){
                String typeName = savedInstanceState.getString("typeName");
                if(typeName != null){
                    if("all".equals(typeName)){
                        fragmentView.setTag(TabType.All);
                    }else if("dynamic".equals(typeName)){
                        fragmentView.setTag(TabType.DYNAMIC);
                    }else if("article".equals(typeName)){
                        fragmentView.setTag(TabType.ARTICLE);
                    }else if("question".equals(typeName)){
                        fragmentView.setTag(TabType.QUESTION);
                    }
                }
            }
            initRefreshView();
            initRecyclerView();
            //初始化动态数据
            initDynamicQuery();
        }
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化动态数据
     */
    public void initDynamicQuery() {
        // Does nothing until initRefreshView has run; onCreateView calls this right after setting
        // up the views.
        if (mRefreshLayout != null) {
            // A tab restored from saved state keeps its type as the view tag, because tabType is
            // set only by getInstance and a recreated fragment starts with it null.
            if(fragmentView.getTag() != null){
                tabType = (TabType) fragmentView.getTag();
            }
            if(tabType == TabType.All){
                queryUserList();
            }else if(tabType == TabType.DYNAMIC){
                queryCommonDynamicList();
            }else if(tabType == TabType.ARTICLE){
                // Articles and questions both come from the external-dynamic query; the type that
                // tells them apart is sent in dynamicTypeList.
                queryExternalDynamicList();
            }else if(tabType == TabType.QUESTION){
                queryExternalDynamicList();
            }
        }
    }

    /**
     * 初始化刷新 view
     */
    private void initRefreshView() {
        mRefreshLayout = (RefreshLayout) fragmentView.findViewById(R.id.refreshLayout);
        // 上下拉刷新功能
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                initDynamicQuery();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh starts every source again from page 0. This also makes
                // dealSuccessDynamic clear the list on the first response.
                userRequest.pageNum = 0;
                commonDynamic.pageNum = 0;
                externalDynamic.pageNum = 0;
                initDynamicQuery();
            }
        });
        mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));//自定义header
        mRefreshLayout.setHeaderHeight(34);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setDrawableSize(15));
        mRefreshLayout.setFooterHeight(34);
    }

    private void initRecyclerView() {
        dynamicRV = (CustomRecyclerView) fragmentView.findViewById(R.id.dynamic_rv);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);

        dynamicRV.setItemAnimator(animator);
        RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        dynamicRV.setLayoutManager(layoutManager);
        adapter = new DynamicAdapter(mContext, dynamicBeans);

        dynamicRV.setAdapter(adapter);
        dynamicRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING; the keyboard is hidden as soon as
                // the user starts dragging the list.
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

        // Keeps the list from taking focus in touch mode, so it does not take focus away from the
        // search input.
        dynamicRV.setFocusableInTouchMode(false);
    }

    public void queryUserList(){
        String url = Constant.SERVER_FW_URL + "/search/queryUserList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", userRequest.pageNum);
        params.put("pageSize", userRequest.pageSize);
        params.put("word", searchWord);
        params.put("time", System.currentTimeMillis());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The two dynamic queries start only after the user list succeeds, so on the All
                // tab the user card is handled before any dynamic rows. If the user query fails,
                // the dynamic queries are never sent.
                queryCommonDynamicList();
                queryExternalDynamicList();
                dealSuccessDynamicWithTabType(obj,userRequest);
            }

            @Override
            public void onFailure(Object obj) {
                if (mRefreshLayout != null) {
                    // This checks the user request's own page counter, so a failed first page ends
                    // the refresh and a failed later page ends the load-more.
                    if (userRequest.pageNum == 0) {
                        mRefreshLayout.finishRefresh(false); //传入false表示刷新失败
                    } else {
                        mRefreshLayout.finishLoadmore(false);
                    }
                }
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    public void queryCommonDynamicList(){
        String url = Constant.SERVER_FW_URL + "/search/queryCommonDynamicList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", commonDynamic.pageNum);
        params.put("pageSize", commonDynamic.pageSize);
        params.put("word", searchWord);
        params.put("time", System.currentTimeMillis());
        // Only a single-type tab filters by dynamic type; the All tab sends no dynamicTypeList, so
        // every type is returned.
        if(!TabType.All.typeName.equals(tabType.typeName)){
            ArrayList<Integer> dynamicTypeList = new ArrayList<>();
            dynamicTypeList.add(tabType.getType());
            params.put("dynamicTypeList",dynamicTypeList);
        }
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                dealSuccessDynamicWithTabType(obj,commonDynamic);
            }

            @Override
            public void onFailure(Object obj) {
                if (commonDynamic.pageNum == 0) {
                    mRefreshLayout.finishRefresh(false); //传入false表示刷新失败
                } else {
                    mRefreshLayout.finishLoadmore(false);
                }
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    public void queryExternalDynamicList(){
        String url = Constant.SERVER_FW_URL + "/search/queryExternalDynamicList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", externalDynamic.pageNum);
        params.put("pageSize", externalDynamic.pageSize);
        params.put("word", searchWord);
        params.put("time", System.currentTimeMillis());
        if(!TabType.All.typeName.equals(tabType.typeName)){
            ArrayList<Integer> dynamicTypeList = new ArrayList<>();
            dynamicTypeList.add(tabType.getType());
            params.put("dynamicTypeList",dynamicTypeList);
        }
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                dealSuccessDynamicWithTabType(obj,externalDynamic);
            }

            @Override
            public void onFailure(Object obj) {
                if (externalDynamic.pageNum == 0) {
                    mRefreshLayout.finishRefresh(false); //传入false表示刷新失败
                } else {
                    mRefreshLayout.finishLoadmore(false);
                }
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    private void dealSuccessDynamicWithTabType(Object obj,RequestInfo requestInfo){
        // The All tab fires three requests (users, then common and external dynamics), so a round
        // is complete only after three successes; the other tabs send one request, so a single
        // success ends the round.
        int totalRequest = 1;
        if(TabType.All.typeName.equals(tabType.typeName)){
            totalRequest = 3;
        }
        // One entry per successful response in the current round; once its size equals
        // totalRequest the round is over and the list is cleared on the UI thread. A failed
        // request adds nothing, so that round never reaches the count.
        totalContainer.add("1");
        dealSuccessDynamic(obj,totalRequest,requestInfo);
    }

    /**
     * All three callbacks from an All-tab search land here and share dynamicBeans and
     * totalContainer, so the method is synchronized; the list is read again later on the UI thread
     * through the posted Runnable.
     */
    private synchronized void dealSuccessDynamic(Object obj,int totalRequest,RequestInfo requestInfo) {

        if(TabType.All.typeName.equals(tabType.typeName)){
            // Page numbers are raised only after a response is handled, so on a fresh All search
            // all three are still 0 when the user response arrives and the list is cleared once.
            // The two dynamic responses come after userRequest.pageNum has become 1, so they
            // append instead of clearing.
            if(userRequest.pageNum == 0 && commonDynamic.pageNum == 0 && externalDynamic.pageNum == 0){
                mRefreshLayout.finishRefresh();
                dynamicBeans.clear();
            }else if(totalRequest == totalContainer.size()){
                mRefreshLayout.finishLoadmore();
            }
        }else{
            if (requestInfo.pageNum == 0) {
                mRefreshLayout.finishRefresh();
                dynamicBeans.clear();
            }
            if(totalRequest == totalContainer.size()){
                mRefreshLayout.finishLoadmore();
            }
        }


        if(requestInfo.equals(userRequest)){
            InterestPersonListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), InterestPersonListResponse.class);
            if ("ok".equals(res.getResult())) {
                List<UserInfo> dynamicDetails = res.getData().getDataList();
                if (dynamicDetails != null && dynamicDetails.size() > 0) {
                    ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                    DynamicDetail dynamicDetail = new DynamicDetail();
                    contactDynamicBean.setWantsUserList(dynamicDetails); //设置搜索到的用户列表
                    // Combine type 11 marks a single row that holds the whole list of matched
                    // users, not one dynamic. It is added only when at least one user was found.
                    contactDynamicBean.setCombineType(11);
                    contactDynamicBean.setDynamicDetail(dynamicDetail);
                    dynamicBeans.add(contactDynamicBean);
                }
            }
        }else{
            DynamicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicListResponse.class);
            if ("ok".equals(res.getResult())) {
                List<DynamicDetail> dynamicDetails = res.getData().getDataList();
                // On a single-type tab an empty or missing page tells the refresh layout that no
                // more data follows, so the load-more footer stops asking. On the All tab the
                // other source may still have data.
                if ((dynamicDetails == null || dynamicDetails.size() == 0) && !TabType.All.typeName.equals(tabType.typeName)) {
                    mRefreshLayout.finishLoadmoreWithNoMoreData();//完成加载并标记没有更多数据
                }
                if(dynamicDetails != null){
                    for (DynamicDetail dynamicDetail : dynamicDetails) {
                        ContactDynamicBean contactDynamicBean = new ContactDynamicBean();
                        contactDynamicBean.setCombineType(dynamicDetail);
                        contactDynamicBean.setDynamicDetail(dynamicDetail);
                        contactDynamicBean.setDynamicType(dynamicDetail.getDynamicVo().getDynamicType());
                        dynamicBeans.add(contactDynamicBean);
                    }
                }
            }
        }


        // Raised only after a success, so the next load-more asks for the following page. A failed
        // request keeps the same page for the next try.
        requestInfo.pageNum++;
        final Context context = mContext;
        if (context == null) {
            return;
        }
        ((BaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Puts the real adapter back if the empty-state adapter was shown by an earlier
                // round, before the new data is set.
                if (dynamicRV.getAdapter() == null || dynamicRV.getAdapter() instanceof BasicNoDataAdapter) {
                    dynamicRV.setAdapter(adapter);
                }
                adapter.setData(dynamicBeans);
                // The empty-state adapter is shown only when the whole round is done and nothing
                // was added, so the All tab does not flash "no data" between its three responses.
                if(totalRequest == totalContainer.size()){
                    totalContainer.clear();
                    if(dynamicBeans.size() == 0){
                        BasicNoDataAdapter basicNoDataAdapter = new BasicNoDataAdapter(context);
                        dynamicRV.setAdapter(basicNoDataAdapter);
                        basicNoDataAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 过滤——>不看他的动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DontLookTaEvent event) {
        // Only the visible fragment acts, so hidden tabs are not filtered by the same broadcast
        // event.
        if (getUserVisibleHint()) {
            Iterator<ContactDynamicBean> iterator = dynamicBeans.iterator();
            while (iterator.hasNext()) {
                ContactDynamicBean temp = iterator.next();
                // Removes every dynamic whose author matches the event's user code. The user-list
                // card has a DynamicDetail with no dynamic content, so entries without it are
                // skipped.
                if (temp.getDynamicDetail() != null && temp.getDynamicDetail().getDynamicVo() != null && temp.getDynamicDetail().getDynamicVo().getUserId().equals(event.getUserCode())) {
                    iterator.remove();
                }
            }
            adapter.setData(dynamicBeans);
        }
    }

    /**
     * 键盘弹出时滚动列表，使当前输入的条目保持可见
     */
    private void keyboardListener() {
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (dynamicEvent != null && dynamicEvent.getImageTextHolder() != null) {
                    int bottomViewHeight = 0;
                    int itemHeight = ScreenUtils.getScreenHeight(getActivity()) - dynamicEvent.getImageTextHolder().itemView.getBottom();
                    // 155 上部高度
                    dynamicRV.scrollBy(0, height - itemHeight + ScreenUtils.dip2px(AppContext.getInstance(), 155) + bottomViewHeight);
                }
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//此注解的方法用于接收线程通知
    public void onMessageEvent(PersonDynamicRefreshEvent event) {
        if (getUserVisibleHint()) {
            // Waits one second before reloading, then resets the page and queries again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageNum = 0;
                    initDynamicQuery();
                }
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//此注解的方法用于接收线程通知
    public void onMessageEvent(AttentionRefreshEvent event) {
        pageNum = 0;
        initDynamicQuery();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//此注解的方法用于接收线程通知
    public void onMessageEvent(GoTopEvent event) {
        // Only the tab whose type matches the event scrolls back to the top.
        if (event.getType() == this.tabType.getType()) {
            dynamicRV.smoothScrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareInnerEvent(MainTabEvent innerEvent) {
    }

    public DynamicEvent dynamicEvent;
    PopWindowHelper.CommentResult commentResult = new PopWindowHelper.CommentResult() {
        @Override
        public void onResult(boolean targetDel, String str) {
            if (targetDel) {
                // Type 3 replies to the dynamic itself. Type 4 replies to the selected reply's
                // author, or to the poster when no reply is selected.
                int type = dynamicEvent.getType();
                if (type == 3) { // 评论
                    if (adapter != null) {
                        adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(), str, 1, "");
                    }
                } else if (type == 4) { // 向他发起聊天
                    if (dynamicEvent.getCurDynamicReply() != null) {
                        //向他发起聊天
                        if (adapter != null) {
                            adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(), str, 0, dynamicEvent.getCurDynamicReply().getUserCode());
                        }
                    } else {
                        //向楼主发起聊天
                        if (adapter != null) {
                            adapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(), str, 0, "");
                        }
                    }
                }
            }
        }

        @Override
        public void onSaveContentToLocal(boolean targetDel, String localContent) {
            if (targetDel) {
                // Drafts are saved under the dynamic id, or under "id,userCode" when replying to a
                // specific reply.
                String dynamicId = (dynamicEvent.getDynamicDetail().getDynamicVo() != null ? dynamicEvent.getDynamicDetail().getDynamicVo() : dynamicEvent.getDynamicDetail().getOriginDynamicVo()).getId();
                int type = dynamicEvent.getType();
                if (type == 3) { // 评论
                    if (adapter != null) {
                        SPUtils.put(getContext(), dynamicId, localContent);
                    }
                } else if (type == 4) { // 向他发起聊天
                    if (dynamicEvent.getCurDynamicReply() != null) {
                        //向他发起聊天
                        if (adapter != null) {
                            String key = dynamicId + "," + dynamicEvent.getCurDynamicReply().getUserCode();
                            SPUtils.put(getContext(), key, localContent);
                        }
                    } else {
                        //向楼主发起聊天
                        if (adapter != null) {
                            SPUtils.put(getContext(), dynamicId, localContent);
                        }
                    }
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)//此注解的方法用于接收线程通知
    public void onMessageEvent(DynamicEvent event) {
        // Only handled by the visible fragment whose activity sent the event, so other screens
        // listening on the same bus ignore it.
        if (getUserVisibleHint() && event.getSource() == getActivity()) {
            dynamicEvent = event;
            int type = event.getType();
            DynamicDetail dynamicDetail = event.getDynamicDetail();
            DynamicDetail.DynamicVo dynamicVo;
            // Uses the forwarded original's content when this dynamic has none of its own.
            if (dynamicDetail.getDynamicVo() != null) {
                dynamicVo = dynamicDetail.getDynamicVo();
            } else {
                dynamicVo = dynamicDetail.getOriginDynamicVo();
            }
            //获取本地数据
            String content = "";
            // Drafts are read under the dynamic id or "id,userCode", the same keys
            // onSaveContentToLocal writes.
            String dynamicId = dynamicVo.getId();
            if (type == 3) { // 评论
                String key = dynamicId;
                content = (String) SPUtils.get(getContext(), key, "");
            } else if (type == 4) { // 回复信息
                if (event.getCurDynamicReply() != null) {
                    String key = dynamicId + "," + event.getCurDynamicReply().getUserCode();
                    content = (String) SPUtils.get(getContext(), key, "");
                } else {
                    String key = dynamicId;
                    content = (String) SPUtils.get(getContext(), key, "");
                }
            }
            PopWindowHelper helper = new PopWindowHelper(mContext);
            helper.setCommentResult(commentResult);
            helper.showPopDialog(content);
            if (type == 4) {
                //向他发起聊天
                helper.setShowHighLight(false);
                DynamicDetail.DynamicReply dynamicReply = event.getCurDynamicReply();
                if (dynamicReply != null) {
                    //显示他人的备注
                    if (StrUtils.isNotNull(dynamicReply.getUserName())) {
                        helper.eventReply(dynamicReply.getUserName());
                    } else {
                        helper.eventHelloStr(dynamicReply.getHelloStr());
                    }
                }
            } else if (type == 3) {
                helper.setShowHighLight(true);
                //判断是否是转发卡片的类型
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Registration follows attach and detach, so events reach this fragment only while it has
        // a context. mContext is used for casting to BaseActivity and for the adapters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the tab so onCreateView can rebuild it from the view tag after recreation; this
        // needs tabType to be set.
        outState.putString("typeName", tabType.typeName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshBySearchWord(String word) {
        searchWord = word;
        userRequest.pageNum = 0;
        commonDynamic.pageNum = 0;
        externalDynamic.pageNum = 0;
        initDynamicQuery();
    }

    public enum TabType {
        All(0,"all"),
        DYNAMIC(1,"dynamic"),
        QUESTION(5,"question"),
        ARTICLE(4,"article");

        private int type;
        private String typeName;

        private TabType(int type,String typeName){
            this.type = type;
            this.typeName = typeName;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Paging state for one search source: the page to ask for next and a fixed page size of 10.
     * The info text only describes the source.
     */
    public class RequestInfo{
        public int pageSize = 10;
        public int pageNum = 0;
        public int type;
        public String info;

        RequestInfo(int type, String info){
            this.type = type;
            this.info = info;
        }
    }
}
