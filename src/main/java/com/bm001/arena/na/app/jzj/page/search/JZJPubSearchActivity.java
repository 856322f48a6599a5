package com.bm001.arena.na.app.jzj.page.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.LinerListHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.BusinessAllianceInfo;
import com.bm001.arena.na.app.jzj.bean.ClientClueInfo;
import com.bm001.arena.na.app.jzj.page.home.aunt.AuntListItemHolder;
import com.bm001.arena.na.app.jzj.page.home.clientclue.ClientClueListItemHolder;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通用检索页面: 可对接各种数据检索查询
 */
public class JZJPubSearchActivity extends ArenaBaseActivity implements View.OnClickListener {
    /**
     * 页面走的类型: 1 阿姨搜索, 2 客户搜索
     */
    public int searchType = 1;

    /**
     * 入参:首次的关键词
     */
    public String keyword;

    /**
     * 业务搜索时的其他入参
     */
    public Map<String, Object> param;


    private EditText mEtInputKey;

    private RelativeLayout mRlBodyContainer;
    private LinerListHolder mLinerListHolder;

    /**
     * 搜索列表是否已显示
     */
    private boolean mListViewShowFlag;
    private LinearLayout mLlInputContainer;
    private SearchHistoryHolder mSearchHistoryHolder;

    /**
     * 防重复速点控制
     */
    private boolean mSearchFlag;
    private SearchPageConfig mSearchPageConfig;

    /**
     * The search type, keyword and param fields must be set before this runs. The config built
     * below reads them only once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jzj_pub_search);
        findViewById(com.bm001.arena.basis.R.id.iv_page_back).setOnClickListener(v -> finish());


        mLlInputContainer = findViewById(R.id.ll_input_container);
        mRlBodyContainer = findViewById(R.id.rl_body_container);

        // The config is built once here. Later changes to searchType or param do not change the
        // URL, the history cache key or the extra request params.
        mSearchPageConfig = getSearchPageConfig();

        /* Search result list, loaded page by page in the background */
        mLinerListHolder = new LinerListHolder<AuntInfo>() {
            @Override
            protected BaseViewHolder getListItemHolder(ViewGroup parent) {
                return JZJPubSearchActivity.this.getListItemHolder(parent);
            }

            @Override
            protected int getSpacing() {
                return UIUtils.getDip10();
            }

            /**
             * Queries one page of search results
             */
            @Override
            protected List doLoadMoreTask(int page) {
                /*
                 * Load page data
                 */
                List resultList;
                String loadKey;
                // The first page is queried again while the keyword changed during the request.
                do {
                    resultList = new ArrayList(1);
                    loadKey = keyword;
                    JSONObject postData = new JSONObject();
                    if (!TextUtils.isEmpty(loadKey)) {
                        postData.put(mSearchPageConfig.keyWordSearchField, loadKey);
                    }
                    // The list counts pages from 1, but the request sends a zero-based pageNum. So
                    // page 1 goes out as pageNum 0.
                    postData.put("pageNum", page - 1);
                    postData.put("pageSize", getOneScreentDataSize());

                    // Config params are merged after the keyword, pageNum and pageSize. A param with
                    // any of those names overrides the value set above.
                    if (mSearchPageConfig.param.size() != 0) {
                        postData.putAll(mSearchPageConfig.param);
                    }

                    // A null response or null dataList gives an empty page, never null.
                    SimpleResponseData responseData = BizNetworkHelp.getInstance().postHttp(mSearchPageConfig.queryUrl, postData, mSearchPageConfig.dataClass, true);
                    if (responseData != null && responseData.dataList != null) {
                        resultList = responseData.dataList;
                    }
                } while (page == 1 && !TextUtils.equals(loadKey, keyword));

                // This is cleared after every page load, which ends the debounce window opened in
                // doSearch.
                mSearchFlag = false;
                return resultList;
            }
        };

        mSearchHistoryHolder = new SearchHistoryHolder(this, mSearchPageConfig);

        mRlBodyContainer.addView(mSearchHistoryHolder.getRootView());
        //Load the search history when first loading
        mSearchHistoryHolder.loadHistory();

        mEtInputKey = findViewById(R.id.et_input_key);
        mEtInputKey.setHint(mSearchPageConfig.searchInputHint);

        mEtInputKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                String currentKey = mEtInputKey.getText().toString();
                /**
                 * One: User is deleting words during the search
                 */
                if (!TextUtils.isEmpty(currentKey) && !TextUtils.isEmpty(keyword) && currentKey.length() < keyword.length()) {
                    JZJPubSearchActivity.this.doSearch(currentKey);
                } else if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(currentKey)) {
                    /* First keyword input */
                    JZJPubSearchActivity.this.doSearch(currentKey);

                    if (mSearchHistoryHolder != null) {
                        mSearchHistoryHolder.refreshHistory(currentKey);
                    }
                } else if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(currentKey) && currentKey.length() > keyword.length()) {
                    /* 用户在搜索中,继续输入搜索  */
                    JZJPubSearchActivity.this.doSearch(currentKey);
                } else if (TextUtils.isEmpty(currentKey)) {
                    /* 清空已有数据 */
                    keyword = "";
                    // Clearing the input empties the list data in place. It also resets keyword,
                    // so the next typed text counts as a first input.
                    List datalist = mLinerListHolder.getData();
                    if (!datalist.isEmpty()) {
                        datalist.clear();
                    }
                    mLinerListHolder.refreshAdapter();
                }

            }
        });

        mEtInputKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This returns false in every case, so the editor's default action handling still
                // runs after the search.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /* Only when triggered by a key event */
                    if (event != null) {
                        String currentKey = mEtInputKey.getText().toString();
                        if (!TextUtils.isEmpty(currentKey)) {
                            UIUtils.hideIME(mEtInputKey);
                            JZJPubSearchActivity.this.doSearch(currentKey);
                        }
                    }
                }
                return false;
            }
        });

        findViewById(R.id.tv_search_btn).setOnClickListener(this);

        /**
         * Start the search flow
         */
        if (!TextUtils.isEmpty(keyword)) {
            // setText fires afterTextChanged, but the text equals keyword, so no branch there
            // searches. Only the doSearch below runs.
            mEtInputKey.setText(keyword);
            doSearch(keyword);
        } else {
            UIUtils.showIME(mEtInputKey);
            mEtInputKey.requestFocus();
            mEtInputKey.setFocusable(true);
        }
    }

    /**
     * 各业务自定义的ItemHolder
     */
    private BaseViewHolder getListItemHolder(ViewGroup parent) {
        // Any searchType other than 1 or 2 yields a null item holder.
        if (searchType == 1) {
            return new AuntListItemHolder(parent, null);
        } else if (searchType == 2) {
            ClientClueListItemHolder clueListItemHolder = new ClientClueListItemHolder(parent, null, null);
            clueListItemHolder.mLinerListHolder = mLinerListHolder;
            clueListItemHolder.mBusinessAllianceInfo = BusinessAllianceInfo.extract(param);
            return clueListItemHolder;
        }
        return null;
    }

    /**
     * Builds the search config for the current search type
     */
    private SearchPageConfig getSearchPageConfig() {
        SearchPageConfig searchPageConfig = new SearchPageConfig();
        // For types other than 1 and 2, the URL, search field, data class and hint stay null.
        if (searchType == 1) {
            searchPageConfig.searchHistoryCacheKey = "auntSearchHistory";
            searchPageConfig.queryUrl = "/b/aunt/searchByPhoneAndName";
            searchPageConfig.keyWordSearchField = "phoneAndName";
            searchPageConfig.dataClass = AuntInfo.class;
            searchPageConfig.searchInputHint = "请输入姓名或手机号";
        } else if (searchType == 2) {
            searchPageConfig.searchHistoryCacheKey = "clueSearchHistory";
            searchPageConfig.queryUrl = BusinessAllianceInfo.replaceUrl(param, "/b/clue/v2/queryPageList");
            searchPageConfig.keyWordSearchField = "multi";
            searchPageConfig.dataClass = ClientClueInfo.class;
            searchPageConfig.searchInputHint = "搜索客户姓名、电话、地址等";

            // Clue results are sorted by optTime, descending, by default. This is put before param
            // is merged, so a "sortInfos" key in param replaces it.
            JSONArray sortInfos = new JSONArray();
            JSONObject optTimeSort=new JSONObject();
            optTimeSort.put("field","optTime");
            optTimeSort.put("sort","desc");
            sortInfos.add(optTimeSort);
            searchPageConfig.param.put("sortInfos",sortInfos);
        }

        if (param != null) {
            searchPageConfig.param.putAll(param);
        }

        return searchPageConfig;
    }

    /**
     * 搜索某个阿姨
     *
     * @param auntName
     */
    public void searchAunt(String auntName) {
        // setText fires afterTextChanged, which may already call doSearch. While that load is
        // pending, mSearchFlag makes the call below return early.
        mEtInputKey.setText(auntName);
        mEtInputKey.setSelection(auntName.length());
        doSearch(auntName);
    }

    /**
     * The first call only swaps the history view for the list view, with no explicit refresh.
     * Later calls refresh the list. While mSearchFlag is set, until doLoadMoreTask clears it,
     * they only change the keyword, which that first-page load then queries again.
     */
    private void doSearch(String key) {
        // keyword is stored before any early return. Even an ignored call changes the keyword the
        // next page load sends.
        keyword = key;
        if (!mListViewShowFlag) {
            mListViewShowFlag = true;

            mRlBodyContainer.removeAllViews();
            mRlBodyContainer.addView(mLinerListHolder.getRootView());
        } else {
            //list loading防重复速点
            if (mSearchFlag) {
                return;
            }
            mSearchFlag = true;

            mLinerListHolder.autoRefreshList(false, true);
        }
    }

    /**
     * 根据关键词检索
     */
    @Override
    public void onClick(View v) {
        // Unlike the editor action, there is no empty check here. Empty text is searched and added
        // to history as well.
        if (v.getId() == R.id.tv_search_btn) {
            String currentKey = mEtInputKey.getText().toString();
            UIUtils.hideIME(mEtInputKey);
            doSearch(currentKey);

            if (mSearchHistoryHolder != null) {
                mSearchHistoryHolder.refreshHistory(currentKey);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * Refresh the shown list items when returning to the page
         */
        if (mListViewShowFlag && mLinerListHolder != null && !mLinerListHolder.getData().isEmpty()) {
            mLinerListHolder.partialRefresh();
        }

    }

    /**
     * 隐藏键盘
     */
    public void hideIME() {
        // Focus moves to the input container so the EditText gives it up before the keyboard is
        // hidden.
        mLlInputContainer.requestFocus();
        mLlInputContainer.setFocusable(true);

        UIUtils.hideIME(mEtInputKey);
    }

}
