/*
 * Holder that, on every render, builds a TopicItemAdapter over the bean's four-topic list in a
 * four-column grid. A tap opens TopicMainActivity with an empty string, the tapped topic and its
 * theme name.
 */
package com.bm001.arena.adapter.dynamic.viewholder;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bm001.arena.R;
import com.bm001.arena.adapter.TopicItemAdapter;
import com.bm001.arena.domain.model.ContactDynamicBean;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.ui.activity.topic.TopicMainActivity;

import java.util.ArrayList;

/** Feed row with the circles to join (topicFourList) in a four-column grid; a tap opens the topic. */
public class HotFourTopic extends RecyclerView.ViewHolder {
    public RecyclerView topicView;

    public HotFourTopic(View itemView) {
        super(itemView);
        topicView = itemView.findViewById(R.id.four_topic_rv);
    }

    public void render(ContactDynamicBean bean, final Context context) {
        TopicItemAdapter adapter = new TopicItemAdapter(context);
        // A null topic list becomes an empty one.
        adapter.setData(bean.getTopicFourList() != null ? bean.getTopicFourList() : new ArrayList<>());
        adapter.setOnItemClickListener(new TopicItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TopicBean topic) {
                // The context passed to render must be an Activity, because this click casts it.
                TopicMainActivity.actionStart((Activity) context, "", topic, topic.getThemeName());
            }
        });
        topicView.setLayoutManager(new GridLayoutManager(context, 4));
        topicView.setNestedScrollingEnabled(false);
        topicView.setAdapter(adapter);
    }
}
