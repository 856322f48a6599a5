package com.bm001.arena.h5.config;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.analytics.UMUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseH5RouteHelper {

    /********************************************************************************************************************
     ***********************************************************配置key定义****************************************************
     ********************************************************************************************************************/

    protected Map<String, String> mH5RouteConfig = new HashMap<>(5);

    public static final String H5_KEY_MICROSITE_PRE = "micrositePre";

    public static final String H5_KEY_HELP_CENTER = "helpCenter";

    public static final String H5_KEY_INVITE_FRIENDS_DOWN = "inviteFriendsDownUrl";

    public static final String H5_KEY_MANAGE_REPORT = "manageReport";

    public static final String H5_KEY_CUSTOMER_EVALUATION = "customerEvaluationUrl";

    public static final String H5_KEY_AUNT_RESUME = "auntResume";



    protected void readH5RouteConfig(List<H5RouteConfig> h5RouteConfig) {
        for (H5RouteConfig one : h5RouteConfig) {
            String routeUrl;
            // split takes a regex, so the dot matches any character, and trailing empty pieces are
            // dropped. For "pages/help.html" with version "2" the result is one piece, giving
            // "pages/help_2.html" and then a trailing "?". "pages/help.html?t=" gives
            // "pages/help_2.html?t=". Pieces after the second are discarded.
            String[] split = one.path.split(".html");
            if (split.length == 1) {
                routeUrl = String.format("%s_%s.html%s", split[0], one.version, "");
            } else {
                routeUrl = String.format("%s_%s.html%s", split[0], one.version, split[1]);
            }
            if (!routeUrl.contains("?")) {
                routeUrl += "?";
            }
            // Codes without a branch here are skipped, so their pages never get a key.
            if (one.cateCode == 10000) {// 微站路由
                mH5RouteConfig.put(H5_KEY_MICROSITE_PRE, routeUrl);
            } else if (one.cateCode == 10001) {// 帮助中心
                mH5RouteConfig.put(H5_KEY_HELP_CENTER, routeUrl);
            } else if (one.cateCode == 10002) {// 邀请好友注册
                mH5RouteConfig.put(H5_KEY_INVITE_FRIENDS_DOWN, routeUrl);
            } else if (one.cateCode == 10003) {
                mH5RouteConfig.put("textualResearchUrl", routeUrl);
            } else if (one.cateCode == 10004) {// 审核帮助
                mH5RouteConfig.put("examineHlepAndDemo", routeUrl);
            } else if (one.cateCode == 10005) {// 客户评价
                mH5RouteConfig.put(H5_KEY_CUSTOMER_EVALUATION, routeUrl);
            } else if (one.cateCode == 10006) {
                mH5RouteConfig.put("queryCreditProxyPay", routeUrl);
            } else if (one.cateCode == 10007) {// 合同实名认证
                mH5RouteConfig.put("contractRealNameCheckUrl", routeUrl);
            } else if (one.cateCode == 10028) {// 家政工简历
                mH5RouteConfig.put(H5_KEY_AUNT_RESUME, routeUrl);
            } else if (one.cateCode == 10009) {
                mH5RouteConfig.put("findAuntSharePoster", routeUrl);
            } else if (one.cateCode == 10010) {// 保险帮助文档地址
                mH5RouteConfig.put("insuranceHelp", routeUrl);
            } else if (one.cateCode == 10011) {// mini程序 中转
                mH5RouteConfig.put("miniprogramSkip", routeUrl);
            }else if (one.cateCode == 10014) {// 文章详情
                mH5RouteConfig.put("articleDetailPre", routeUrl);
            }
        }
    }

    public String getH5Route(String configStr) {

        String key = configStr.replace("h5://", "");
        if (mH5RouteConfig.containsKey(key)) {
            UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), key);
            String routeUrl = mH5RouteConfig.get(key);
            // t= 参数前填入当前时间戳
            if (routeUrl.contains("t=")) {
                // Every "t=" in the URL receives the timestamp, so "x.html?t=" becomes "x.html?t="
                // followed by the current milliseconds on each call.
                routeUrl = routeUrl.replace("t=", "t=" + System.currentTimeMillis());
            }

            return routeUrl;
        } else {
            // An unknown key returns null and logs no event.
            return null;
        }
    }
}
