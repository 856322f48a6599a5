package com.bm001.arena.domain.event;

import android.content.Context;

import com.bm001.arena.adapter.dynamic.viewholder.BaseViewHolder;
import com.bm001.arena.base.BaseMsgEvent;
import com.bm001.arena.domain.model.DynamicDetail;

/*
  发表动态后通知
 */
public class DynamicEvent extends BaseMsgEvent {
    /**
     * 动态实体信息
     */
    private DynamicDetail dynamicDetail;
    /**
     * Optional view holder tied to the event; null unless the sender sets it.
     */
    private BaseViewHolder imageTextHolder;
    /**
     * 点击的评论信息
     */
    private DynamicDetail.DynamicReply curDynamicReply;
    /**
     * 用于发送者识别身份，不作为参数传递
     */
    private Context source;

    /**
     * Each constructor only passes its arguments on to BaseMsgEvent; the fields declared here
     * start null and are filled through setters.
     */
    public DynamicEvent(){
        super();
    }

    public DynamicEvent(int resultSuccess) {
        super(resultSuccess);
    }

    public DynamicEvent(int resultSuccess, String msg) {
        super(resultSuccess,msg);
    }

    public DynamicEvent(int resultSuccess, Object data) {
        super(resultSuccess,data);
    }

    public DynamicEvent(int resultSuccess, String msg, Object data) {
        super(resultSuccess,msg,data);
    }

    public DynamicDetail getDynamicDetail() {
        return dynamicDetail;
    }

    public void setDynamicDetail(DynamicDetail dynamicDetail) {
        this.dynamicDetail = dynamicDetail;
    }

    public BaseViewHolder getImageTextHolder() {
        return imageTextHolder;
    }

    public void setImageTextHolder(BaseViewHolder imageTextHolder) {
        this.imageTextHolder = imageTextHolder;
    }

    public DynamicDetail.DynamicReply getCurDynamicReply() {
        return curDynamicReply;
    }

    public void setCurDynamicReply(DynamicDetail.DynamicReply curDynamicReply) {
        this.curDynamicReply = curDynamicReply;
    }

    public Context getSource() {
        return source;
    }

    /**
     * The sender may set itself here so that handlers can tell their own events from others'.
     */
    public void setSource(Context source) {
        this.source = source;
    }
}
