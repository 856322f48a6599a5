package com.bm001.arena.adapter.dynamic;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.ui.activity.dynamic.DynamicDetailActivity;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.CustomStateView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Lists replies on a post's detail page; tapping a row either replies to it or, for the user's own
 * reply, asks to delete it.
 */
public class DynamicReplyAdapter extends RecyclerView.Adapter<DynamicReplyAdapter.ViewHolder> {

    private Context context;
    private List<DynamicDetail.DynamicReply> replies;
    private DynamicDetailActivity.DynamicDetailCallback dynamicDetailCallback;

    public DynamicReplyAdapter(Context context, List<DynamicDetail.DynamicReply> datas, DynamicDetailActivity.DynamicDetailCallback dynamicDetailCallback) {
        this.context = context;
        this.replies = datas;
        this.dynamicDetailCallback=dynamicDetailCallback;
    }

    /**
     * set recyclerView data
     * @param datas
     */
    public void setData(List<DynamicDetail.DynamicReply> datas){
        // Holds the caller's list by reference; clearData empties that same list in place.
        replies=datas;
        notifyDataSetChanged();
    }

    /** clear data */
    public void clearData(){
        replies.clear();
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_detail_reply, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final DynamicDetail.DynamicReply dynamicReply = replies.get(position);
        // The author's name is set as it is, so a null name shows as empty text.
        holder.personName.setText(dynamicReply.getUserName());

        String reamkName = "";
        // Only replies addressed to someone get the colored "回复 name：" prefix. Everything else
        // shows the content alone.
        if(StrUtils.isNotNull(dynamicReply.getReplyUserName())){
            reamkName="回复<font color='#3C73B6'>"+dynamicReply.getReplyUserName()+"</font>：";
        }
        String sss=reamkName+dynamicReply.getContent();
        // The combined string is parsed as HTML so the font tag colors the addressee. Because the
        // content passes through the same parse, any markup inside it is interpreted too.
        Spanned topicName = Html.fromHtml(sss);

        holder.personReply.setText(topicName);

        RequestOptions requestOptions = new RequestOptions().dontAnimate().circleCrop();
        Glide.with(context)
                .load(StrUtils.replaceOssImgNullWith(dynamicReply.getPhoto(), "https://cdn.example/img/defaultuser.png"))
                .apply(requestOptions)
                .into(holder.personPhoto);

        holder.personPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.toPersionHome(context, dynamicReply.getUserCode());
            }
        });

        //用户状态标识
        holder.customStateView.setStateVisble(dynamicReply.getUser());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current user id is compared against the reply author's code.
                // AppConfig.getUserId() must not be null here or the click throws.
                if(!AppConfig.getUserId().equals(dynamicReply.getUserCode())){
                    //回复动态的回复
                    dynamicDetailCallback.replyReply(dynamicReply);
                }else {
                    //删除自己的回复
                    dynamicDetailCallback.askDeleteSelfReply(dynamicReply);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView personPhoto;
        TextView personName;
        TextView personReply;

        CustomStateView customStateView;


        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            personPhoto = itemView.findViewById(R.id.person_photo);
            personName = itemView.findViewById(R.id.person_name);
            personReply = itemView.findViewById(R.id.person_reply);
            customStateView = itemView.findViewById(R.id.customstateview);
        }
    }
}
