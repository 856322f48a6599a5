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
 * 搜索用户适配器
 */
public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference. setData swaps the reference and does not copy it.
     */
    private List<UserInfo> peoples;
    private Context context;

    public SearchUserAdapter(Context context, List<UserInfo> roleBeans) {
        this.context = context;
        this.peoples = roleBeans;
    }

    public void setData(List<UserInfo> userInfos) {
        this.peoples = userInfos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UserInfo userInfo = peoples.get(position);

        // A null name shows as "--". Surrounding whitespace is trimmed either way.
        holder.name.setText(StrUtils.replaceNullWith(userInfo.getName(), "--").trim());
        RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
        // A missing photo falls back to the default avatar URL, cropped to a circle like the
        // answer rows.
        Glide.with(context).load(StrUtils.replaceOssImgNullWith(userInfo.getPhoto(),
                "https://images.example/frame/defaultuser.png")).apply(options).into(holder.headerImg);
        holder.headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tapped user's home page, keyed by user id.
                AppUtils.toPersionHome(context, userInfo.getUserId());
            }
        });
    }


    @Override
    public int getItemCount() {
        return peoples.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView headerImg;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headerImg = (ImageView) itemView.findViewById(R.id.head_image);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

}
