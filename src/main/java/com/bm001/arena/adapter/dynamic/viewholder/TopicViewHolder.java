package com.bm001.arena.adapter.dynamic.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bm001.arena.R;

/**
 * Holds the nested topic list found in the item layout.
 */
public class TopicViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public RecyclerView  topicView;
    public TopicViewHolder(View itemView) {
        super(itemView);
        this.itemView=itemView;
        topicView= itemView.findViewById(R.id.grid_item);
    }
}
