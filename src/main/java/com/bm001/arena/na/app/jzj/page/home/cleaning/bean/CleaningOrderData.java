package com.bm001.arena.na.app.jzj.page.home.cleaning.bean;

import com.bm001.arena.basis.pullrefresh.IPullRefreshDataItem;

/**
 * Primitive counts and times read as 0 when the response leaves them out.
 */
public class CleaningOrderData implements IPullRefreshDataItem {
    public String id;
    public String title;
    public String buyerUserName; // 买家名称
    public String buyerUserPhone; // 买家手机号
    public int orderType; // 订单类型
    public int newFlag;
    public long addTime; // 下单时间
    public long payTime; // 支付时间
    public long serviceTime; // 服务时间
    public int payState;//支付状态
    public int combineState;// 合单标记
    public int payCash;// 实付现金
    public int totalGoodsNum; //  总货品数量
    public int usedGoodsNum; //  已使用货品数量

    public CleaningWordOrderAddress orderAddressVo;// 地址信息
    public int serviceOrderNum;
    /**
     * Item key for the pull-refresh list; null if the response has no id.
     */
    @Override
    public String getDataKey() {
        return id;
    }
}
