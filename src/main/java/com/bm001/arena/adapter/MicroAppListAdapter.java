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
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.domain.model.MicroAppBean;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小程序列表的适配器
 */
public class MicroAppListAdapter extends RecyclerView.Adapter<MicroAppListAdapter.ViewHolder>{


    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created.
     */
    private Context mContext;

    private ArrayList<MicroAppBean> mGridData = new ArrayList<>();

    /**
     * Copies the given list into the adapter's own list, so later changes to the argument do not
     * reach the adapter. Passing null throws in addAll.
     */
    public void setGridData(ArrayList<MicroAppBean> mGridData) {
        this.mGridData.clear();
        this.mGridData.addAll(mGridData);
        notifyDataSetChanged();
    }

    public void clear() {
        mGridData.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changing it without a notify call leaves the adapter out
     * of step.
     */
    public List<MicroAppBean> getData(){
        return mGridData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        //获取RecyclerView item的view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_microapp, parent ,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MicroAppBean item = mGridData.get(position);
        holder.textView.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //友盟统计打开小程序
                Map<String,String> params = new HashMap<>();
                params.put("uri",item.getUri());
                UMUtil.onEvent(mContext, "microApp",params);
                // The uri is both the analytics parameter and the route handed to Dispatcher.
                Dispatcher.getInstance().dispatcher(mContext,item.getUri(),item.getName());
            }
        });

        // The logo loads only if the context passes the Glide validity check. Otherwise a reused
        // row keeps its previous image.
        if (Utils.isValidContextForGlide(mContext)){
            Glide.with(mContext).load(item.getLogo()).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return mGridData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_view)
        LinearLayout itemView;
        @BindView(R.id.micro_app_title)
        TextView textView;
        @BindView(R.id.micro_app_img)
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
