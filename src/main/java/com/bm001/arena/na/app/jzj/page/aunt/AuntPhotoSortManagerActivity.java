package com.bm001.arena.na.app.jzj.page.aunt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.base.page.SimplePage;
import com.bm001.arena.na.app.jzj.bean.AuntPhotoVideo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.AuntPhotoSortManagerItemHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 相册排序：点击一项把它上移一位，保存后返回 albumOrder（相册类型码，逗号分隔），extras id、albumOrder
 */
@Route(path = "/jzj/AuntPhotoSortManager")
public class AuntPhotoSortManagerActivity extends ArenaBaseActivity {
    private final List<String> mOrder = new ArrayList<>();
    private LinearLayout mListContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String albumOrder = getIntent().getStringExtra("albumOrder");
        if (!TextUtils.isEmpty(albumOrder)) {
            for (String type : albumOrder.split(",")) {
                if (AuntPhotoVideo.mTypeToNameMapping.containsKey(type.trim()) && !mOrder.contains(type.trim())) {
                    mOrder.add(type.trim());
                }
            }
        }
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        mListContainer = new LinearLayout(this);
        mListContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mListContainer);
        body.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button btnSave = new Button(this);
        btnSave.setText("保存");
        btnSave.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("albumOrder", TextUtils.join(",", mOrder));
            setResult(RESULT_OK, intent);
            finish();
        });
        body.addView(btnSave);
        new SimplePage(this, "相册排序", body);
        showList();
    }

    private void showList() {
        mListContainer.removeAllViews();
        for (int i = 0; i < mOrder.size(); i++) {
            AuntPhotoSortManagerItemHolder holder = new AuntPhotoSortManagerItemHolder(mListContainer);
            holder.setData(AuntPhotoVideo.mTypeToNameMapping.get(mOrder.get(i)));
            final int index = i;
            holder.getRootView().setOnClickListener(v -> {
                if (index > 0) {
                    mOrder.add(index - 1, mOrder.remove(index));
                    showList();
                }
            });
            mListContainer.addView(holder.getRootView());
        }
    }
}
