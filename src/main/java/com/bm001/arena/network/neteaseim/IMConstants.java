package com.bm001.arena.network.neteaseim;

public class IMConstants {

    //小米
    public static final String XM_CERTIFICATENAME = "mipush";
    /**
     * The app id and key values are placeholders and have to be replaced with real credentials
     * before push registration can succeed.
     */
    public static final String XM_APPID = "YOUR_XM_APP_ID";
    public static final String XM_APPKEY = "YOUR_XM_APP_KEY";

    //魅族
    public static final String MZ_CERTIFICATENAME = "mzpush";
    public static final String MZ_APPID = "YOUR_MZ_APP_ID";
    public static final String MZ_APPKEY = "YOUR_MZ_APP_KEY";

    //华为
    public static final String HW_CERTIFICATENAME = "hwpush";
    public static final String HW_APPID = "YOUR_HW_APP_ID";
    public static final String HW_APPKEY = "YOUR_HW_APP_KEY";

    //自定义通知带的内容
    public static final String CUSTOM_NOTIFICATION_CONTENT_KEY = "CUSTOM_NOTIFICATION_CONTENT_KEY";

    //自定义通知类型

    public static final String JZJ_DYNAMIC = "jzj_dynamic";
    /**
     * These values mix casing, such as camelCase here and upper case in jzj_MY_INFO, so matching
     * against incoming types has to be exact and case-sensitive.
     */
    public static final String JZJ_DYNAMICFOCUS = "jzj_dynamicFocus";
    public static final String JZJ_DYNAMICRECOMMEND = "jzj_dynamicRecommend";
    public static final String JZJ_QUESTION = "jzj_question";
    public static final String JZJ_ACTCENTER = "jzj_actCenter";
    public static final String JZJ_MYREDPACKAGE = "jzj_myRedPackage";
    public static final String JZJ_FANS = "jzj_fans";
    public static final String JZJ_THEME = "jzj_theme";
    public static final String JZJ_COURSE = "jzj_course";
    public static final String JZJ_MY_INFO = "jzj_MY_INFO";

    public static final String TYPE_DY_RECOMMEND = "jzj_dy_recommend";
    public static final String TYPE_DY_FOLLOW = "jzj_dy_follow";
    public static final String TYPE_DY_CIRCLE = "jzj_dy_circle";

    public static final String TYPE_PRESTIGE = "prestige";
    public static final String TYPE_VIP_RED_PACKAGE = "vipRedPackage";
    public static final String TYPE_RED_PACKAGE = "redPackage";
    /**
     * Value is "registerRedPackage", which does not follow from the constant name.
     */
    public static final String TYPE_TEG_PACKAGE = "registerRedPackage";
    public static final String TYPE_VISITORNUM = "visitor";

}
