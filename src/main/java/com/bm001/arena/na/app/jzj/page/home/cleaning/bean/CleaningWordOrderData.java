package com.bm001.arena.na.app.jzj.page.home.cleaning.bean;

import com.bm001.arena.basis.pullrefresh.IPullRefreshDataItem;

/**
 * Numeric fields are primitives, so values absent from the response read as 0.
 */
public class CleaningWordOrderData implements IPullRefreshDataItem {
    public String id;
    public String bizNo;
    public int orderType;
    public String productId;
    public String productAttrName;
    public int state;
    public String productName;
    public long serviceTime;
    public int payState;
    public String customerName;
    public String customerPhone;
    public int source; // 订单来源
    public String province;
    public String city;
    public String district;
    public String address;
    public String houseNumber;
    public int serviceFee;
    public String demand;
    public String serviceRemark;

    /**
     * Item key for the pull-refresh list; null if the response has no id.
     */
    @Override
    public String getDataKey() {
        return id;
    }
}
