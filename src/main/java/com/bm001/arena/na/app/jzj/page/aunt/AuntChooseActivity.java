/*
 * Shows a paged, searchable list of aunts fetched from the server, lets the user pick one or
 * several, and returns the picks to the caller through setResult as a JSON list plus an action
 * code. onCreate reads the launch options and seeds mSearchParam and mChosen, then queryList loads
 * page 0 on a pool thread and merges the rows on the UI thread. Row taps arrive through
 * chooseAunt, which either opens the detail page or toggles mChosen, and refreshChooseList mirrors
 * mChosen in the bottom strip. mQueryVersion discards responses from superseded refresh queries,
 * and a result from the detail page is passed straight back to this page's caller.
 */
package com.bm001.arena.na.app.jzj.page.aunt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.RoutePathConfig;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.choose.AuntChoosePreListItemHolder;
import com.bm001.arena.na.app.jzj.page.aunt.choose.AuntPreChooseHeadHolder;
import com.bm001.arena.na.app.jzj.page.home.aunt.AuntListItemHolder;
import com.bm001.arena.na.app.jzj.page.home.aunt.IAuntListItemShowControl;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择家政员：按条件分页查询家政员列表（AuntListItemHolder 的选择模式），选中的阿姨显示在底部
 * （AuntChoosePreListItemHolder），返回 AuntList（所选阿姨的 JSON）和 action：1 确定使用，2 生成快照。
 * mode 1 单选，点选即返回；其他为多选，底部"确定"返回。显示选择图标时由图标选中，点行打开详情；
 * 有 requestPageRoute 时点行也打开详情，详情页（VideoInterview）选定使用或快照后直接带回。
 */
@Route(path = "/jzj/AuntChoose")
public class AuntChooseActivity extends ArenaBaseActivity implements IAuntChooseCallback, IAuntListItemShowControl {
    /**
     * Request code for the detail page; onActivityResult forwards only results that carry this
     * code.
     */
    private static final int REQUEST_DETAIL = 1011;
    /**
     * Rows requested per call, so page n covers items 20n to 20n+19.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * All rows loaded so far across pages, in server order; cleared on each refresh response and
     * grown by load-more.
     */
    private final List<AuntInfo> mAuntList = new ArrayList<>();
    /**
     * Chosen aunts keyed by id, in the order they were chosen. Ids preselected by the caller start
     * with a null value until their row arrives in a page, and chosenList skips those nulls, so a
     * preselected aunt whose row never loaded is not returned.
     */
    private final Map<String, AuntInfo> mChosen = new LinkedHashMap<>();
    /**
     * Query conditions built up over time: the caller's filter, excluded ids, keyword, and sort or
     * filter changes. queryList adds paging to these for each request.
     */
    private final JSONObject mSearchParam = new JSONObject();
    private RecyclerViewAdapter<AuntInfo> mAdapter;
    private RecyclerViewAdapter<AuntInfo> mChosenAdapter;
    private View mLlChooseContainer;
    private TextView mTvChooseFinish;
    private EditText mEtSearch;
    /**
     * 1 means single choice; any other value, including the default 2, means multiple choice.
     */
    private int mMode;
    /**
     * Upper bound on chosen aunts in multi mode; 0 or less means no limit.
     */
    private int mSelectedMaxCount;
    private boolean mShowChooseIcon;
    private boolean mShowBottomBtn;
    private boolean mShowMobile;
    private boolean mShowIdcard;
    private String mRequestPageRoute;
    private ArrayList<String> mShowFilterField;
    /**
     * Next page to request, zero-based; reset on refresh and incremented after each response that
     * has a data list.
     */
    private int mPageNum;
    /**
     * Total reported by the last response; load-more stops once mAuntList reaches it.
     */
    private int mTotalCount;
    /**
     * True while a request is in flight, so scrolling does not fire duplicate load-more requests.
     */
    private boolean mLoading;
    /**
     * Bumped on each refresh; a response whose captured version differs is dropped, so a slow
     * earlier search cannot overwrite a newer one.
     */
    private int mQueryVersion;

