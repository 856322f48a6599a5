/*
 * Shows the album types from the albumOrder extra as a list of names, lets the user reorder them,
 * and returns the new order on save. onCreate parses the extra into mOrder, which is the single
 * source of truth. Every change rewrites mOrder first, and showList then rebuilds the adapter's
 * name list from it, so the list on screen and the order never drift apart. The save button joins
 * mOrder back into the same comma format it was read from.
 */
package com.bm001.arena.na.app.jzj.page.aunt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntPhotoVideo;
import com.bm001.arena.na.app.jzj.page.aunt.edit.holder.AuntPhotoSortManagerItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册排序：点击一项把它上移一位，保存后返回 albumOrder（相册类型码，逗号分隔），extras id、albumOrder
 */
@Route(path = "/jzj/AuntPhotoSortManager")
public class AuntPhotoSortManagerActivity extends ArenaBaseActivity {
    /**
     * Album type codes in display order; it holds only codes that are keys of the name mapping,
     * each at most once.
     */
    private final List<String> mOrder = new ArrayList<>();
    private RecyclerViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each part is trimmed and kept only if it is a mapping key not already taken. For
        // example, " 3, 1,9,3" gives [3, 1] when 3 and 1 are keys and 9 is not. A null or empty
        // extra leaves the list empty.
        String albumOrder = getIntent().getStringExtra("albumOrder");
        if (!TextUtils.isEmpty(albumOrder)) {
            for (String type : albumOrder.split(",")) {
                if (AuntPhotoVideo.mTypeToNameMapping.containsKey(type.trim()) && !mOrder.contains(type.trim())) {
                    mOrder.add(type.trim());
                }
            }
        }
        setContentView(R.layout.activity_aunt_photo_sort_manager);
        configTitleAndBackBtn("相册排序");
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and gets its data only from showList, which needs mAdapter
        // assigned; that is why showList runs last in onCreate.
        rvList.setAdapter(mAdapter = new RecyclerViewAdapter(new ArrayList(), false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup) {
                AuntPhotoSortManagerItemHolder holder = new AuntPhotoSortManagerItemHolder(viewGroup);
                // A tapped album moves up one place.
                holder.getRootView().setOnClickListener(v -> {
                    int index = holder.mItemIndex;
                    // Index 0 is already first, and an index outside mOrder is ignored. Example:
                    // tapping index 2 in [a, b, c] removes c, leaving [a, b], then inserts it at
                    // 1, giving [a, c, b].
                    if (index > 0 && index < mOrder.size()) {
                        mOrder.add(index - 1, mOrder.remove(index));
                        showList();
                    }
                });
                return holder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder holder) {
                return null;
            }
        });
        findViewById(R.id.stv_save).setOnClickListener(v -> {
            Intent intent = new Intent();
            // The codes are joined with bare commas, so the result has the same shape the parsing
            // loop in onCreate accepts.
            intent.putExtra("albumOrder", TextUtils.join(",", mOrder));
            setResult(RESULT_OK, intent);
            finish();
        });
        showList();
    }

    private void showList() {
        // Names are looked up again on every call in mOrder's order, so position i of the shown
        // list always names mOrder's entry i.
        List<String> names = new ArrayList<>(mOrder.size());
        for (String type : mOrder) {
            names.add(AuntPhotoVideo.mTypeToNameMapping.get(type));
        }
        mAdapter.updateData(names);
    }
}
