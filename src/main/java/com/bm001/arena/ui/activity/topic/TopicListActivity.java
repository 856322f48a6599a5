package com.bm001.arena.ui.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.ui.fragment.TopicFragment;
import com.bm001.arena.widget.IconFontTextView;
import com.githang.statusbar.StatusBarCompat;

/**
 * Screen listing topics in a TopicFragment; tapping a topic opens TopicMainActivity, and the
 * create button opens TopicCreateActivity.
 */
public class TopicListActivity extends BaseActivity implements View.OnClickListener {
    public static String activityName = "TopicListActivity";
    private TopicFragment topicFragment;
    @BindView(R.id.title_back_new)
    public IconFontTextView title_back_new;

    @BindView(R.id.create_topic)
    public TextView create_topic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_topic_list);
        // Binding must follow setContentView, since the bound views are looked up in the inflated
        // layout; initView uses them right after.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // activityName is passed on as the source argument of actionStart for each tapped topic.
        topicFragment = TopicFragment.getInstance(this, "list", new TopicFragment.ItemOnClickListener() {
            @Override
            public void onClick(TopicBean bean) {
                TopicMainActivity.actionStart(TopicListActivity.this, activityName, bean, null);

            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is set on every onCreate, replacing any copy the fragment manager restores
        // when the activity is recreated.
        transaction.replace(R.id.right_layout, topicFragment);
        transaction.commit();
        title_back_new.setOnClickListener(this);
        create_topic.setOnClickListener(this);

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
            case R.id.create_topic:
                Intent intent = new Intent(this, TopicCreateActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Only the value 1 shows the create button, and only while it is INVISIBLE; a GONE or visible
     * button is left as is. The button is never hidden again here.
     */
    public void setCreateTopic(int canAddTheme) {
        if (1 == canAddTheme && create_topic.getVisibility() == View.INVISIBLE) {
            // The visibility change is posted to the UI thread so callers on other threads can use
            // this method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    create_topic.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the list when the user comes back from another screen, such as after creating
        // a topic.
        if (topicFragment != null) {
            topicFragment.refresh();
        }
    }
}
