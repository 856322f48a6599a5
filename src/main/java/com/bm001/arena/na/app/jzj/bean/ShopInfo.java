package com.bm001.arena.na.app.jzj.bean;

import java.util.List;

/**
 * 店铺信息。
 *
 */
public class ShopInfo {
    // id
    public String id;
    // 加入时间
    public String addTime;
    // 负责人，适用于login后的shopInfo的取值
    public String admin;
    // 0 未认证 1 审核中 2 已认证 3 审核不通过
    public int authState;
    // 门店信誉积分
    public int creditFlag;
    //店铺id
    public String shopCode;
    // 店铺编码
    public String companyCode;
    // 0 未完善资料 1 完善资料
    public int improveState;
    //商家logo
    public String logoUrl;
    //商家门店名称
    public String name;
    //商家门店名称
    public String shopName;
    /**
     * Level, like the score fields below, is an int, so unset values read as 0. evalAvgScore
     * cannot hold a fractional average. The coordinates default to 0.0, so an unset location is
     * indistinguishable from a real point at 0.0.
     */
    public int levelId; // 等级
    // 店铺评分
    public int score;
    // 电话
    public String tel;
    //业务类型id
    public String industry;
    //省
    public String province;
    //市
    public String city;
    //区
    public String district;
    //省ID
    public int provinceId;
    //市ID
    public int cityId;
    //区ID
    public int districtId;
    //商家所在地详细地址
    public String address;
    //门牌号
    public String houseNumber;
    // 0 未激活 1 激活（二级结构）
    public int jfeState;
    //经度
    public double longitude;
    //维度
    public double latitude;
    // 开店日时间
    public List<Integer> bizDayList;
    //店铺评价次数
    public int evalNum;
    //店铺评分
    public int evalAvgScore;
    //店铺介绍
    public String introduction;
    //营业开始时间
    public String shopOpenHour;
    //营业结束时间
    public String shopCloseHour;
}
