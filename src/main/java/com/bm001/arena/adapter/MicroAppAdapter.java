package com.bm001.arena.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.MicroAppBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MicroAppAdapter extends BaseAdapter {

    private List<MicroAppBean> mDatas;
    private LayoutInflater mLayoutInflater;
    private int mIndex;
    private int mPageSize = 12;
    private Context mContext;

    public MicroAppAdapter(Context context, List<MicroAppBean> objects, int index) {
        mDatas = objects;
        mLayoutInflater = LayoutInflater.from(context);
        mIndex = index;
        mContext = context;
    }

    /**
     * Replaces the whole list; mIndex is kept, so the page shown is recomputed against the new
     * size.
     */
    public void setGridData(ArrayList<MicroAppBean> mGridData) {
        this.mDatas = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Pages hold at most mPageSize items; a full page shows 12, the last page shows the
        // remainder, e.g. 30 items with mIndex 2 gives 30 - 24 = 6. Count can go negative if
        // mIndex points past the data.
        return mDatas.size() > (mIndex + 1) * mPageSize ?
                mPageSize : (mDatas.size() - mIndex * mPageSize);
    }

    @Override
    public Object getItem(int position) {
        // Position is relative to this page, so it is offset by the page start: page 1, position 3
        // reads element 15.
        return mDatas.get(mIndex * mPageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // Id is the absolute index in the full list, so ids are unique across pages sharing one
        // data list.
        return mIndex * mPageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent but not attached, so layout params come from the grid cell.
            convertView = mLayoutInflater.inflate(R.layout.item_grid_microapp, parent, false);
            holder = new ViewHolder();

            holder.textView = (TextView) convertView.findViewById(R.id.micro_app_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.micro_app_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same page offset as getItem; both must change together.
        int pos = position + mIndex * mPageSize;

        MicroAppBean item = mDatas.get(pos);
        holder.textView.setText(item.getName());
        Glide.with(mContext).load(item.getLogo()).into(holder.imageView);
        return convertView;
    }

    private class ViewHolder  {
        TextView textView;
        ImageView imageView;
    }
}
