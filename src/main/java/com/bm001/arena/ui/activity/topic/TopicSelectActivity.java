package com.bm001.arena.ui.activity.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.ui.fragment.TopicFragment;
import com.bm001.arena.widget.IconFontTextView;
import com.githang.statusbar.StatusBarCompat;

/**
 * 选择话题
 */
public class TopicSelectActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back_new)
    public IconFontTextView title_back_new;

    /**
     * Passed as the "source" extra when this screen opens TopicJoinActivity, so that screen can
     * tell it was started from the picker. Dispatcher also passes it for type "4.0".
     */
    public static String activityName = "topicSelectActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_topic_select);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout. title_back_new stays null until this runs.
        ButterKnife.bind(this);
        title_back_new.setOnClickListener(this);
        initView();
    }

    public void initView() {
        //source 区分是哪里来的,开始选择的地方
        final String source = getIntent().getStringExtra("source");
        TopicFragment topicFragment = TopicFragment.getInstance(this, "select", new TopicFragment.ItemOnClickListener() {
            @Override
            public void onClick(TopicBean bean) {
                // When started from TopicJoinActivity, the chosen topic goes back as the
                // "topicBean" result extra instead of a new join screen being opened.
                if (TopicJoinActivity.activityName.equals(source)) {
                    Intent intent = new Intent();
                    intent.putExtra("topicBean", bean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // When started from anywhere else, this opens the join screen with the chosen
                    // topic and this activity named as its source, then closes the picker.
                    TopicJoinActivity.actionStart(TopicSelectActivity.this, bean, activityName);
                    finish();
                }
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The topic list lives in R.id.right_layout of activity_topic_select.
        fragmentTransaction.replace(R.id.right_layout, topicFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_new:
                finish();
                break;
            default:

                break;
        }
    }

    /**
     * This gives the caller no result. Use actionStartForResult when the picked topic is needed
     * back.
     */
    public static void actionStart(Activity context, String source) {
        Intent intent = new Intent(context, TopicSelectActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * The result is RESULT_OK with "topicBean" only when source equals
     * TopicJoinActivity.activityName.
     */
    public static void actionStartForResult(Activity context, int requestCode, String source) {
        Intent intent = new Intent(context, TopicSelectActivity.class);
        intent.putExtra("source", source);
        context.startActivityForResult(intent, requestCode);
    }
}