    /**
     * 从详情页生成快照：带上阿姨数据返回给选择页（action 2）
     */
    public static void openAuntSnapshootPage(List<AuntInfo> auntList, Activity activity, String auntId) {
        // Ends the given activity with RESULT_OK, carrying the list JSON, the snapshot action and
        // auntId; when that activity was opened from this page with REQUEST_DETAIL,
        // onActivityResult below passes this Intent on unchanged.
        Intent intent = new Intent();
        intent.putExtra(RoutePathConfig.JZJ.aunt_choose_result_key_aunt_list, JSON.toJSONString(auntList));
        intent.putExtra(RoutePathConfig.JZJ.aunt_choose_result_key_action, RoutePathConfig.JZJ.aunt_choose_result_key_action_snapshoot);
        intent.putExtra("auntId", auntId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aunt_choose);
        Intent intent = getIntent();
        // Mode defaults to 2, multi choice, when the caller gives none.
        mMode = intent.getIntExtra(RoutePathConfig.JZJ.aunt_choose_key_mode, 2);
        mSelectedMaxCount = intent.getIntExtra(RoutePathConfig.JZJ.aunt_choose_key_selected_max_count, 0);
        mShowChooseIcon = intent.getBooleanExtra(RoutePathConfig.JZJ.aunt_choose_key_show_choose_icon, false);
        mShowBottomBtn = intent.getBooleanExtra(RoutePathConfig.JZJ.aunt_choose_key_show_bottom_btn, false);
        mShowMobile = intent.getBooleanExtra(RoutePathConfig.JZJ.aunt_choose_key_show_mobile, false);
        mShowIdcard = intent.getBooleanExtra(RoutePathConfig.JZJ.aunt_choose_key_show_idcard, false);
        mRequestPageRoute = intent.getStringExtra(RoutePathConfig.JZJ.aunt_choose_key_request_page_route);
        mShowFilterField = intent.getStringArrayListExtra(RoutePathConfig.JZJ.aunt_choose_key_show_filter_field);
        String filterParam = intent.getStringExtra(RoutePathConfig.JZJ.aunt_choose_key_filter_param);
        if (!TextUtils.isEmpty(filterParam)) {
            // Unparsable filter JSON is logged and ignored, so the page still opens without a
            // caller filter.
            try {
                mSearchParam.putAll(JSON.parseObject(filterParam));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<String> filterAuntIds = intent.getStringArrayListExtra(RoutePathConfig.JZJ.aunt_choose_key_filter_aunt_ids);
        if (filterAuntIds != null && !filterAuntIds.isEmpty()) {
            // Sent as filterAuntIds in every query, and only added when the list is non-empty.
            mSearchParam.put("filterAuntIds", filterAuntIds);
        }
        ArrayList<String> selectedAuntIds = intent.getStringArrayListExtra(RoutePathConfig.JZJ.aunt_choose_key_selected_aunt_ids);
        if (selectedAuntIds != null) {
            // Preselected ids are held with a null value so existChooseList reports them as chosen
            // at once; queryList fills in the AuntInfo when the row loads.
            for (String id : selectedAuntIds) {
                mChosen.put(id, null);
            }
        }
        String title = intent.getStringExtra(RoutePathConfig.JZJ.aunt_choose_key_title);
        configTitleAndBackBtn(TextUtils.isEmpty(title) ? "选择家政员" : title);
        initView(intent.getBooleanExtra(RoutePathConfig.JZJ.aunt_choose_key_add_btn, false));
        // The first load must follow initView, because the response handler writes to mAdapter and
        // the bottom strip views.
        queryList(true);
    }

    private void initView(boolean showAddAuntBtn) {
        if (showAddAuntBtn) {
            View tvAddAunt = findViewById(com.bm001.arena.R.id.tv_add_aunt);
            tvAddAunt.setVisibility(View.VISIBLE);
            // Opens the add-aunt page without a request code, so onActivityResult is not involved.
            tvAddAunt.setOnClickListener(v -> ARouter.getInstance().build("/jzj/AuntEdit").navigation(this));
        }
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The keyword replaces any earlier one, and an empty field sends an empty keyword;
            // every editor action, whatever its id, starts a fresh query from page 0.
            mSearchParam.put("keyword", mEtSearch.getText().toString().trim());
            hideIME();
            queryList(true);
            return true;
        });
        AuntPreChooseHeadHolder headHolder = new AuntPreChooseHeadHolder(this);
        ((FrameLayout) findViewById(com.bm001.arena.R.id.fl_head_container)).addView(headHolder.getRootView());

        RecyclerView rvList = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        mAdapter = new RecyclerViewAdapter<AuntInfo>(mAuntList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                // Each row holder receives this activity in its constructor and as its choose
                // callback, and copies the display flags read from the launch options.
                AuntListItemHolder holder = new AuntListItemHolder(parent, AuntChooseActivity.this);
                holder.mAuntChooseCallback = AuntChooseActivity.this;
                holder.mShowLocation = AuntListItemHolder.SHOW_LOCATION_CHOOSE;
                holder.mShowBottomBtn = mShowBottomBtn;
                holder.mShowMobile = mShowMobile;
                holder.mShowIdcard = mShowIdcard;
                holder.mShowFilterField = mShowFilterField;
                return holder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder sample) {
                return null;
            }
        };
        rvList.setAdapter(mAdapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滑到底部且还有下一页时加载
                if (dy > 0 && !mLoading && mAuntList.size() < mTotalCount
                        && layoutManager.findLastVisibleItemPosition() >= mAuntList.size() - 1) {
                    // Example: with 40 of 55 loaded, scrolling down to position 39 requests page
                    // 2, which holds the last 15 rows.
                    queryList(false);
                }
            }
        });

        mLlChooseContainer = findViewById(com.bm001.arena.R.id.ll_choose_container);
        RecyclerView rvChooseList = findViewById(com.bm001.arena.R.id.rv_choose_list);
        rvChooseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The strip starts empty; refreshChooseList replaces its data from chosenList on every
        // change.
        mChosenAdapter = new RecyclerViewAdapter<AuntInfo>(new ArrayList<>(), false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                return new AuntChoosePreListItemHolder(parent).getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder sample) {
                return null;
            }
        };
        rvChooseList.setAdapter(mChosenAdapter);
        mTvChooseFinish = findViewById(com.bm001.arena.R.id.tv_choose_finish);
        // Returns the used action; returnResult refuses an empty selection with a toast.
        mTvChooseFinish.setOnClickListener(v -> returnResult(RoutePathConfig.JZJ.aunt_choose_result_key_action_used));
    }

    @Override
    public boolean existChooseList(String auntId, String companyId) {
        // Only the id is compared and companyId is ignored; preselected ids whose rows have not
        // loaded still count as chosen.
        return mChosen.containsKey(auntId);
    }

    /**
     * 选择图标（chooseAunt 为 true）切换选中；点行时，显示选择图标或由详情页选定（requestPageRoute）则打开详情，否则切换选中。
     */
    @Override
    public void chooseAunt(boolean chooseAunt, AuntInfo auntInfo) {
        // For row taps, opening the detail page takes priority over toggling; its result comes
        // back through onActivityResult with REQUEST_DETAIL.
        if (!chooseAunt && (mShowChooseIcon || !TextUtils.isEmpty(mRequestPageRoute))) {
            ARouter.getInstance().build(RoutePathConfig.JZJ.aunt_detail)
                    .withString(RoutePathConfig.JZJ.aunt_detail_key_id, auntInfo.id)
                    .withInt(RoutePathConfig.JZJ.aunt_detail_key_data_source, AuntDetailActivity.DATA_SOURCE_AUNT)
                    .withString(RoutePathConfig.JZJ.aunt_detail_key_request_page_route, mRequestPageRoute)
                    .navigation(this, REQUEST_DETAIL);
            return;
        }
        if (mChosen.containsKey(auntInfo.id)) {
            // A second tap on a chosen aunt unchooses it.
            mChosen.remove(auntInfo.id);
        } else {
            if (!isMulitChooseMode()) {
                // Single choice keeps at most one entry, which also drops any preselected id.
                mChosen.clear();
            } else if (mSelectedMaxCount > 0 && mChosen.size() >= mSelectedMaxCount) {
                // Example: with a maximum of 3 and 3 already chosen, the toast shows and the
                // choice is left unchanged; a limit of 0 never blocks.
                UIUtils.showToastShort("最多选择" + mSelectedMaxCount + "个");
                return;
            }
            mChosen.put(auntInfo.id, auntInfo);
        }
        // In single mode any new choice ends the page at once; removing the only choice falls
        // through and just refreshes.
        if (!isMulitChooseMode() && !mChosen.isEmpty()) {
            returnResult(RoutePathConfig.JZJ.aunt_choose_result_key_action_used);
            return;
        }
        mAdapter.notifyDataSetChanged();
        refreshChooseList();
    }

    @Override
    public boolean isMulitChooseMode() {
        return mMode != 1;
    }

    @Override
    public boolean showChooseIcon() {
        return mShowChooseIcon;
    }

    @Override
    public String getSortField() {
        com.alibaba.fastjson.JSONArray sortInfos = mSearchParam.getJSONArray("sortInfos");
        // Reports the field of the first sortInfos entry, or an empty string when no sort is set.
        return sortInfos == null || sortInfos.isEmpty() ? "" : sortInfos.getJSONObject(0).getString("field");
    }

    private List<AuntInfo> chosenList() {
        List<AuntInfo> chosen = new ArrayList<>(mChosen.size());
        for (AuntInfo auntInfo : mChosen.values()) {
            if (auntInfo != null) {
                chosen.add(auntInfo);
            }
        }
        return chosen;
    }

    /** 多选时底部显示已选阿姨和"确定(n)" */
    private void refreshChooseList() {
        List<AuntInfo> chosen = chosenList();
        mChosenAdapter.updateData(chosen);
        mTvChooseFinish.setText("确定(" + chosen.size() + ")");
        // The strip never shows in single mode, and in multi mode it shows only while something is
        // chosen.
        mLlChooseContainer.setVisibility(isMulitChooseMode() && !chosen.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void returnResult(int action) {
        List<AuntInfo> chosen = chosenList();
        if (chosen.isEmpty()) {
            UIUtils.showToastShort("请选择家政员");
            return;
        }
        Intent intent = new Intent();
        // The list keeps the order in which aunts were chosen, because mChosen is a LinkedHashMap.
        intent.putExtra(RoutePathConfig.JZJ.aunt_choose_result_key_aunt_list, JSON.toJSONString(chosen));
        intent.putExtra(RoutePathConfig.JZJ.aunt_choose_result_key_action, action);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 排序、筛选条件变化后重新查询
     */
    public void configSearchParam(JSONObject searchParam) {
        if (searchParam != null) {
            // New keys overwrite old ones and keys missing from searchParam stay, so conditions
            // only build up; a null argument just re-queries.
            mSearchParam.putAll(searchParam);
        }
        queryList(true);
    }

    /** 分页查询，页码从 0 开始；refresh 时从第一页重新查 */
    private void queryList(boolean refresh) {
        if (refresh) {
            mPageNum = 0;
        }
        // A load-more reuses the current version, so a later refresh can still drop it.
        int version = refresh ? ++mQueryVersion : mQueryVersion;
        JSONObject param = new JSONObject(mSearchParam);
        // pageNum is whatever the last successful response left; it is 0 right after a refresh.
        param.put("pageNum", mPageNum);
        param.put("pageSize", PAGE_SIZE);
        mLoading = true;
        // The HTTP call blocks, so it runs on a pool thread and only the merge runs on the UI
        // thread.
        ThreadManager.getLongPool().execute(() -> {
            SimpleResponseData responseData = BizNetworkHelp.getInstance()
                    .postHttp(BasisConfigConstant.SERVER_URL + "/b/aunt/list", param.toJSONString(), AuntInfo.class, true);
            UIUtils.runOnUiThread(() -> {
                // Drops the response if the page is closing or a newer refresh has started.
                if (isFinishing() || version != mQueryVersion) {
                    return;
                }
                mLoading = false;
                if (refresh) {
                    // The list is cleared only when the response arrives, so the old rows stay
                    // visible while a refresh is pending.
                    mAuntList.clear();
                }
                // A failed or empty response leaves the page and total unchanged, but it still
                // clears the list on a refresh.
                if (responseData != null && responseData.dataList != null) {
                    mTotalCount = responseData.totalCount;
                    mPageNum++;
                    for (Object item : responseData.dataList) {
                        AuntInfo auntInfo = (AuntInfo) item;
                        mAuntList.add(auntInfo);
                        // Fills in the AuntInfo for preselected ids as their rows arrive, without
                        // replacing an entry that was already chosen by a tap.
                        if (mChosen.containsKey(auntInfo.id) && mChosen.get(auntInfo.id) == null) {
                            mChosen.put(auntInfo.id, auntInfo);
                        }
                    }
                }
                // The adapter is given a new list built from mAuntList, not mAuntList itself.
                mAdapter.updateData(new ArrayList<>(mAuntList));
                refreshChooseList();
            });
        });
    }

    public void hideIME() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing before the search field is set up.
        if (imm != null && mEtSearch != null) {
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页选定（使用或快照）后直接带回
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            // The detail page's Intent is passed on unchanged, so its aunt list and action reach
            // this page's caller; a cancel or another request code leaves this page open.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
