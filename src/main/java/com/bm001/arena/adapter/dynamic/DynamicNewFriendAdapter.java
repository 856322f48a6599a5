package com.bm001.arena.adapter.dynamic;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.StrUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Shows recently added friends as an avatar with a name; a tap on the avatar opens that user's
 * home page.
 */
public class DynamicNewFriendAdapter extends RecyclerView.Adapter<DynamicNewFriendAdapter.ViewHolder> {

    private Context context;
    private List<UserInfo> peoples;

    public DynamicNewFriendAdapter(Context context, List<UserInfo> datas) {
        this.context = context;
        this.peoples = datas;
    }

    public void setData(List<UserInfo> userInfos){
        // Holds the given list by reference and redraws every row.
        peoples=userInfos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_dynamic_new_friend, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        // The empty listener makes the whole row clickable while doing nothing, which keeps taps
        // from passing through to views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final UserInfo userInfo = peoples.get(position);
        // A null entry keeps whatever name and image the recycled holder last showed, and its old
        // avatar listener still points at the previous user.
        if (userInfo != null) {
            holder.name.setText(StrUtils.replaceNullWith(userInfo.getName(), "--"));
            RequestOptions requestOptions = new RequestOptions().dontAnimate().circleCrop();
            // A missing photo falls back to the default avatar, cropped to a circle without the
            // fade animation.
            Glide.with(context)
                    .load(StrUtils.replaceOssImgNullWith(userInfo.getPhoto(), "https://cdn.example/img/defaultuser.png"))
                    .apply(requestOptions)
                    .into(holder.headerImg);

            holder.headerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.toPersionHome(context,userInfo.getUserId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return peoples.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView headerImg;//用户头像
        TextView name;//用户名

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headerImg = itemView.findViewById(R.id.dynamic_new_friend_headimg);
            name = itemView.findViewById(R.id.dynamic_new_friend_name);
        }
    }
}
