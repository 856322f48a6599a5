package com.bm001.arena.android.action.article;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.action.R;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.widget.message.MessageManager;
import com.githang.statusbar.StatusBarCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tag picker with two grids: chosen tags on top, the rest below. Every fetched tag sits in exactly
 * one of the two lists.
 */
public class ChooseArticleTagActivity extends ArenaBaseActivity {
    public static final String REQUEST_RESULT_CHOOSE_TAG = "tag";
    public static final String REQUEST_PARAM_IDS = "select_tag_ids";
    public static final String REQUEST_PARAM_CHANNEL = "channel";

    private ChooseTagAdapter mSelectTagAdapter;
    private ChooseTagAdapter mTagAdapter;
    private List<ArticleTag> mArticleTags;
    private List<ArticleTag> mSelectArticleTags;

    private TextView mTvTagHint;

    private ArrayList<Integer> mSelectTagIds;
    public String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            StatusBarCompat.setStatusBarColor(
                    ChooseArticleTagActivity.this, Color.WHITE, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // May be null or empty; then every fetched tag starts out unselected.
        mSelectTagIds = getIntent().getIntegerArrayListExtra(REQUEST_PARAM_IDS);
        channel = getIntent().getStringExtra(REQUEST_PARAM_CHANNEL);

        setContentView(R.layout.activity_choose_atricle_tag);

        mTvTagHint = (TextView) findViewById(R.id.tv_tag_hint);
        findViewById(R.id.iv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An empty selection returns RESULT_CANCELED, the same as pressing back, so
                // callers cannot tell "cleared all" from "cancelled".
                if (mSelectArticleTags==null || mSelectArticleTags.size()==0) {
                    setResult(RESULT_CANCELED);
                } else {
                    intent.putExtra(REQUEST_RESULT_CHOOSE_TAG, (Serializable) mSelectArticleTags);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });

        GridLayoutManager glmSelect = new GridLayoutManager(ChooseArticleTagActivity.this, 4){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        RecyclerView rvSelectTag = (RecyclerView) findViewById(R.id.rv_select_tag_list);
        rvSelectTag.setLayoutManager(glmSelect);
        // Both lists are created before loadTagData so chooseTag and the callback always find
        // non-null lists.
        mSelectArticleTags = new ArrayList<>();
        mSelectTagAdapter = new ChooseTagAdapter(this,true);
        rvSelectTag.setAdapter(mSelectTagAdapter);

        GridLayoutManager glm = new GridLayoutManager(ChooseArticleTagActivity.this, 4){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        RecyclerView rvTag = (RecyclerView) findViewById(R.id.rv_tag_list);
        rvTag.setLayoutManager(glm);
        mArticleTags = new ArrayList<>();
        mTagAdapter = new ChooseTagAdapter(this,false);
        rvTag.setAdapter(mTagAdapter);

        loadTagData();
    }

    private void loadTagData() {
        MessageManager.showProgressDialog("加载中...");
        Map<String, Object> params = new HashMap<>(1);
        String url = "/b/article/queryCateList";
        // A non-empty channel switches to the brand-partner endpoint and is the only request
        // parameter; otherwise params stays empty.
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
            url = "/b/article/queryCateList4BrandPartner";
        }
        BizNetworkHelp.getInstance().postAsyncHttp(url, params, ArticleTag.class, new BizNetworkHelp.HttpCallBack() {
            @Override
            public void onSuccess(SimpleResponseData simpleResponseData) {
                if (simpleResponseData.dataList != null) {
                    List<ArticleTag> leftTags = new ArrayList<>(simpleResponseData.dataList.size());
                    for (Object item : simpleResponseData.dataList) {
                        ArticleTag tag = (ArticleTag) item;
                        boolean isSelected = false;
                        // Unboxes each id and compares it as an int. Selected tags keep the
                        // server's order, not the order of the passed ids.
                        if (mSelectTagIds!=null && mSelectTagIds.size()!=0) {
                            for (Integer i : mSelectTagIds) {
                                if (tag.id == i) {
                                    mSelectArticleTags.add(tag);
                                    isSelected = true;
                                    break;
                                }
                            }
                        }
                        if (!isSelected) {
                            leftTags.add(tag);
                        }
                    }
                    // The lists are built in the callback, but views are touched only inside
                    // runOnUiThread.
                    mArticleTags = leftTags;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTagAdapter.refreshData(mArticleTags);
                            mSelectTagAdapter.refreshData(mSelectArticleTags);
                            mTvTagHint.setVisibility(mSelectArticleTags.size()==0?View.VISIBLE:View.GONE);
                            MessageManager.closeProgressDialog();
                        }
                    });
                } else {
                    MessageManager.closeProgressDialog();
                }
            }

            @Override
            public void onFailure() {
                MessageManager.closeProgressDialog();
            }
        });
    }

    /**
     * isSelect tells which grid was tapped: true moves the tag from the selected grid back to the
     * full list, false moves it up into the selected grid. Removal matches by id, so every entry
     * with that id is dropped. The moved tag is appended at the end of its new list.
     */
    public void chooseTag(boolean isSelect,ArticleTag tag) {
        List<ArticleTag> selectTags = new ArrayList<>();
        if (isSelect) {
            for (ArticleTag selectTag : mSelectArticleTags) {
                if (selectTag.id!=tag.id) {
                    selectTags.add(selectTag);
                }
            }
            // Lists are cleared and refilled in place rather than replaced, so mArticleTags and
            // mSelectArticleTags keep the same objects.
            mSelectArticleTags.clear();
            mSelectArticleTags.addAll(selectTags);
            mArticleTags.add(tag);
        } else {
            List<ArticleTag> allTags = new ArrayList<>();
            for (ArticleTag t : mArticleTags) {
                if (t.id!=tag.id) {
                    allTags.add(t);
                }
            }
            mArticleTags.clear();
            mArticleTags.addAll(allTags);
            mSelectArticleTags.add(tag);
        }
        mTagAdapter.refreshData(mArticleTags);
        mSelectTagAdapter.refreshData(mSelectArticleTags);
        mTvTagHint.setVisibility(mSelectArticleTags.size()==0?View.VISIBLE:View.GONE);
    }
}
