package com.bm001.arena.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.LocationBean;
import com.bm001.arena.ui.activity.locate.ChoosePositionActivity;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.IconFontTextView;

import java.util.List;

/**
 * 描述：地理位置搜索适配器
 */
public class PositionSearchAdapter extends RecyclerView.Adapter<PositionSearchAdapter.ViewHolder>  implements View.OnClickListener{
    private Context context;
    private List<LocationBean> locations;
    private ChoosePositionActivity.LocationTouchCallback touchCallback;

    /**
     * Keeps the caller's list itself, not a copy, so clearData empties that same list for its
     * owner too.
     */
    public PositionSearchAdapter(Context context, List<LocationBean> result, ChoosePositionActivity.LocationTouchCallback touchCallback) {
        this.context = context;
        this.locations = result;
        this.touchCallback = touchCallback;
    }

    public void setData(List<LocationBean> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }

    public void clearData() {
        locations.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocationBean location = locations.get(position);
        /**
         * 注意以下控件因为独用一条记录的布局，将占一整行空间的设成GONE
         */
        View noSingleParent = (View) holder.title.getParent();
        // Rows 0 and 1 are fixed header rows: 0 is the "no position" choice and 1 the current
        // city; search results start at row 2.
        if (position == 0) {
            // 不显示位置标题
            holder.titleSingle.setVisibility(View.VISIBLE);
            holder.titleSingle.setText("不显示位置");

            // Header rows use only titleSingle, so the two-line title/address group is hidden.
            // Every branch sets every view again because recycled holders keep the visibility from
            // their last row.
            noSingleParent.setVisibility(View.GONE);
            holder.positionChoosed.setVisibility(View.GONE);
        } else if (position == 1) {
            // 当前位置标题
            holder.titleSingle.setVisibility(View.VISIBLE);
            holder.titleSingle.setText(location.getCity());

            noSingleParent.setVisibility(View.GONE);

            if (location.isChoosed()) {
                holder.positionChoosed.setVisibility(View.VISIBLE);
            } else {
                holder.positionChoosed.setVisibility(View.GONE);
            }
        } else {
            // 位置正文内容
            holder.titleSingle.setVisibility(View.GONE);

            noSingleParent.setVisibility(View.VISIBLE);
            holder.title.setText(StrUtils.replaceNullWith(location.getTitle(), ""));
            // Joins city, district and address with no separator, e.g. "A" + "B" + "C" gives
            // "ABC".
            holder.address.setText(StrUtils.replaceNull(location.getCity() + location.getDistrict() + location.getAddress()));
            if (location.isChoosed()) {
                holder.positionChoosed.setVisibility(View.VISIBLE);
            } else {
                holder.positionChoosed.setVisibility(View.GONE);
            }
        }

        // A new listener is set on each bind, so it always reports the location and position of
        // the row now shown in this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchCallback.processTouchObj(location, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Not set on any view here; row clicks go through touchCallback instead.
     */
    @Override
    public void onClick(View v) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView titleSingle;
        TextView address;
        IconFontTextView positionChoosed;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = (TextView) itemView.findViewById(R.id.position_title);
            titleSingle = (TextView) itemView.findViewById(R.id.position_title_single);
            address = (TextView) itemView.findViewById(R.id.position_address);
            positionChoosed = (IconFontTextView) itemView.findViewById(R.id.position_choosed);
        }
    }

}
