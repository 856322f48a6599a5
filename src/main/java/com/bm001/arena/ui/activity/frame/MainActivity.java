package com.bm001.arena.ui.activity.frame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.ui.fragment.MainFragment;

/**
 * Debug screen "开发中模块" (opened by tapping the first tab of MainTabActivity several times):
 * hosts MainFragment, the searchable grid of the downloaded routes, and hands it the results of
 * the scan it starts.
 */
public class MainActivity extends BaseActivity {

    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        mainFragment = MainFragment.getInstance("开发中模块");
        getSupportFragmentManager().beginTransaction().replace(container.getId(), mainFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mainFragment != null && mainFragment.isAdded()) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
