package com.bm001.arena.na.app.jzj.page.aunt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.choose.AuntPreChooseHeadHolder;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择家政员：按条件查询家政员列表，勾选后返回
 * （结果 AuntList：所选阿姨的 JSON，action：1 确定使用，2 生成快照）
 */
@Route(path = "/jzj/AuntChoose")
public class AuntChooseActivity extends ArenaBaseActivity {
    private static final int REQUEST_DETAIL = 1011;

    private final List<AuntInfo> mAuntList = new ArrayList<>();
    private final Map<String, AuntInfo> mChosen = new LinkedHashMap<>();
    private final JSONObject mSearchParam = new JSONObject();
    private ArrayAdapter<AuntInfo> mAdapter;
    private EditText mEtSearch;
    private int mMode;
    private int mSelectedMaxCount;

    /**
     * 从详情页生成快照：带上阿姨数据返回给选择页（action 2）
     */
    public static void openAuntSnapshootPage(List<AuntInfo> auntList, Activity activity, String auntId) {
        Intent intent = new Intent();
        intent.putExtra("AuntList", JSON.toJSONString(auntList));
        intent.putExtra("action", 2);
        intent.putExtra("auntId", auntId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMode = intent.getIntExtra("mode", 1);
        mSelectedMaxCount = intent.getIntExtra("selectedMaxCount", 0);
        String filterParam = intent.getStringExtra("filterParam");
        if (!TextUtils.isEmpty(filterParam)) {
            try {
                mSearchParam.putAll(JSON.parseObject(filterParam));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<String> filterAuntIds = intent.getStringArrayListExtra("filterAuntIds");
        initView(intent.getStringExtra("title"), intent.getBooleanExtra("showBottomBtn", true));
        ArrayList<String> selectedAuntIds = intent.getStringArrayListExtra("selectedAuntIds");
        if (selectedAuntIds != null) {
            for (String id : selectedAuntIds) {
                mChosen.put(id, null);
            }
        }
        if (filterAuntIds != null && !filterAuntIds.isEmpty()) {
            mSearchParam.put("filterAuntIds", filterAuntIds);
        }
        queryList();
    }

    private void initView(String title, boolean showBottomBtn) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = UIUtils.getDip10();

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView tvBack = new TextView(this);
        tvBack.setText("返回");
        tvBack.setOnClickListener(v -> finish());
        titleBar.addView(tvBack);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(TextUtils.isEmpty(title) ? "选择家政员" : title);
        tvTitle.setTextSize(17);
        tvTitle.setGravity(Gravity.CENTER);
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleBar);

        mEtSearch = new EditText(this);
        mEtSearch.setHint("搜索姓名/手机号");
        mEtSearch.setSingleLine();
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            mSearchParam.put("keyword", mEtSearch.getText().toString().trim());
            hideIME();
            queryList();
            return true;
        });
        root.addView(mEtSearch);

        AuntPreChooseHeadHolder headHolder = new AuntPreChooseHeadHolder(this);
        root.addView(headHolder.getRootView());

        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<AuntInfo>(this, android.R.layout.simple_list_item_multiple_choice, mAuntList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                AuntInfo auntInfo = getItem(position);
                StringBuilder sb = new StringBuilder();
                if (auntInfo.identity != null && !TextUtils.isEmpty(auntInfo.identity.name)) {
                    sb.append(auntInfo.identity.name);
                    if (!TextUtils.isEmpty(auntInfo.identity.age)) {
                        sb.append("  ").append(auntInfo.identity.age).append("岁");
                    }
                }
                if (!TextUtils.isEmpty(auntInfo.jobStatus)) {
                    sb.append("  ").append(auntInfo.jobStatus);
                }
                view.setText(sb);
                ((ListView) parent).setItemChecked(position, mChosen.containsKey(auntInfo.id));
                return view;
            }
        };
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> chooseAunt(mAuntList.get(position), listView, position));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            ARouter.getInstance().build("/jzj/AuntDetail")
                    .withString("auntId", mAuntList.get(position).id)
                    .withString("requestPageRoute", getIntent().getStringExtra("requestPageRoute"))
                    .navigation(this, REQUEST_DETAIL);
            return true;
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (showBottomBtn) {
            Button btnOk = new Button(this);
            btnOk.setText("确定");
            btnOk.setOnClickListener(v -> returnResult(1));
            root.addView(btnOk);
        }
        setContentView(root);
    }

    private void chooseAunt(AuntInfo auntInfo, ListView listView, int position) {
        if (mChosen.containsKey(auntInfo.id)) {
            mChosen.remove(auntInfo.id);
        } else {
            // mode 1 单选；selectedMaxCount 大于 0 时限制数量
            if (mMode == 1) {
                mChosen.clear();
            } else if (mSelectedMaxCount > 0 && mChosen.size() >= mSelectedMaxCount) {
                UIUtils.showToastShort("最多选择" + mSelectedMaxCount + "个");
                listView.setItemChecked(position, false);
                return;
            }
            mChosen.put(auntInfo.id, auntInfo);
        }
        mAdapter.notifyDataSetChanged();
        if (mMode == 1 && !getIntent().getBooleanExtra("showBottomBtn", true)) {
            returnResult(1);
        }
    }

    private void returnResult(int action) {
        List<AuntInfo> chosen = new ArrayList<>(mChosen.size());
        for (AuntInfo auntInfo : mChosen.values()) {
            if (auntInfo != null) {
                chosen.add(auntInfo);
            }
        }
        if (chosen.isEmpty()) {
            UIUtils.showToastShort("请选择家政员");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("AuntList", JSON.toJSONString(chosen));
        intent.putExtra("action", action);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 排序、筛选条件变化后重新查询
     */
    public void configSearchParam(JSONObject searchParam) {
        if (searchParam != null) {
            mSearchParam.putAll(searchParam);
        }
        queryList();
    }

    private void queryList() {
        JSONObject param = new JSONObject(mSearchParam);
        param.put("pageNum", 1);
        param.put("pageSize", 50);
        ThreadManager.getLongPool().execute(() -> {
            SimpleResponseData responseData = BizNetworkHelp.getInstance()
                    .postHttp(BasisConfigConstant.SERVER_URL + "/b/aunt/list", param.toJSONString(), AuntInfo.class);
            UIUtils.runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                mAuntList.clear();
                if (responseData != null && responseData.dataList != null) {
                    for (Object item : responseData.dataList) {
                        AuntInfo auntInfo = (AuntInfo) item;
                        mAuntList.add(auntInfo);
                        if (mChosen.containsKey(auntInfo.id) && mChosen.get(auntInfo.id) == null) {
                            mChosen.put(auntInfo.id, auntInfo);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            });
        });
    }

    public void hideIME() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mEtSearch != null) {
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页选定（使用或快照）后直接带回
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
