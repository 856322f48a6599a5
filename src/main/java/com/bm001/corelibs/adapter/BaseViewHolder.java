package com.bm001.corelibs.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder：缓存子 View，点击条目回调 AdapterView.OnItemClickListener
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final SparseArray<View> mViews = new SparseArray<>();
    private AdapterView.OnItemClickListener mListener;

    public BaseViewHolder(View itemView) {
        this(itemView, null);
    }

    public BaseViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        setItemClickListener(listener);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
        itemView.setOnClickListener(listener == null ? null : this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (mListener != null && position >= 0) {
            mListener.onItemClick(null, v, position, getItemId());
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder text(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }
}
