package com.bm001.arena.ui.fragment.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bm001.arena.R;
import com.bm001.arena.adapter.ContactAdapter;
import com.bm001.arena.adapter.ContactNoDataAdapter;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.UserinfoWithType;
import com.bm001.arena.domain.reponse.UserinfoWithTypeListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.friend.AddFriendActivity;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ScanCodeUtil;
import com.bm001.arena.widget.MyClassicsHeader;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.bm001.corelibs.base.BaseLazyFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Contact list screen: loads the whole followed-user list in one request, filters it locally by
 * name, and swaps to a no-data adapter when the shown list is empty.
 */
public class ContactFragment extends BaseLazyFragment implements View.OnClickListener {
    List<UserinfoWithType> simpleUserInfos = new ArrayList<>();
    List<UserinfoWithType> filterData = new ArrayList<>();
    ContactAdapter adapter;
    ContactNoDataAdapter contactNoDataAdapter;
    RefreshLayout mRefreshLayout;
    RecyclerView dataList;
    public EditText search_friend;
    public RelativeLayout empty_text;
    Context mContext;
    private View root;
    private int pageNum = 0;
    private RelativeLayout add_scan;
    private RelativeLayout add_friend;

    /**
     * The context stored here is replaced in onAttach and cleared in onDetach, so it is only
     * usable while the fragment is attached.
     */
    public static ContactFragment getInstance(Context mContext) {
        ContactFragment sf = new ContactFragment();
        sf.mContext = mContext;
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // The inflated view is kept in root and handed back on later calls, so listeners and
        // adapters are set up only once per fragment instance.
        if (root == null) {

            view = inflater.inflate(R.layout.fragment_contact, null);
            add_scan = view.findViewById(R.id.add_scan);
            add_friend = view.findViewById(R.id.add_friend);
            mRefreshLayout = view.findViewById(R.id.refreshLayout);
            dataList = view.findViewById(R.id.data_list);
            search_friend = view.findViewById(R.id.search_friend);
            empty_text = view.findViewById(R.id.empty_text);

            DefaultItemAnimator animator = new DefaultItemAnimator();
            animator.setAddDuration(500);
            animator.setRemoveDuration(500);
            dataList.setItemAnimator(animator);
            RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            dataList.setLayoutManager(layoutManager);
            adapter = new ContactAdapter(mContext, simpleUserInfos);
            dataList.setAdapter(adapter);
            dataList.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 在拖动的时候，隐藏键盘
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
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
            mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(final RefreshLayout refreshlayout) {

                }
            });
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Resetting pageNum to 0 makes the response handler clear the cached list
                    // instead of appending to it.
                    pageNum = 0;
                    queryContactList();
                }
            });
            mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
            mRefreshLayout.setHeaderHeight(34);
            // Load-more stays off because one request already asks for a page size of 1000000,
            // which covers the whole list.
            mRefreshLayout.setEnableLoadmore(false);
            empty_text.setOnClickListener(this);
            search_friend.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        UMUtil.onEvent(getActivity(), "searchName");
                    }
                }
            });
            search_friend.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    // After detach mContext is null, so typing then does not filter at all.
                    if (mContext != null) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The clear button is shown only while there is search text, and
                                // the list is filtered on every change.
                                if ("".equals(text)) {
                                    empty_text.setVisibility(View.INVISIBLE);
                                } else {
                                    empty_text.setVisibility(View.VISIBLE);
                                }
                                fliterData(text);
                            }
                        });
                    }

                }
            });
            // Once root is set, later onCreateView calls skip this whole block.
            root = view;
            initListener();
            contactNoDataAdapter = new ContactNoDataAdapter(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent addFriend = new Intent(mContext, AddFriendActivity.class);
                    mContext.startActivity(addFriend);
                }
            });
        } else {
            view = root;
        }
        return view;
    }

    private void initListener() {
        add_scan.setOnClickListener(this);
        add_friend.setOnClickListener(this);
    }


    @Override
    public void fetchData() {
        // autoRefresh fires the refresh listener, which resets pageNum and queries the list.
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    public void refresh() {
        pageNum = 0;
        // mRefreshLayout is null until the view has been created, so calling this early does
        // nothing.
        if (mRefreshLayout != null) {
            queryContactList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_scan:
                ScanCodeUtil.scan((Activity) mContext);
                break;
            // Clearing the text also fires afterTextChanged, so the list is filtered again; the
            // direct call to fliterData does the same work once more.
            case R.id.empty_text:
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        search_friend.setText("");
                        fliterData("");
                    }
                });

                break;
            case R.id.add_friend:
                Intent addFriend = new Intent(mContext, AddFriendActivity.class);
                mContext.startActivity(addFriend);
                break;
        }
    }

    /**
     * 查询联系人列表
     */
    public void queryContactList() {
        String url = Constant.SERVER_FW_URL + "/user/queryFocusList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // A page size this large makes the server send the whole list in one page, which is why
        // only page 0 is ever requested.
        params.put("pageSize", 1000000);
        params.put("userCode", AppConfig.getUserId());
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                dealSuccessMyDynamic(obj);
            }

            @Override
            public void onFailure(Object obj) {
                // pageNum picks which indicator to stop. With load-more off it is always 0 here,
                // so the refresh spinner is the one that ends.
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
     * 成功后处理 queryContactList
     */
    private void dealSuccessMyDynamic(Object obj) {
        // The refresh or load indicator is stopped before the result code is checked, so a reply
        // that is not "ok" still ends the spinner and leaves the list as it was.
        UserinfoWithTypeListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), UserinfoWithTypeListResponse.class);

        // Page 0 replaces the data: the cache is cleared before the new items are appended.
        if (pageNum == 0) {
            mRefreshLayout.finishRefresh();
            // 清空缓存的数据
            simpleUserInfos.clear();
            Context context = mContext;
            if (context != null) {
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.resetNoMoreData();
                        mRefreshLayout.finishLoadmore();

                    }
                });
            }

        } else {
            mRefreshLayout.finishLoadmore();
        }
        // Only an "ok" result updates the list. Any other result keeps the old contents, or an
        // empty list on page 0.
        if ("ok".equals(res.getResult())) {
            List<UserinfoWithType> dynamicDetails = res.getData().getDataList();
            if (dynamicDetails == null || (dynamicDetails != null && dynamicDetails.size() == 0)) {
                mRefreshLayout.finishLoadmoreWithNoMoreData();
            }
            if (null != dynamicDetails) {
                // The adapter is handed this same list object, so the adapter's data changes here
                // even before setDataListAdapter runs.
                simpleUserInfos.addAll(dynamicDetails);
            }
            LogUtils.e("pageNum:", Integer.toString(pageNum));
            Context uiContext = mContext;
            if (uiContext != null) {
                ((BaseActivity) uiContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setDataListAdapter(simpleUserInfos);
                        // Clearing the search box here fires afterTextChanged with "", which refilters
                        // and shows the full, newly loaded list.
                        search_friend.setText("");
                        empty_text.setVisibility(View.INVISIBLE);
                    }
                });
            }

        }
    }

    /**
     * 搜索
     */
    private void fliterData(String name) {
        filterData.clear();
        // An empty query copies every user. Matching ignores case and looks for the query anywhere
        // in the name, so "an" matches "Dan". Users with a null name never match a non-empty
        // query.
        if ("".equals(name)) {
            filterData.addAll(simpleUserInfos);
        } else {
            for (UserinfoWithType simpleUserInfo : simpleUserInfos) {
                if (simpleUserInfo.getName() != null && simpleUserInfo.getName().toLowerCase().contains(name.toLowerCase())) {
                    filterData.add(simpleUserInfo);
                }
            }
        }
        // Filtering only reads simpleUserInfos, and the filtered copy lives in filterData, so
        // clearing the query always brings back the full cached list.
        setDataListAdapter(filterData);
    }

    /**
     * 切换空数据和数据有的适配器
     */
    private void setDataListAdapter(List<UserinfoWithType> userinfoWithTypes) {
        // An empty list swaps in the no-data adapter, whose button opens AddFriendActivity. A
        // non-empty list first updates the main adapter, then swaps it back only if the no-data
        // adapter is currently attached.
        if (userinfoWithTypes.size() != 0) {
            adapter.setData(userinfoWithTypes);
            if (dataList.getAdapter() instanceof ContactNoDataAdapter) {
                dataList.setAdapter(adapter);
            }


        } else {
            dataList.setAdapter(contactNoDataAdapter);
        }
    }


}
