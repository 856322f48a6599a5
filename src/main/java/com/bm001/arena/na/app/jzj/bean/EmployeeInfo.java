package com.bm001.arena.na.app.jzj.bean;

/**
 * 员工的数据体。
 *
 */
public class EmployeeInfo {
    public String id; // 员工id
    public String headImgUrl; // 头像
    public String name; // 姓名
    public String nickname; // 昵称
    /**
     * Codes are ints, so an unset sex reads as 0, which means male. An unset state also reads as
     * 0, which means enabled, so zero cannot signal that a value is missing.
     */
    public int sex; // 性别 0 男 1女
    public String phone; // 手机号
    public String province; // 按原地址填充
    public String city; // 按原地址填充
    public String district; // 按原地址填充
    public String addTime; // 创建时间
    public int state; // 状态 0 启用 1禁用
    public String stateChangeTime; // 状态改变时间
    public int powerGroupId; // 权限组
    public String powerGroupName; //权限名称
    public int managerFlag;
    public int adminFlag; // 0 自己、1 表示是管理员
    public String shopId; //商铺ID
    public String companyId; //企业ID
    public String idcard; //身份证号
    public String birthday; //出生日期
    public String addUserId; // 添加id
    public String addUserName; // 添加人
    public String addShopId; // 所属商铺
}
