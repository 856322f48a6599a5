package com.bm001.arena.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.MsgTypeBean;
import com.bm001.arena.ui.activity.msg.MsgListActivity;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.YXUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分类adapter
 */
public class MsgTypeAdapter extends RecyclerView.Adapter<MsgTypeAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<MsgTypeBean> msgTypeBeans = new ArrayList<>();

    public MsgTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the current list instead of replacing it, so callers reload by calling clearData
     * first.
     */
    public void setData(List<MsgTypeBean> msgTypeBeans){
        this.msgTypeBeans.addAll(msgTypeBeans);
        notifyDataSetChanged();
    }

    public void clearData(){
        this.msgTypeBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public MsgTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取RecyclerView item的view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_type, parent ,false);
        MsgTypeAdapter.ViewHolder viewHolder = new MsgTypeAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MsgTypeAdapter.ViewHolder holder, int position) {
        final MsgTypeBean msgTypeBean = msgTypeBeans.get(position);

        Object url = msgTypeBean.getSenderPhoto();

        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .circleCrop();

        // 0: 系统消息, 1: 单聊, 3: 群聊
        if (msgTypeBean.getSenderType() == 0 ||
                msgTypeBean.getSenderType() == 1){
            // The photo is cast to String, so a non-string value throws ClassCastException.
            Glide.with(context).load(StrUtils.replaceOssImgNullWith((String) url,"https://static.example/img/prod/frame/defaultuser.png")).apply(options).into(holder.imageView);
        } else if (msgTypeBean.getSenderType() == 3) {
            Glide.with(context).load(StrUtils.isNull((String) url)?R.drawable.nim_avatar_group:url).apply(options).into(holder.imageView);
        }
        holder.title.setText(msgTypeBean.getSenderName());
        holder.desc.setText(msgTypeBean.getLatestTitle());
        holder.time.setText(DateUtil.getNewChatTimeSketchy(msgTypeBean.getLatestAddTime()));
        if(msgTypeBean.getUnReadNum() > 0){
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText(msgTypeBean.getUnReadNum()+"");
        }else{
            // Uses INVISIBLE rather than GONE, so the unread badge keeps its space in the row.
            holder.unread.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgTypeBean.getSenderType() == 0){
                    // Clearing the system-message unread count needs a recent contact, so
                    // getRecentContact must not be null for type 0.
                    NIMClient.getService(MsgService.class).clearUnreadCount(msgTypeBean.getSenderCode(),msgTypeBean.getRecentContact().getSessionType());
                    Intent msgList = new Intent(context, MsgListActivity.class);
                    msgList.putExtra("msgTypeBean", msgTypeBean);
                    context.startActivity(msgList);
                } else if (msgTypeBean.getSenderType() == 1){
                    Log.v("tag","ID===>"+msgTypeBean.getSenderCode());
                    YXUtil.startP2PIm(context, msgTypeBean.getSenderCode());
                } else if (msgTypeBean.getSenderType() == 3){
                    NimUIKit.startTeamSession(context, msgTypeBean.getSenderCode());

                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return msgTypeBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        ImageView imageView;
        TextView title;
        TextView desc;
        TextView time;
        TextView unread;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.msg_type_img);
            title = (TextView) itemView.findViewById(R.id.msg_type_title);
            desc = (TextView) itemView.findViewById(R.id.msg_type_desc);
            time = (TextView) itemView.findViewById(R.id.msg_type_time);
            unread = (TextView) itemView.findViewById(R.id.msg_type_unread);
        }
    }

    /**
     * This click handler is empty; clicks on rows are handled by the listeners set in
     * onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }
}
