package com.bm001.arena.ui.fragment.simple;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.dynamic.DynamicAdapter;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.event.DynamicEvent;
import com.bm001.arena.domain.model.ContactDynamicBean;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.DynamicRefreshTime;
import com.bm001.arena.domain.reponse.DynamicListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.PopWindowHelper;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.SoftKeyBoardListener;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
 * 说明：名片页内的动态列表，简化过的RecyclerView，只有动态模块
 */
public class CardDynamicFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Activity mActivity;
    private DynamicAdapter mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RVNoBugLinearLayoutManager layoutManager;

    /**
     * Pages are counted from 0, and 0 also means "replace the list" when results arrive.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private static final String ARG_USERID = "arg_userId";
    private static final String ARG_SCROLL = "arg_scroll";
    private String mTargetUserCode;
    private boolean mScrollEnable = false;
    /**
     * The refresh time is read once, when the fragment is built, and every page request sends that
     * same value.
     */
    private DynamicRefreshTime dynamicRefreshTime = AppConfig.getRefreshDynamicTime();
    public CardDynamicFragment() {
        // Required empty public constructor
    }

    /**
     * 说明：静态工厂方法，供外界使用
     * @param userCode userCode
     * @param scrollEnable 该模块自身是否可滑动
     * @return CardDynamicFragment
     */
    public static CardDynamicFragment newInstance(String userCode, boolean scrollEnable) {
        // The user code and scroll flag go through arguments, so they are still there when the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putString(ARG_USERID, userCode);
        args.putBoolean(ARG_SCROLL, scrollEnable);
        CardDynamicFragment fragment = new CardDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置RecyclerView管理器
        layoutManager = new RVNoBugLinearLayoutManager(mActivity);
        // At this point mScrollEnable still holds its field default; the real value from the
        // arguments is applied later in onActivityCreated.
        layoutManager.setScrollEnabled(mScrollEnable);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty; the first response fills it through setData.
        mAdapter = new DynamicAdapter(mActivity, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFocusableInTouchMode(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        keyboardListener();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTargetUserCode = bundle.getString(ARG_USERID);
            mScrollEnable = bundle.getBoolean(ARG_SCROLL);
            // The scroll flag only arrives with the arguments, after onViewCreated has already
            // built the layout manager with the default false, so it is applied again here.
            layoutManager.setScrollEnabled(mScrollEnable);
            // The first page loads only when arguments exist, so the fragment should be created
            // through newInstance.
            queryAttentionDynamic();
        }
    }
    /**
     * 说明： 为recyclerView设置刷新控件
     * @param smartRefreshLayout
     * @param context
     */
    public void setRefreshLayout(SmartRefreshLayout smartRefreshLayout, Context context) {
        // The host passes its own refresh layout in, so the paging callbacks below drive this
        // list's queries.
        this.mSmartRefreshLayout = smartRefreshLayout;
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(context).setDrawableSize(15));
        //加载更多
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //查询下一页
                pageNum++;
                queryAttentionDynamic();
            }
        });
        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重置查询页
                pageNum = 0;
                queryAttentionDynamic();
            }
        });
    }
    /**
     * 查询目标用户的动态
     */
    public void queryAttentionDynamic() {

        String url = Constant.SERVER_FW_URL + "/dynamic/queryUserDyList";

        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("preRefreshTime", dynamicRefreshTime.getAttention());
        params.put("userCode", mTargetUserCode);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(final Object obj) {
                // Results are dropped while no activity is held, because the UI update below needs
                // mActivity.
                if (mActivity != null) {
                    dealSuccessMyDynamic(obj);
                }
            }

            @Override
            public void onFailure(Object obj) {
                // Failures are logged, the refresh or load-more indicator is closed, and a failed
                // load-more page is requested again next time.
                String error = obj.toString();
                LogUtils.e(error);
                if (mSmartRefreshLayout != null) {
                    if (pageNum == 0) {
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        pageNum--;
                        mSmartRefreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    /**
     * 说明： 处理拉取动态的结果
     * @param obj
     */
    private void dealSuccessMyDynamic(Object obj) {
        DynamicListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), DynamicListResponse.class);
        final List<ContactDynamicBean> dynamicBeans = new ArrayList<>();
        if (mSmartRefreshLayout != null) {
            // pageNum tells a pull-to-refresh (page 0) from a load-more (page above 0), so the
            // matching indicator is closed. This runs before the result check, so the spinner
            // stops even when the result is not "ok".
            if (pageNum == 0) {
                mSmartRefreshLayout.finishRefresh();//重置刷新状态
            } else {
                mSmartRefreshLayout.finishLoadmore();//重置加载状态
            }
        }
        if ("ok".equals(res.getResult())) {
            List<DynamicDetail> dynamicDetails = res.getData().getDataList();
            // A page shorter than pageSize is treated as the last one. With pageSize 10, a reply
            // of 7 items or a null list stops further load-more. An exact 10 leaves it open for
            // one more, possibly empty, request.
            if (mSmartRefreshLayout != null && (dynamicDetails == null || dynamicDetails.size() < pageSize)) {
                mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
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
            // The network callback may arrive off the main thread, so adapter changes are posted
            // to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // pageNum is read when the runnable runs, not when the response arrived. Page
                    // 0 replaces the list and later pages append to it.
                    if (pageNum == 0) {
                        mAdapter.setData(dynamicBeans);
                    } else {
                        mAdapter.addData(dynamicBeans);
                    }
                }
            });
        }
    }
    /**
     * 键盘监听
     */
    private void keyboardListener() {
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (dynamicEvent != null && dynamicEvent.getImageTextHolder() != null) {
                    int bottomViewHeight = 0;
                    // Only NameCardDetailActivity has the extra bottom container whose height must
                    // also be cleared.
                    if (getActivity() instanceof NameCardDetailActivity) {
                        View bottomView = getActivity().getWindow().getDecorView().findViewById(R.id.attention_ta_container);
                        bottomViewHeight = bottomView.getHeight();
                    }
                    int itemHeight = ScreenUtils.getScreenHeight(getActivity()) - dynamicEvent.getImageTextHolder().itemView.getBottom();
                    // Scrolls the list up by the keyboard height minus the space below the tapped
                    // item, plus 155dp and the bottom bar height. For example, a keyboard of 800px
                    // with 300px below the item scrolls 500px plus those two extras. This keeps
                    // the item visible above the input popup.
                    mRecyclerView.scrollBy(0, height - itemHeight + ScreenUtils.dip2px(AppContext.getInstance(), 155) + bottomViewHeight);
                }
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }
    /**
     * ---------------------------订阅事件回调分割线---------------------------------
     */

    public DynamicEvent dynamicEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DynamicEvent event) {
        // Events are posted app-wide, so only those from this fragment's own activity are handled,
        // and only while the fragment is visible.
        if (getUserVisibleHint() && event.getSource() == getActivity()) {
            //过滤非本页面事件
            dynamicEvent = event;
            int type = event.getType();
            DynamicDetail dynamicDetail = event.getDynamicDetail();
            DynamicDetail.DynamicVo dynamicVo;
            // When the dynamic has no own body, the original dynamic's body is used instead.
            // onSaveContentToLocal uses the same fallback, so saved drafts and their lookups share
            // one id.
            if (dynamicDetail.getDynamicVo() != null) {
                dynamicVo = dynamicDetail.getDynamicVo();
            } else {
                dynamicVo = dynamicDetail.getOriginDynamicVo();
            }
            String content = "";
            String dynamicId = dynamicVo.getId();
            // Unsent text is restored from SPUtils. Type 3 drafts are keyed by the dynamic id.
            // Type 4 drafts aimed at a reply are keyed by "dynamicId,userCode", such as "42,u7";
            // otherwise they use the dynamic id alone.
            if (type == 3) {
                content = (String) SPUtils.get(getContext(), dynamicId, "");
            } else if (type == 4) {
                if (event.getCurDynamicReply() != null) {
                    String key = dynamicId + "," + event.getCurDynamicReply().getUserCode();
                    content = (String) SPUtils.get(getContext(), key, "");
                } else {
                    content = (String) SPUtils.get(getContext(), dynamicId, "");
                }
            }
            PopWindowHelper helper = new PopWindowHelper(mActivity);
            helper.setCommentResult(commentResult);
            helper.showPopDialog(content);
            if (type == 4) {
                helper.setShowHighLight(false);
                DynamicDetail.DynamicReply dynamicReply = event.getCurDynamicReply();
                if (dynamicReply != null) {
                    // A reply with a user name is answered by that name; otherwise its hello
                    // string is shown instead.
                    if (StrUtils.isNotNull(dynamicReply.getUserName())) {
                        helper.eventReply(dynamicReply.getUserName());
                    } else {
                        helper.eventHelloStr(dynamicReply.getHelloStr());
                    }
                }
            } else if (type == 3) {
                helper.setShowHighLight(true);
                // 外链类型动态
                if (dynamicVo.getDynamicType() == 7) {
                    String name = dynamicVo.getExternalLinkVo().getTitle();
                    //外链标题为空，使用名字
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

    /**
     * These callbacks read dynamicEvent, so they rely on onMessageEvent having stored an event
     * before the popup was shown.
     */
    PopWindowHelper.CommentResult commentResult = new PopWindowHelper.CommentResult() {

        @Override
        public void onResult(boolean result, String content) {
            if (result) {
                int type = dynamicEvent.getType();
                if (type == 3) {
                    if (mAdapter != null) {
                        // Type 3 passes 1 with an empty user code; type 4 passes 0 together with
                        // the reply's user code, when one exists.
                        mAdapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(),
                                content, 1, "");
                    }
                } else if (type == 4) {
                    if (dynamicEvent.getCurDynamicReply() != null) {
                        if (mAdapter != null) {
                            mAdapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(), content,
                                    0, dynamicEvent.getCurDynamicReply().getUserCode());
                        }
                    } else {
                        if (mAdapter != null) {
                            mAdapter.callReplyKeyboard(dynamicEvent.getDynamicDetail(), dynamicEvent.getImageTextHolder(),
                                    content, 0, "");
                        }
                    }
                }
            }
        }

        @Override
        public void onSaveContentToLocal(boolean result, String content) {
            if (result) {
                DynamicDetail detail = dynamicEvent.getDynamicDetail();
                DynamicDetail.DynamicVo vo = detail.getDynamicVo() != null ? detail.getDynamicVo() : detail.getOriginDynamicVo();
                String dynamicId = vo.getId();
                int type = dynamicEvent.getType();
                if (type == 3) {
                    if (mAdapter != null) {
                        // The draft key must match the one read in onMessageEvent, or a saved
                        // draft will not be restored.
                        SPUtils.put(getContext(), dynamicId, content);
                    }
                } else if (type == 4) {
                    if (dynamicEvent.getCurDynamicReply() != null) {
                        if (mAdapter != null) {
                            String key = dynamicId + "," + dynamicEvent.getCurDynamicReply().getUserCode();
                            SPUtils.put(getContext(), key, content);
                        }
                    } else {
                        if (mAdapter != null) {
                            SPUtils.put(getContext(), dynamicId, content);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is cached for the callbacks and the adapter; it is set only here and is not
        // cleared in onDetach.
        mActivity = getActivity();
        // Registering here is paired with the unregister in onDetach, so events only arrive while
        // the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
