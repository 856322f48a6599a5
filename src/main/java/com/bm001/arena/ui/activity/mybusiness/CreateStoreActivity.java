package com.bm001.arena.ui.activity.mybusiness;

import android.os.Bundle;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;

/**
 * Screen for creating a store; it only inflates its layout and holds no state.
 */
public class CreateStoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_store);
    }
}
