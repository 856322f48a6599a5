package com.bm001.arena.analytics;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;
import java.util.Map;

/**
 * Static wrappers over the Umeng analytics agents; the game methods assume initGame has already
 * run.
 */
public class UMUtil {

    /**
     * 初始化友盟基础组件（appKey、推送secret），渠道取自清单
     */
    public static void init(Application application, String appKey, String pushSecret) {
        UMConfigure.init(application, appKey, null, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
    }

    /**
     * Passes null app key and channel, so both must come from elsewhere, such as the manifest.
     * Activity duration tracking is turned off, so pages must be reported via onPageBegin and
     * onPageEnd. A session continues only if the app returns within 1000 ms.
     */
    public static void startAnalytics(Context context, boolean isDebug) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(isDebug);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        MobclickAgent.setSessionContinueMillis(1000);
    }

    /**
     * Puts the agent in the game scenario and starts the player at level 1.
     */
    public static void initGame(Context mContext) {
        UMGameAgent.init(mContext);
        // 设置玩家等级
        UMGameAgent.setPlayerLevel(1);
        setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_GAME);
    }

    public static void onResume(Context mContext) {
        MobclickAgent.onResume(mContext);
    }


    public static void onPause(Context mContext) {
        MobclickAgent.onPause(mContext);
    }

    /**
     * 始终设置为游戏场景，参数不使用
     */
    public static void setScenarioType(Context mContext, MobclickAgent.EScenarioType scenarioType) {
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_GAME);
    }

    /**
     * 统计点击行为事件
     */
    public static void onEvent(Context mContext, String eventId) {
        MobclickAgent.onEvent(mContext, eventId);
    }

    /**
     * 统计点击行为事件
     */
    public static void onEvent(Context mContext, String eventId, String label) {
        MobclickAgent.onEvent(mContext, eventId, label);
    }

    /**
     * 统计点击行为事件
     */
    public static void onEvent(Context mContext, List<String> list, int value, String label) {
        MobclickAgent.onEventValue(mContext, String.join("_", list), java.util.Collections.singletonMap("label", label), value);
    }

    /**
     * 统计点击行为事件
     */
    public static void onEvent(Context mContext, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(mContext, eventId, map);
    }

    /**
     * 计数事件统计，map 为事件参数，i 为计数值
     */
    public static void onEventValue(Context mContext, String eventId, Map<String, String> map, int i) {
        MobclickAgent.onEventValue(mContext, eventId, map, i);
    }

    /**
     * 页面开始时调用
     *
     * @param pageName
     */
    public static void onPageBegin(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 页面结束时调用
     *
     * @param pageName
     */
    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * profile 用户id等登录统计
     *
     * @param puid
     */
    public static void profileSignInWithPUID(String puid) {
        MobclickAgent.onProfileSignIn(puid);
    }

    /**
     * profile 用户id等登录统计
     *
     * @param puid
     */
    public static void profileSignInWithPUIDWithProvider(String puid, String provider) {
        MobclickAgent.onProfileSignIn(puid, provider);
    }

    /**
     * profile 注销登录统计
     */
    public static void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 设置用户级别ID
     *
     * @param userlevel
     */
    public static void setUserLevelId(int userlevel) {
        UMGameAgent.setPlayerLevel(userlevel);
    }

    /**
     * 统计关卡开始
     */
    public static void startLevel(String levelid) {
        UMGameAgent.startLevel(levelid);
    }

    /**
     * 统计关卡失败
     */
    public static void failLevel(String levelid) {
        UMGameAgent.failLevel(levelid);
    }

    /**
     * 统计关卡通过
     */
    public static void finishLevel(String levelid) {
        UMGameAgent.finishLevel(levelid);
    }

    /**
     * 统计真实货币兑换虚拟币
     */
    public static void exchange(double cash, String currencyType, double coin, int channel, String orderId) {
        UMGameAgent.exchange(cash, currencyType, coin, channel, orderId);
    }


    /**
     * 统计玩家用真实货币购买游戏币
     */
    public static void pay(double cash, double coin, int source) {
        UMGameAgent.pay(cash, coin, source);
    }

    /**
     * 统计玩家用真实货币购买道具
     *
     * @param cash   花费的真实货币金额
     * @param item   道具ID
     * @param number 道具个数
     * @param price  道具单价
     * @param source 来源
     */
    public static void payWithItem(double cash, String item, int number, double price, int source) {
        UMGameAgent.pay(cash, item, number, price, source);
    }

    /**
     * 统计玩家购买道具
     */
    public static void buy(String name, int number, double price) {
        UMGameAgent.buy(name, number, price);
    }

    /**
     * 统计玩家使用道具
     */
    public static void use(String name, int number, double price) {
        UMGameAgent.use(name, number, price);
    }


    /**
     * 统计玩家获得的虚拟币
     */
    public static void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }


    /**
     * 统计玩家获得的道具
     *
     * @param item   道具ID
     * @param number 道具个数
     * @param price  道具单价
     * @param source 来源
     */
    public static void bonusWithItem(String item, int number, double price, int source) {
        UMGameAgent.bonus(item, number, price, source);
    }

}
