package com.bm001.arena.ui.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;

/**
 * Shown when the contacts permission was refused in the contacts guide: the button goes on with
 * the guide (FocusIndustryActivity) without importing contacts.
 */
public class GuideFriendFailActivity extends BaseActivity {

    @BindView(R.id.guide_friend_fail_btn)
    TextView guideFriendFailBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_friend_fail);
        ButterKnife.bind(this);
        guideFriendFailBtn.setOnClickListener(v -> {
            AppConfig.setGuideTwo(FocusIndustryActivity.class.getName());
            startActivity(new Intent(this, FocusIndustryActivity.class));
            finish();
        });
    }
}
