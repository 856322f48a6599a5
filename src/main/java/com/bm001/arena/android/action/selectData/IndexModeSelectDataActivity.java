package com.bm001.arena.android.action.selectData;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.R;
import com.bm001.arena.android.action.selectPhone.SlideView;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

/**
 * 功能：具有索引 的 必选 模式展示数据
 */
public class IndexModeSelectDataActivity extends ArenaBaseActivity implements SlideView.OnTouchListener, IIndexDataSelectCallback {
    // 数据类型：1 contry，2 nation
    @Autowired(name = "dataType")
    public int dataType;
    // 设置标题
    @Autowired(name = "pageTitle")
    public String pageTitle;
    // 默认选中的值
    @Autowired(name = "selectValue")
    public String selectValue;
    private SlideView mSlideView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Sorted list with header rows inserted. It is shared with the adapter and searched by
     * onTouch.
     */
    private List<IndexDataItem> mIndexDataItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_index_mode_select_data);
        // initView must run first, because the task started in initData later uses mRecyclerView
        // on the main thread.
        initView();
        initData();
    }

    @Override
    protected int getStateBarColor() {
        return Color.WHITE;
    }

    private void initView() {
        TextView tvPageTitle = findViewById(R.id.tv_page_title);
        if (!TextUtils.isEmpty(pageTitle)) {
            tvPageTitle.setText(pageTitle);
        }

        findViewById(R.id.iv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexModeSelectDataActivity.this.finish();
            }
        });

        mSlideView = findViewById(R.id.slide);
        mRecyclerView = findViewById(R.id.recycler);
        mSlideView.setPromptBox((TextView) findViewById(R.id.tv_select_tag_box));
        mSlideView.setOnTouchListener(this);
    }

    /**
     * Runs off the main thread: cache first, network on a miss, then sort, group and hand the list
     * to the main thread.
     */
    public void initData() {
        MessageManager.showProgressDialog("加载中...");
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String cacheKey = null;
                    // dataType 1 uses the "contry" entry and 2 the "nation" entry. The same choice
                    // picks the download file and JSON field names below.
                    switch (dataType) {
                        case 1:
                            cacheKey = "contry";
                            break;
                        case 2:
                            cacheKey = "nation";
                            break;
                    }
                    String cacheData = CacheApplication.getInstance().loadSingleDBCache(cacheKey, String.class);
                    JSONArray items = null;
                    if (!TextUtils.isEmpty(cacheData)) {
                        items = JSON.parseArray(cacheData);
                    }
                    // Falls back to the network when the cache is empty or its content did not
                    // parse to an array.
                    if (TextUtils.isEmpty(cacheData) || items == null) {
                        // 缓存没有数据，从网络拉取
                        String spath = null;
                        switch (dataType) {
                            case 1:
                                // The timestamp makes each request URL unique, so an HTTP cache
                                // cannot answer with an older file.
                                spath = "https://oss.example/ehomeresource/data/contry.json?t=" + new Date().getTime();
                                break;
                            case 2:
                                spath = "https://oss.example/ehomeresource/data/nation.json?t=" + new Date().getTime();
                                break;
                        }
                        InputStream inputStream = BizNetworkHelp.getInstance().downloadHttp(spath);
                        BufferedSource bufferedSource = Okio.buffer(Okio.source(inputStream));
                        byte[] bytes = bufferedSource.readByteArray();
                        cacheData = new String(bytes);
                        // Only a non-empty download is parsed and written back, so later opens
                        // read the cache.
                        if (!TextUtils.isEmpty(cacheData)) {
                            items = JSON.parseArray(cacheData);
                            // 需要更新缓存
                            CacheApplication.getInstance().refreshDBCache(cacheKey, cacheData);
                        }
                    }
                    // 需要对数据进行排序
                    if (items != null && items.size() != 0) {
                        int size = items.size();
                        mIndexDataItemList = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            JSONObject itemObj = items.getJSONObject(i);
                            IndexDataItem indexDataItem = new IndexDataItem();
                            switch (dataType) {
                                case 1:
                                    // 获取名称和分组key
                                    indexDataItem.name = itemObj.getString("name");
                                    indexDataItem.tag = getSortKey(itemObj.getString("cinitial"));
                                    break;
                                case 2:
                                    indexDataItem.name = itemObj.getString("text");
                                    indexDataItem.tag = getSortKey(itemObj.getString("pinyin"));
                                    break;
                            }
                            mIndexDataItemList.add(indexDataItem);
                        }
                        // Sorting by tag makes equal tags adjacent, which the header insertion
                        // below needs. "#" (0x23) sorts before "A" (0x41), so it comes first.
                        Collections.sort(mIndexDataItemList);
                        IndexDataItem oldIndexDataItem = null;
                        List<IndexDataItem> itemList = new ArrayList<>();
                        // A header goes before the first entry and wherever the tag changes. Tags
                        // A, A, B give [A], a, a, [B], b.
                        for (IndexDataItem indexDataItem : mIndexDataItemList) {
                            if (oldIndexDataItem == null) {
                                itemList.add(new IndexDataItem(indexDataItem.tag));
                            } else if (!oldIndexDataItem.tag.equals(indexDataItem.tag)) {
                                itemList.add(new IndexDataItem(indexDataItem.tag));
                            }
                            // 插入当前元素
                            itemList.add(indexDataItem);
                            oldIndexDataItem = indexDataItem;
                        }
                        // The same list object is refilled so the field and later readers see the
                        // grouped list.
                        mIndexDataItemList.clear();
                        mIndexDataItemList.addAll(itemList);

                        // View changes must run on the main thread.
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // 关闭弹窗
                                MessageManager.closeProgressDialog();
                                // 设置到界面上
                                IndexDataModeRecyclerViewAdapter adapter = new IndexDataModeRecyclerViewAdapter(mIndexDataItemList, IndexModeSelectDataActivity.this);
                                linearLayoutManager = new LinearLayoutManager(IndexModeSelectDataActivity.this);
                                mRecyclerView.setLayoutManager(linearLayoutManager);
                                mRecyclerView.setAdapter(adapter);
                            }
                        });
                    }

                } catch (Exception e) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.closeProgressDialog();
                            UIUtils.showToastShort("加载失败");
                        }
                    });
                }
            }
        });
    }

    // 根据首字母  拿到 分组 key
    public final String getSortKey(String str) {
        // 取首字母并转为大写
        String first = str.substring(0, 1).toUpperCase();
        // 判断是否为 A-Z
        if (first.matches("[A-Z]")) {
            // A first letter from A to Z forms its own group; "beijing" gives "B".
            return first;
        } else {
            // Any other first character, such as a digit or a non-Latin letter, goes to the "#"
            // group.
            return "#";
        }
    }

    /**
     * Called with the index letter touched on SlideView. The matching header is scrolled to the
     * top.
     */
    @Override
    public void onTouch(String tag) {
        if (mIndexDataItemList == null) {
            return;
        }
        // 遍历查找首字母相同的分组标签位置
        for (int i = 0; i < mIndexDataItemList.size(); i++) {
            IndexDataItem indexDataItem = mIndexDataItemList.get(i);
            // Only header rows match, and each tag has one header, so at most one scroll happens.
            if (indexDataItem.isTag && tag.equals(indexDataItem.tag)) {
                // 滚动到该位置，置于顶部
                linearLayoutManager.scrollToPositionWithOffset(i, 0);
            }
        }
    }

    /**
     * Returns the chosen entry as JSON under "dataItem" with RESULT_OK, then closes.
     */
    @Override
    public void selected(IndexDataItem indexDataItem) {
        Intent intent = new Intent();
        intent.putExtra("dataItem", JSON.toJSONString(indexDataItem));
        setResult(RESULT_OK, intent);
        finish();
    }
}
