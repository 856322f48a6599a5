package com.bm001.arena.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.ContactNewBean;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class SayHelloAdapter extends RecyclerView.Adapter<SayHelloAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ContactNewBean> mData = new ArrayList<>();
    private Context mContext;

    /**
     * The passed list replaces the empty default, so a null list here makes getItemCount fail.
     */
    public SayHelloAdapter(Context context, List<ContactNewBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public SayHelloAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The name and image views are looked up here once per holder, not in the holder's
        // constructor; sayHello and sayHelloReady are never assigned.
        View view = mInflater.inflate(R.layout.item_concat_new, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.image = (ImageView) view.findViewById(R.id.image_head);
        viewHolder.name = (TextView) view.findViewById(R.id.nameorphone);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SayHelloAdapter.ViewHolder holder, final int position) {
        ContactNewBean contactBean = mData.get(position);
        // Shows the contact name when it is present, otherwise the phone number.
        holder.name.setText(StrUtils.isNotNull(contactBean.getTelName()) ? contactBean.getTelName() : contactBean.getPhone());
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new GlideCircleTransform());
        // Every row loads the same default avatar, cropped to a circle and cached on disk with the
        // ALL strategy.
        Glide.with(mContext)
                .load("https://static.example/img/defaultuser.png")
                .apply(options)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the reference without copying; later changes the caller makes to the list show up
     * after the next refresh.
     */
    public void updateList(List<ContactNewBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        ImageView image;

        CustomTextView sayHello;

        CustomTextView sayHelloReady;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
