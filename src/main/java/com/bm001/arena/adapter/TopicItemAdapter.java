package com.bm001.arena.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.util.StrUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for topic icons. Names are cut to four characters plus "..". When there are more
 * than 8 entries, the eighth cell (index 7) is drawn from different fields.
 */
public class TopicItemAdapter extends RecyclerView.Adapter<TopicItemAdapter.ViewHolder>{

    private List<TopicBean> topicItemBeans=new ArrayList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int position , TopicBean topicBean);
    }
    public TopicItemAdapter(Context context) {
        this.context = context;
        // Adds the field's own empty list to itself, so the adapter always starts empty.
        this.topicItemBeans.addAll(topicItemBeans);
    }

    /**
     * A null list throws NullPointerException after the current rows have already been cleared.
     */
    public void setData(List<TopicBean> roleBeans) {
        this.topicItemBeans.clear();
        this.topicItemBeans.addAll(roleBeans);
        notifyDataSetChanged();
    }

    public TopicBean get(int position) {
        return topicItemBeans.get(position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TopicBean bean=topicItemBeans.get(position);
        try {
            RequestOptions options=new RequestOptions().fitCenter().dontAnimate().circleCrop();
            // Only with more than 8 entries does index 7 use getDesc as the image and getId as the
            // label, instead of getPhotoUrl and the theme name.
            if(topicItemBeans.size()>8&&position==7){
                Glide.with(context).load(StrUtils.replaceOssImgNullWith(bean.getDesc(),"https://static.example/img/frame/topicsymbol.png")).apply(options).into(holder.imgIcon);
                holder.txtIcon.setText(bean.getId());
            }else{
                Glide.with(context).load(StrUtils.replaceOssImgNullWith(bean.getPhotoUrl(),"https://static.example/img/frame/topicsymbol.png")).apply(options).into(holder.imgIcon);
                // For example, a 6-character name shows its first 4 characters followed by "..". A
                // null theme name shows an empty label.
                String themeName=bean.getThemeName();
                holder.txtIcon.setText(themeName!=null&&themeName.length()>4?themeName.substring(0,4).concat(".."):themeName);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reports the position captured when the cell was bound.
                        mOnItemClickListener.onItemClick(position,bean);
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            CrashReport.postCatchedException(e.fillInStackTrace());
        }

    }

    @Override
    public int getItemCount() {
        return topicItemBeans.size();
    }

    /**
     * 用于RecyclerView的ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView imgIcon;
        TextView txtIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imgIcon=itemView.findViewById(R.id.img_icon);
            txtIcon=itemView.findViewById(R.id.txt_icon);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
