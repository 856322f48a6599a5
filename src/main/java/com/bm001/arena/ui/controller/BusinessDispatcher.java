package com.bm001.arena.ui.controller;

import android.content.Context;

import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.util.StrUtils;

import java.util.HashMap;

/**
 * 处理本地方法
 */

public class BusinessDispatcher {

    // 打开个人主页的店铺列表
    public static void openShopList(Context mContext, String targetUserName, String targetUserCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetUserName", targetUserName);
        params.put("targetUserCode", targetUserCode);
        params.put("toAssignRoute", "ShopList");
        // Personal-home pages all go through the single "PersonalHome" route. toAssignRoute picks
        // the sub-page inside it.
        Dispatcher.getInstance().dispatcher(mContext, "PersonalHome", params, "店铺列表");
    }

    // 打开个人主页的企业列表
    public static void openCompanyList(Context mContext, String targetUserName, String targetUserCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetUserName", targetUserName);
        params.put("targetUserCode", targetUserCode);
        params.put("toAssignRoute", "CompanyList");
        Dispatcher.getInstance().dispatcher(mContext, "PersonalHome", params, "企业列表");

    }

    // 打开关注
    public static void openPersonalRelation(Context mContext, String targetUserName, String targetUserCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("toAssignRoute", "PersonalRelation");
        // currentUserCode is always the signed-in user from AppConfig. targetUserCode is the user
        // whose relations are shown.
        params.put("currentUserCode", AppConfig.getUserId());
        params.put("targetUserCode", targetUserCode);
        params.put("targetUserName", targetUserName);
        Dispatcher.getInstance().dispatcher(mContext, "PersonalHome", params, "我的关注");
    }

    // 打开粉丝
    public static void openFansList(Context mContext, String targetUserName, String targetUserCode) {
        HashMap<String, Object> paramsFans = new HashMap<String, Object>();
        paramsFans.put("toAssignRoute", "FansList");
        paramsFans.put("currentUserCode", AppConfig.getUserId());
        paramsFans.put("targetUserCode", targetUserCode);
        paramsFans.put("targetUserName", targetUserName);
        Dispatcher.getInstance().dispatcher(mContext, "PersonalHome", paramsFans, "我的粉丝");
    }

    // 打开话题粉丝
    public static void topicFansList(Context mContext,String topicId, String topicName) {
        HashMap<String, Object> paramsFans = new HashMap<String, Object>();
        paramsFans.put("toAssignRoute", "FansList");
        // Reuses the FansList sub-page. fromTopic "1" plus topicId and topicName switch it to a
        // topic's followers, and no user codes are sent.
        paramsFans.put("fromTopic", "1");
        paramsFans.put("topicId", topicId);
        paramsFans.put("topicName", topicName);
        Dispatcher.getInstance().dispatcher(mContext, "PersonalHome", paramsFans, "我的粉丝");
    }

    // 打开完善个人资料
    public static void openPersonalData(Context mContext, String currentUserCode, String targetUserCode) {
        HashMap<String, Object> paramsEdit = new HashMap<>();
        paramsEdit.put("toAssignRoute", "PersonalData");
        // Unlike the relation pages, both codes here come from the caller rather than from
        // AppConfig.
        paramsEdit.put("currentUserCode", currentUserCode);
        paramsEdit.put("targetUserCode", targetUserCode);
        Dispatcher.getInstance().dispatcher(mContext, "PersonalHome", paramsEdit, "完善个人资料");
    }

    //打开职位认证列表
    public static void openPersonalCertification(Context mContext) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("toAssignRoute", "PersonalCertification");
        Dispatcher.getInstance().dispatcher(mContext, "PersonalHome", params, "职位认证");
    }

    public static void opensetting(Context mContext) {
        HashMap<String, Object> params = new HashMap<>();
        // The setting route is keyed by userCode, not by currentUserCode.
        params.put("userCode", AppConfig.getUserId());
        Dispatcher.getInstance().dispatcher(mContext, "setting", params, "设置");
    }

    //浏览足迹和谁看过我
    public static void effectAndVisitor(Context mContext, String router, String title, String targetUserCode) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("targetUserCode", targetUserCode);
        // Route and title come from the caller, so this one helper serves both the footprint page
        // and the visitor page.
        Dispatcher.getInstance().dispatcher(mContext, router, params, title);
    }

    //打开会员中心
    public static void openMemberCenter(Context mContext) {
        HashMap<String, Object> params = new HashMap<>();
        // An empty map is passed rather than null, so the opened screen still receives an
        // intentMaps extra.
        Dispatcher.getInstance().dispatcher(mContext, "memberCenter", params, "会员中心");
    }

    public static void openInvitePackets(Context mContext) {
        // The analytics event is logged before navigation, so it is counted even if the route
        // lookup later fails.
        UMUtil.onEvent(mContext, "myInvitation");
        HashMap<String, Object> params = new HashMap<>();
        Dispatcher.getInstance().dispatcher(mContext, "shop-invitation", params, "邀请");
    }

    public static void openSharePackets(Context mContext) {
        HashMap<String, Object> params = new HashMap<>();
        Dispatcher.getInstance().dispatcher(mContext, "red-packet-tasks", params, "晒一晒");
    }

    // 同城粉丝
    public static void openSameCity(Context mContext, String targetUserName, String targetUserCode) {
        HashMap<String, Object> paramsFans = new HashMap<String, Object>();
        paramsFans.put("toAssignRoute", "FansList");
        paramsFans.put("currentUserCode", AppConfig.getUserId());
        paramsFans.put("targetUserCode", targetUserCode);
        paramsFans.put("targetUserName", targetUserName);
        // sameCity "1" narrows the FansList sub-page to fans in the same city.
        paramsFans.put("sameCity", "1");
        Dispatcher.getInstance().dispatcher(mContext, "PersonalHome", paramsFans, "我的粉丝");
    }

    // 发布动态
    public static void publishDynamic(Context mContext) {
        HashMap<String, Object> paramsFans = new HashMap<String, Object>();
        // The publish helpers and the article detail all use the "publishTrack" route.
        // initialRoute picks the screen within it.
        paramsFans.put("initialRoute", "publishTrack");
        Dispatcher.getInstance().dispatcher(mContext, "publishTrack", paramsFans, "发动态");
    }

    // 发布文章
    public static void publishArticle(Context mContext) {
        HashMap<String, Object> paramsFans = new HashMap<String, Object>();
        paramsFans.put("initialRoute", "publishArticle");
        Dispatcher.getInstance().dispatcher(mContext, "publishTrack", paramsFans, "发文章");
    }

    // 发布问答
    public static void publishQA(Context mContext) {
        HashMap<String, Object> paramsFans = new HashMap<String, Object>();
        paramsFans.put("initialRoute", "publishQuestion");

        Dispatcher.getInstance().dispatcher(mContext, "publishTrack", paramsFans, "发文章");
    }
    // 帮助
    public static void publishHelp(Context mContext) {
        HashMap<String, Object> paramsFans = new HashMap<String, Object>();
        Dispatcher.getInstance().dispatcher(mContext, "funcCourse", paramsFans, "帮助");
    }

    public static void gotoArticleDetail(Context mContext, String articleUserId, String articleId,
                                         String title, String dynamicUserId) {
        HashMap<String, Object> paramsFans = new HashMap<String, Object>();
        paramsFans.put("initialRoute", "articleDetails");
        paramsFans.put("articleId", articleId);
        paramsFans.put("userId", StrUtils.replaceNullWith(dynamicUserId, articleUserId));
        Dispatcher.getInstance().dispatcher(mContext, "publishTrack", paramsFans, "文章详情");
    }

}
