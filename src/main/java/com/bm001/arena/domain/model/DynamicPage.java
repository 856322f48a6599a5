package com.bm001.arena.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * The list fields are null unless set, and the int fields default to 0.
 */
public class DynamicPage implements Serializable {
    private List<DynamicDetail> dataList;
    private int infoPercent;
    private int shopCount;
    private List<UserInfo> wantsUserList;
    private UserInfo userInfo;
    /**
     * Despite the field name, the comment here reads it as a page count.
     */
    private int totalCount; //总页数

    public List<DynamicDetail> getDataList() {
        return dataList;
    }

    public void setDataList(List<DynamicDetail> dataList) {
        this.dataList = dataList;
    }

    public int getInfoPercent() {
        return infoPercent;
    }

    public void setInfoPercent(int infoPercent) {
        this.infoPercent = infoPercent;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public List<UserInfo> getWantsUserList() {
        return wantsUserList;
    }

    public void setWantsUserList(List<UserInfo> wantsUserList) {
        this.wantsUserList = wantsUserList;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
