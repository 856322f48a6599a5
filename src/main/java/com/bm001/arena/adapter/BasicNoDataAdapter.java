package com.bm001.arena.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm001.arena.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Adapter that always shows exactly one "no content" placeholder row.
 */
public class BasicNoDataAdapter extends RecyclerView.Adapter {
    private boolean showNodataFlag = false;
    private Context context;

    public BasicNoDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data, parent, false);
        // The holder is TopicAdapter's NodataHolder, not the nested NodataHolder below. The cast
        // in onBindViewHolder depends on this.
        RecyclerView.ViewHolder nodataHolder = new TopicAdapter.NodataHolder(view);
        return nodataHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TopicAdapter.NodataHolder nodataHolder = (TopicAdapter.NodataHolder) holder;
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .dontAnimate();

        Glide.with(context).load("https://static.example/frame/flatlist/nocontent.png").apply(requestOptions).into(nodataHolder.imageView);
    }

    static class NodataHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public NodataHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.no_data);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single fixed view type because every row is the same placeholder.
        return 1;
    }
}
