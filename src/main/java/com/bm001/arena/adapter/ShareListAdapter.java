package com.bm001.arena.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.Constant;
import com.bumptech.glide.Glide;

/**
 * 分享列表  adapter
 */
public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ViewHolder> {

    private Constant.ShareMenu[] mShareMenuData;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public ShareListAdapter(Constant.ShareMenu[] shareMenuList) {
        mShareMenuData = shareMenuList;
    }

    public Constant.ShareMenu[] getData() {
        return mShareMenuData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent on view creation, so onBindViewHolder relies on a
        // holder having been created first.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_share, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Constant.ShareMenu item = mShareMenuData[position];
        holder.textView.setText(item.title);
        // The listener is null-checked on each click, so it can be set or changed after the rows
        // are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, item, holder.itemView);
                }
            }
        });
        Glide.with(mContext).load(item.icon).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mShareMenuData.length;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Receives the row position, its menu entry and the row view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Constant.ShareMenu item, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_view)
        LinearLayout itemView;
        @BindView(R.id.share_title)
        TextView textView;
        @BindView(R.id.share_icon)
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class; the fields are null
            // until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
