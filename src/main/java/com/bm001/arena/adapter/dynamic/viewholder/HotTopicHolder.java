/*
 * Holder that only looks up the horizontal hot-topic list; its layout manager and adapter are set
 * by the code that binds the row.
 */
package com.bm001.arena.adapter.dynamic.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bm001.arena.R;

/** Feed row with a horizontal list of hot topics (filled by the adapter). */
public class HotTopicHolder extends RecyclerView.ViewHolder {
    public RecyclerView manyPeople;

    public HotTopicHolder(View itemView) {
        super(itemView);
        manyPeople = itemView.findViewById(R.id.item_hot_topic_rv);
    }
}
