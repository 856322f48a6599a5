package com.bm001.arena.ui.activity.mybusiness;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.StoreTypeAdapter;
import com.bm001.arena.base.BaseActivity;

/**
 * 选择商铺类型
 */
public class StoreTypeActivity extends BaseActivity {

    @BindView(R.id.store_type_list)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_type);
        // Binding must follow setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StoreTypeAdapter storeTypeAdapter = new StoreTypeAdapter();
        // The adapter is created with no data, so any list content comes from the adapter itself.
        recyclerView.setAdapter(storeTypeAdapter);
    }
}
