/*
 * Generic RecyclerView adapter over a caller-supplied list. Subclasses pick a layout per view type
 * and bind each item in convert, while VH caches its child views so that repeated binds skip
 * findViewById.
 */
package com.bm001.arena.basis.pullrefresh.simple;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 简单列表适配器：子类给出布局并在 convert 里绑定数据
 */
public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {
    /**
     * Holds the caller's list by reference, so changes the caller makes show after a notify call;
     * null counts as an empty list.
     */
    private List<T> mDatas;

    public QuickAdapter(List<T> datas) {
        mDatas = datas;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void convert(VH holder, T data, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Positions only run below getItemCount, so a null list never reaches this line.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public VH(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // The first lookup of an id walks the item's view tree and later ones hit the cache; a
            // missing id caches null and is searched again on the next call.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            // The cast is unchecked, so asking for the wrong view type throws ClassCastException
            // where the caller assigns the result.
            return (V) view;
        }
    }
}
