package com.bm001.arena.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.R;
import com.bm001.arena.adapter.ContactMsgAdapter;
import com.bm001.arena.adapter.dynamic.viewholder.ImageTextHolder;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseListModel;
import com.bm001.arena.domain.model.ContactMsgBean;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.MsgTypeBean;
import com.bm001.arena.domain.reponse.ContactMsgResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.msg.MsgListActivity;
import com.bm001.arena.ui.fragment.callback.TouchCallback;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.MyClassicsHeader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one conversation's messages from the recent contact held by the hosting MsgListActivity,
 * pulled in pages from the NIM SDK history. Must be attached to a MsgListActivity, since
 * queryMessageList casts getActivity() to it.
 */
@SuppressLint("ValidFragment")
public class MsgFragment extends Fragment {
    private String mTitle;
    private static final int pageSize = 10;

    Context mContext;
    RecyclerView dynamicRV;
    ContactMsgAdapter adapter;
    List<ContactMsgBean> contactMsgBeans = new ArrayList<>();
    private int pageNum = 0;
    RefreshLayout mRefreshLayout;
    /**
     * Paging cursor: the oldest message loaded so far. Null means the next query starts from the
     * top (newest) of the conversation and replaces the list instead of appending.
     */
    public IMMessage oldMsg;
    public MsgFragment() {
    }

    /**
     * The title is set on the field directly and not through arguments, so it is lost if the
     * system recreates the fragment with the no-arg constructor.
     */
    public static MsgFragment getInstance(String title) {
        MsgFragment sf = new MsgFragment();
        sf.mTitle = title;
        return sf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.view_three, null);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.msf_refreshLayout);
        dynamicRV = (RecyclerView) view.findViewById(R.id.msg_rv);
        // mContext is set in onAttach, which runs before onCreateView, so it is non-null here.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        dynamicRV.setLayoutManager(layoutManager);
        adapter = new ContactMsgAdapter(mContext, contactMsgBeans, new TouchCallback() {
            @Override
            public void processForward(DynamicDetail dynamicDetail, ImageTextHolder imageTextHolder) {

            }//转发
        });
        dynamicRV.setAdapter(adapter);
        // The first page is requested as soon as the view is built; oldMsg is still null, so this
        // takes the reset path.
        queryMessageList();

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryMessageList();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the cursor makes queryMessageList clear the list and restart from the
                // newest message.
                oldMsg = null;
                queryMessageList();
            }
        });

        mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
        mRefreshLayout.setHeaderHeight(34);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setDrawableSize(15f));
        mRefreshLayout.setFooterHeight(34);
        return view;
    }

    /**
     * Loads the next page of up to pageSize messages older than oldMsg and appends them to
     * contactMsgBeans. The refresh/load-more indicator is closed before the request is sent, not
     * when it returns.
     */
    private void queryMessageList() {
        if(oldMsg == null){
            mRefreshLayout.finishRefresh();
            // Cleared before the query so a pull-to-refresh starts the list fresh instead of
            // appending duplicates.
            contactMsgBeans.clear();
            ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.resetNoMoreData();
                }
            });
        } else {
            mRefreshLayout.finishLoadmore();
        }

        MsgTypeBean msgTypeBean = ((MsgListActivity)getActivity()).msgTypeBean;
        RecentContact recentContact = msgTypeBean.getRecentContact();
        // With no cursor an empty message stamped with the contact's last time is used as the
        // anchor, so QUERY_OLD returns the newest messages up to that time. Only P2P sessions are
        // queried here.
        IMMessage imMessage = oldMsg == null ? MessageBuilder.createEmptyMessage(recentContact.getContactId(), SessionTypeEnum.P2P, recentContact.getTime()) : oldMsg;
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, QueryDirectionEnum.QUERY_OLD, pageSize, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {

            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                if(result != null && result.size() > 0){
                    // Results run from newest to oldest under QUERY_OLD, so the last element is
                    // the oldest and becomes the anchor for the next page.
                    oldMsg = result.get(result.size() - 1);
                    for (IMMessage msg : result) {
                        ContactMsgBean contactMsgBean = new ContactMsgBean();
                        contactMsgBean.setMessage(msg);
                        Map<String, Object> extension = msg.getRemoteExtension(); //该消息的扩展字段内容
                        contactMsgBean.setAddTime(String.valueOf(msg.getTime()));
                        if(extension != null){
                            contactMsgBean.setTitle((String) extension.get("msg"));
                            // Throws ClassCastException if the extension holds "taskType" as
                            // anything other than Integer, such as a Long or Double.
                            contactMsgBean.setTaskType((Integer) extension.get("taskType"));
                            contactMsgBean.setTaskTypeName((String) extension.get("title"));
                            contactMsgBean.setLinkParamMap(extension);
                        }
                        contactMsgBeans.add(contactMsgBean);
                    }
                    // The callback can arrive after the fragment is detached; getActivity() is
                    // null then and the adapter update is skipped.
                    if(getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setData(contactMsgBeans);
                            }
                        });
                } else{
                    // An empty or null result, including a failed request, marks the end of
                    // history and disables further load-more until a refresh calls
                    // resetNoMoreData.
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                }
            }

        });
    }

    /**
     * Server-backed paging through /taskMessage/queryList; pageNum starts at 0 and goes up by one
     * per successful "ok" response.
     */
    private void getDynamicData() {
        String url = Constant.SERVER_FW_URL + "/taskMessage/queryList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        if(getActivity() instanceof MsgListActivity){
        }

        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                ContactMsgResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ContactMsgResponse.class);
                // Page 0 means a refresh, so the list is replaced; later pages append.
                if(pageNum == 0){
                    mRefreshLayout.finishRefresh();
                    contactMsgBeans.clear();
                    ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.resetNoMoreData();
                        }
                    });
                } else {
                    mRefreshLayout.finishLoadmore();
                }

                if ("ok".equals(res.getResult())) {
                    List<ContactMsgBean> result = res.getData().getDataList();
                    // An empty page disables load-more, but pageNum still goes up below.
                    if(result == null || (result != null && result.size() == 0)) {
                        mRefreshLayout.finishLoadmoreWithNoMoreData();
                    }

                    if (result != null) {
                        contactMsgBeans.addAll(result);
                    }
                    pageNum ++;
                    ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setData(contactMsgBeans);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                // Failure leaves pageNum unchanged, so retrying asks for the same page again.
                if(pageNum == 0) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadmore(false);
                }

                String error = obj.toString();
                LogUtils.e(error);
            }
        });
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the activity is not held after detach; callbacks arriving later that cast
        // mContext will then fail.
        this.mContext = null;
    }
}
