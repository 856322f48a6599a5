package com.bm001.arena.adapter.dynamic;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.ui.activity.topic.TopicJoinActivity;
import com.bm001.arena.ui.activity.topic.TopicMainActivity;
import com.bm001.arena.util.StrUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class DynamicHotTopicAdapter extends RecyclerView.Adapter<DynamicHotTopicAdapter.ViewHolder> {
    private Context context;
    private List<TopicBean> topicBeans;


    public DynamicHotTopicAdapter(Context context, List<TopicBean> topicBeans) {
        this.context = context;
        this.topicBeans = topicBeans;
    }

    /**
     * The list is replaced by reference, so clearData below will clear whatever list the caller
     * passed in. Later changes the caller makes to that list show up here as well.
     */
    public void setData(List<TopicBean> topicBeans) {
        this.topicBeans = topicBeans;
        notifyDataSetChanged();
    }
    /**
     * This empties the list object itself, not a copy. Any other holder of the same list sees it
     * empty too. It throws if the list is null or cannot be modified.
     */
    public void clearData() {
        topicBeans.clear();
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_dynamic_hot_topic, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TopicBean topicBean = topicBeans.get(position);
        String themeName = topicBean.getThemeName();
        holder.themeName.setText(themeName);
        // A null photo URL is replaced with this default image, and the placeholder drawable is
        // shown while the image loads. Glide may also show it if loading fails.
        final String defaultImg = "http://img.example/frame/topicsymbol.png";
        final RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.topicsymbol);
        Glide.with(context).load(StrUtils.replaceNullWith(topicBean.getPhotoUrl(), defaultImg))
                .apply(options)
                .into(holder.themeImg);
        // The participate button and the whole row open different screens: joining the topic
        // versus the topic's main page. Both pass the topic through the "topicBean" extra, so
        // TopicBean must be Serializable or Parcelable.
        holder.participateTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity is started from the adapter's context. If that context is not an
                // Activity, startActivity needs FLAG_ACTIVITY_NEW_TASK on the intent.
                Intent intent = new Intent(context, TopicJoinActivity.class);
                intent.putExtra("topicBean", topicBean);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicMainActivity.class);
                intent.putExtra("topicBean", topicBean);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topicBeans.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView themeImg;
        View itemView;
        TextView themeName;
        TextView participateTheme;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            themeImg = (ImageView) itemView.findViewById(R.id.theme_img);
            themeName = (TextView) itemView.findViewById(R.id.theme_name);
            participateTheme = (TextView) itemView.findViewById(R.id.participate_theme);
        }
    }


}
