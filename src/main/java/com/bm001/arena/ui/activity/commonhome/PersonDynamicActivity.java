package com.bm001.arena.ui.activity.commonhome;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.ui.activity.dynamic.CreateDynamicActivity;
import com.bm001.arena.ui.fragment.simple.CardDynamicFragment;
import com.bm001.arena.widget.MyClassicsHeader;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Shows one user's posts in CardDynamicFragment; the send button appears only on the signed-in
 * user's own page.
 */
public class PersonDynamicActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.person_dynamic_title)
    public TextView personDynamicTitle;

    @BindView(R.id.go_back)
    public TextView goBack;
    @BindView(R.id.send_dynamic)
    public TextView sendDynamic;

    @BindView(R.id.refreshLayout) SmartRefreshLayout smartRefreshLayout;

    private String targetUserCode;
    private String targetUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_person_dynamic);
        // Both extras are read before binding; a missing name makes the title read "null的动态".
        targetUserCode = getIntent().getStringExtra("targetUserCode");
        targetUserName = getIntent().getStringExtra("targetUserName");
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        personDynamicTitle.setText(targetUserName+"的动态");
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.frame_dynamic);
        CardDynamicFragment dynamicFragment = existing instanceof CardDynamicFragment
                ? (CardDynamicFragment) existing : CardDynamicFragment.newInstance(targetUserCode, true);
        smartRefreshLayout.setRefreshHeader(new MyClassicsHeader(this));
        // The fragment is given the activity's refresh layout, so pull-to-refresh is driven from
        // this screen's header.
        dynamicFragment.setRefreshLayout(smartRefreshLayout, this);
        if (dynamicFragment != existing) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame_dynamic, dynamicFragment);
            transaction.commit();
        }
        goBack.setOnClickListener(this);
        // Called on the user id, so a null from AppConfig.getUserId() throws, while a null
        // targetUserCode only hides the button.
        if (AppConfig.getUserId().equals(targetUserCode)) {
            sendDynamic.setVisibility(View.VISIBLE);
            // The listener is set only here, so on someone else's page the hidden button never
            // handles clicks.
            sendDynamic.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_back:
                finish();
                break;

            case R.id.send_dynamic:
                UMUtil.onEvent(this, "sendDynamic");
                Intent addDynamic = new Intent(PersonDynamicActivity.this, CreateDynamicActivity.class);
                startActivity(addDynamic);
                break;
        }
    }

    /**
     * Exposes the viewed user's code, which stays null if the intent had no "targetUserCode"
     * extra.
     */
    public String getTargetUserCode() {
        return targetUserCode;
    }
}
