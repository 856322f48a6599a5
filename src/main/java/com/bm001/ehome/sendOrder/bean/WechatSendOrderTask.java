package com.bm001.ehome.sendOrder.bean;

import android.os.Build;

import com.bm001.arena.android.wechat.WechatGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class WechatSendOrderTask implements Serializable {
    public List<WechatGroup> chatGroupList;//所有群列表
    public String messageTitle;
    public boolean isWeb = true;
    public boolean needOpenSearchPage;//true代表从搜索页进入
    public List<WechatGroup> sendGroupList = new ArrayList<>();//此次发往的群
    public int sendSize;//发往群数量
    public int orgSendSize;//发往群数量  原始的
    private double retrySize = 2;
    private int mLimitMaxSize = 9;
    public boolean finish;
    /**
     * Marks the current batch finished, then refills it with up to mLimitMaxSize unfinished groups
     * in chatGroupList order; e.g. 20 groups give batches of 9, 9, 2.
     */
    public void checkNextSendGroup(boolean isSendFileHelper) {
        // These are the same objects held in chatGroupList, so this flag also excludes them from
        // the filter below.
        for (WechatGroup send : sendGroupList) {
            send.sendFinish = true;
        }
        // Below API 24 the batch is only marked finished and is never refilled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<WechatGroup> chaNameBeans = chatGroupList.stream().filter(x -> !x.sendFinish).collect(Collectors.toList());
            if(!isSendFileHelper && chaNameBeans!=null && !chaNameBeans.isEmpty()){
                chaNameBeans = chaNameBeans.stream().filter(x -> !x.groupName.equals("文件传输助手")).collect(Collectors.toList());
            }
            // With nothing left, the old finished batch and sendSize stay unchanged.
            if (chaNameBeans == null || chaNameBeans.isEmpty()) {
                return;
            }
            //重置可发送数量
            sendSize = orgSendSize;
            sendGroupList.clear();
            for (int i = 0; i < mLimitMaxSize; i++) {
                if (i < chaNameBeans.size()) {
                    sendGroupList.add(chaNameBeans.get(i));
                }
            }
        }
    }
    public void removeFileTransmission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            long count = sendGroupList.stream().filter(x -> x.groupName.equals("文件传输助手")).count();
            if (count == 0) {
                return;
            }
            // Flagging it keeps checkNextSendGroup from picking it again.
            for (WechatGroup s : sendGroupList) {
                if (s.groupName.equals("文件传输助手")) {
                    s.sendFinish = true;
                    break;
                }
            }
            List<WechatGroup> collect = sendGroupList.stream().filter(x -> !x.groupName.equals("文件传输助手")).collect(Collectors.toList());
            sendGroupList.clear();
            sendGroupList.addAll(collect);
        }
    }
}
