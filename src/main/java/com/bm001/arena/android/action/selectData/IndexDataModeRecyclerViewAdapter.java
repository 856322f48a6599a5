package com.bm001.arena.android.action.selectData;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.action.R;

import java.util.List;

/**
 * One layout serves both header rows and name rows; setData decides which part is visible.
 */
public class IndexDataModeRecyclerViewAdapter extends RecyclerView.Adapter<IndexDataModeRecyclerViewAdapter.ViewHolder> {
    private final List<IndexDataItem> mIndexDataItemList;
    private Context context;
    private IIndexDataSelectCallback mIndexDataSelectCallback;

    /**
     * The list is kept by reference, so rows added to or removed from that list appear here.
     */
    public IndexDataModeRecyclerViewAdapter(List<IndexDataItem> items, IIndexDataSelectCallback mIndexDataSelectCallback) {
        this.mIndexDataItemList = items;
        this.mIndexDataSelectCallback = mIndexDataSelectCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.holder_index_data_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes straight into the shared list, where headers and names are interleaved.
        holder.setData(mIndexDataItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return mIndexDataItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // 自己的分组
        private final TextView tvTag;
        // 自己的名字
        private final TextView tvName;
        // 自己的描述
        private final TextView tvDesc;
        // 名字容器
        private final View llNameContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            llNameContainer = itemView.findViewById(R.id.ll_name_container);
        }

        public void setData(IndexDataItem indexDataItem) {
            // A header shows only the tag text. The name container is hidden, so no click can land
            // on it.
            if (indexDataItem.isTag) {
                // Visibility is changed only when it differs, which avoids a needless call on
                // every rebind.
                if (llNameContainer.getVisibility() != View.GONE) {
                    llNameContainer.setVisibility(View.GONE);
                }
                if (tvTag.getVisibility() != View.VISIBLE) {
                    tvTag.setVisibility(View.VISIBLE);
                }
                tvTag.setText(indexDataItem.tag);
            } else {
                if (llNameContainer.getVisibility() != View.VISIBLE) {
                    llNameContainer.setVisibility(View.VISIBLE);
                }
                // The listener is replaced on every bind so that a recycled holder reports the
                // item now at its position, not an earlier one.
                llNameContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIndexDataSelectCallback != null) {
                            mIndexDataSelectCallback.selected(indexDataItem);
                        }
                    }
                });
                if (tvTag.getVisibility() != View.GONE) {
                    tvTag.setVisibility(View.GONE);
                }
                // 展示名字
                tvName.setText(indexDataItem.name);

                // The description view is only ever made visible for a non-empty desc.
                if (!TextUtils.isEmpty(indexDataItem.desc)) {
                    if (tvDesc.getVisibility() != View.VISIBLE) {
                        tvDesc.setVisibility(View.VISIBLE);
                    }
                    tvDesc.setText(indexDataItem.desc);
                } else if (tvDesc.getVisibility() != View.GONE) {
                    tvDesc.setVisibility(View.GONE);
                }
            }

        }
    }
}
