package com.bm001.arena.network.neteaseim;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.bm001.arena.BmApplicationLike;
import com.bm001.arena.R;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.event.DynamicMsgEvent;
import com.bm001.arena.domain.event.PrestigeEvent;
import com.bm001.arena.domain.event.UnReadNumEvent;
import com.bm001.arena.domain.event.VisitorEvent;
import com.bm001.arena.domain.model.StickBanner;
import com.bm001.arena.domain.strutEvent.RedPointEvent;
import com.bm001.arena.im.MsgCardAttachment;
import com.bm001.arena.im.MsgLessonAttachment;
import com.bm001.arena.im.action.CardAction;
import com.bm001.arena.im.action.LessonAction;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.routercenter.Center;
import com.bm001.arena.network.routercenter.DownloadManager;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.dynamic.DynamicDetailActivity;
import com.bm001.arena.ui.activity.dynamic.QaDetailActivity;
import com.bm001.arena.ui.activity.frame.ReactActivity;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.activity.msg.PersonMsgActivity;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.ui.dialog.InviteVipDialog;
import com.bm001.arena.ui.dialog.RedPacketsDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.corelibs.utils.ActivityManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.viewholder.customization.ApplyChangePhoneAttachment;
import com.netease.nim.uikit.business.session.viewholder.customization.CustomAttachment;
import com.netease.nim.uikit.business.session.viewholder.customization.QuestionAnswerAttachment;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.customization.DefaultTeamSessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化云信SDK中的一些配置，用户信息变更监听等
 */
public class NiInitManager {

    private static final String TAG = "NiInitManager";

    //单例模式
    private static class InstanceHolder {
        static NiInitManager receivers = new NiInitManager();
    }

    private boolean register;

    private NiInitManager() {

    }

    public static NiInitManager getInstance() {
        return InstanceHolder.receivers;
    }


    /**
     * The register flag controls only the recent-contact and broadcast observers. The other
     * observers are always registered with true, so repeated calls stack duplicate callbacks for
     * them.
     */
    public void init(boolean register) {

        this.register = register;
        // Status bar notifications are switched on before any observer is registered.
        NIMClient.toggleNotification(true);

        // 配置消息的自定义
        initSessionCustomization();

        //监听在线状态
        observeOnlineStatus();

        //监听接收系统消息
        observeReceiveSystemMsg();

        //监听系统消息未读变化
        observeUnreadCountChange();

        //监听自定义通知
        observeCustomNotification();

        //监听接收聊天消息
        observeReceiveMessage();

        //监听最近联系人变化
        observeRecentContact();

        //监听广播消息
        observeRecentBroadCast();

    }

    /**
     * 配置单聊、群聊界面的自定义操作及头像点击事件
     */
    private void initSessionCustomization() {
        // 设置P2P界面定制化信息
        SessionCustomization p2pCustom = new SessionCustomization();
        // The P2P and team sessions each get their own list from getCustomActions, so they do not
        // share a list object.
        p2pCustom.actions = getCustomActions();
        NimUIKitImpl.setCommonP2PSessionCustomization(p2pCustom);

        // 设置群聊界面定制化信息
        DefaultTeamSessionCustomization customization = new DefaultTeamSessionCustomization();
        customization.actions = getCustomActions();
        NimUIKitImpl.setCommonTeamSessionCustomization(customization);

        NimUIKitImpl.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                //跳转用户名片页
                NameCardDetailActivity.actionStart(context, Utils.convertYxId(message.getFromAccount()));

            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {

            }
        });

    }

    private ArrayList<BaseAction> getCustomActions() {
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new CardAction());
        actions.add(new LessonAction());
        return actions;
    }


    /**
     * 注册广播消息接收的回调
     */
    private void observeRecentBroadCast() {
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(new Observer<BroadcastMessage>() {
            @Override
            public void onEvent(BroadcastMessage broadcastMessage) {
                dealBroadcastMessage(broadcastMessage);
            }
        }, register);

    }


    /**
     * 注册最近联系人的回调
     */
    private void observeRecentContact() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> messages) {
                dealRecentContact(messages);

            }
        }, register);
    }

    /**
     * 注册消息接收的回调
     */
    private void observeReceiveMessage() {

        /**
         * 消息接收观察者
         */
        Observer<List<IMMessage>> incomingMessageObserver =
                new Observer<List<IMMessage>>() {
                    @Override
                    public void onEvent(List<IMMessage> messages) {
                        dealIncomingMessage(messages);
                    }
                };

        // Always registered with true; dealIncomingMessage has an empty body, so incoming messages
        // are ignored.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);

    }

    /**
     * 注册自定义通知的回调
     */
    private void observeCustomNotification() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification message) {

                // Only these two sender accounts are handled; custom notifications from any other
                // account are dropped.
                if ("bmplus-sys".equals(message.getFromAccount())) {     //系统发送的自定义通知
                    dealCustomNotification(message);
                } else if ("bmtuisong-sys".equals(message.getFromAccount())) {  //系统推送的通知
                    dealPushNotification(message);
                }

            }
        }, true);

    }

    /**
     * 收到系统推送的通知
     *
     * @param customNotification
     */
    private void dealPushNotification(CustomNotification customNotification) {

        //获取自定义通知内容
        String customContent = customNotification.getContent();

        //转换为通知bean
        StickBanner stickBanner = GsonHelper.getInstance().fromJson(customContent, StickBanner.class);

        // stickBanner.getParam() is parsed before the null check further down. With a null param,
        // paramMap can be null, and the types 1 and 3 that read it depend on that.
        HashMap<String, Object> paramMap = GsonHelper.getInstance().fromJson(stickBanner.getParam(), HashMap.class);

        //获取前台栈顶activity
        Activity topActivity = ActivityManager.getInstance().getTopActivity();

        // Nothing is shown when no activity is on top; the notification is dropped, not queued.
        if (topActivity != null) {
            if ("1".equals(stickBanner.getType())) {    //如果是url路由 1是url
                //appName
                String appName = AppUtils.getAppName(AppContext.getInstance());

                //有title
                if (stickBanner.getParam() != null) {
                    // The title from param replaces the app name. If param has no "title" key,
                    // appName becomes null.
                    appName = (String) paramMap.get("title");
                }

                Intent intent = new Intent(topActivity, WebViewActivity.class);
                intent.putExtra("isRemoteUrl", true);
                intent.putExtra("remoteUrl", stickBanner.getForward());
                intent.putExtra("remoteName", appName);

                //通知栏消息弹出
                notificationShow(stickBanner, intent, topActivity);
            } else if ("2".equals(stickBanner.getType())) {  // 2 是name

                Center.getInstance().getRouter(stickBanner.getForward(), new DownloadManager.DownloadRouterCallBack() {
                    @Override
                    public void onSuccess(Router router) {

                        String uriStr = router.getUri();

                        if (!TextUtils.isEmpty(uriStr)) {
                            Intent intent = null;

                            if (router.getUri().startsWith("rn://")) {

                                // 默认启动ReactActivity
                                intent = new Intent(topActivity, ReactActivity.class);
                                if (paramMap != null) {
                                    intent.putExtra("intentMaps", paramMap);
                                }
                                intent.putExtra("intentUri", stickBanner.getForward());
                            } else if (router.getUri().startsWith("h5://")) {

                                // 默认启动WebViewActivity
                                intent = new Intent(topActivity, WebViewActivity.class);
                                //intent_map
                                if (paramMap != null) {
                                    intent.putExtra("intentMaps", paramMap);
                                }
                                //intent_url
                                intent.putExtra("intent_url", stickBanner.getForward());

                                // Only h5 routes whose properties have useRemoteUrl set get a
                                // remote url; otherwise the activity gets only intent_url.
                                if (router.getProperties() != null && router.getProperties().getUseRemoteUrl()) {

                                    intent.putExtra("isRemoteUrl", true);
                                    //远程Url
                                    String remoteUrl = router.getProperties().getRemoteUrl();
                                    intent.putExtra("remoteUrl", remoteUrl);
                                }

                            }

                            //通知栏消息弹出
                            if (intent != null) {
                                notificationShow(stickBanner, intent, topActivity);
                            }
                        } else {

                            // Shown when the router returns an empty uri.
                            Toast toast = Toast.makeText(AppContext.getInstance(), "版本错误", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                        Toast.makeText(AppContext.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });

            } else if ("3".equals(stickBanner.getType()) && paramMap != null) {  //分享页面

                Intent intent = null;

                // A forward value other than dynamic, question or theme leaves intent null, and no
                // notification is shown.
                if ("dynamic".equals(stickBanner.getForward())) {   //动态

                    intent = new Intent(topActivity, DynamicDetailActivity.class);
                    //动态 id
                    intent.putExtra("dynamicId", (String) paramMap.get("id"));

                } else if ("question".equals(stickBanner.getForward())) {    //问答

                    intent = new Intent(topActivity, QaDetailActivity.class);
                    //问答 id
                    intent.putExtra("questionId", (String) paramMap.get("id"));
                    //是否需要弹窗
                    intent.putExtra("isNeedDialogShare", false);

                } else if ("theme".equals(stickBanner.getForward())) {   //主题

                    // The theme page opens the dynamic detail activity with the same extra as
                    // dynamic.
                    intent = new Intent(topActivity, DynamicDetailActivity.class);
                    //主题
                    intent.putExtra("dynamicId", (String) paramMap.get("id"));
                }

                //通知栏消息弹出
                if (intent != null) {
                    notificationShow(stickBanner, intent, topActivity);
                }
            }


        }
    }

    /**
     * notification 弹出
     *
     * @param stickBanner
     * @param intent
     * @param topActivity
     */
    private void notificationShow(StickBanner stickBanner, Intent intent, Activity topActivity) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a second push reuses the PendingIntent
        // with its new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(topActivity, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) AppContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(AppContext.getInstance())
                .setContentText(stickBanner.getMsg())
                .setContentTitle(stickBanner.getMsg())
                .setSmallIcon(R.mipmap.logo)

                .setLargeIcon(BitmapFactory.decodeResource(AppContext.getInstance().getResources(), R.mipmap.logo))
                .setWhen(System.currentTimeMillis())//当拉起通知栏时时间
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)//点击事件，设置点击后的动作
                .build();
        // The fixed id 1 means each push replaces the previous notification instead of adding
        // another.
        manager.notify(1, notification);

    }

    /**
     * 处理自定义通知
     *
     * @param customNotification
     */
    private void dealCustomNotification(CustomNotification customNotification) {
        //获取自定义通知内容
        String customContent = customNotification.getContent();

        //转换为通知bean
        CustomNotificationContent content = GsonHelper.getInstance().fromJson(customContent, CustomNotificationContent.class);

        // The three red-packet types are appended to the list in SharedPreferences before the
        // dialog opens, so the list grows by one per notification. Only redPackage and
        // vipRedPackage open a dialog; registerRedPackage is stored only.
        if ("redPackage".equals(content.getType()) || "vipRedPackage".equals(content.getType()) ||
                "registerRedPackage".equals(content.getType())) {
            //获取SP中的CustomNotificationContent数据
            List<CustomNotificationContent> customNotificationContentList = SPUtils.getDataList(
                    AppContext.getInstance(), "CUSTOM_NOTIFICATION_CONTENT_KEY");
            //添加到列表中
            customNotificationContentList.add(content);
            //更新缓存
            SPUtils.setDataList(AppContext.getInstance(), "CUSTOM_NOTIFICATION_CONTENT_KEY",
                    customNotificationContentList);

            //如果是红包通知，弹出抢红包页面
            redPackDialogShow(content, customNotificationContentList);
        } else if ("prestige".equals(content.getType()) || "visitor".equals(content.getType())) {
            dealPrestigeAndVisitorAndDynamic(content, customContent);
        } else if ("jzj_dy_follow".equals(content.getType()) || "jzj_dy_recommend".equals(content.getType())
                || "jzj_dy_circle".equals(content.getType())) { //动态通知
            dealPrestigeAndVisitorAndDynamic(content, customContent);
        } else {
            // Every type not handled above adds 1 to the red point with that type as key.
            RedPointEvent.trigger(new RedPointEvent(content.getType(), RedPointEvent.Action.Add, 1), true, 5);
        }
    }

    /**
     * 处理威望、动态和访客
     *
     * @param content
     * @param customContent
     */
    private void dealPrestigeAndVisitorAndDynamic(CustomNotificationContent content, String customContent) {
        try {
            JSONObject jsonObject = new JSONObject(customContent);
            if ("prestige".equals(content.getType())) {//威望
                final int prestige = jsonObject.getInt("prestige");
                // The prestige event is posted 3000 ms after the notification arrives. The
                // Disposable is not kept, so the timer cannot be cancelled.
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .subscribe(new io.reactivex.Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Long aLong) {
                                PrestigeEvent prestigeEvent = new PrestigeEvent();
                                prestigeEvent.setPrestige(prestige);
                                EventBus.getDefault().post(prestigeEvent);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            } else if ("visitor".equals(content.getType())) { //访客
                VisitorEvent visitorEvent = new VisitorEvent();
                visitorEvent.setVisitorNum(jsonObject.getInt("visitorNum"));
                EventBus.getDefault().post(visitorEvent);
            } else if ("jzj_dy_follow".equals(content.getType())
                    || "jzj_dy_recommend".equals(content.getType()) || "jzj_dy_circle".equals(content.getType())) {//动态
                DynamicMsgEvent dynamicMsgEvent = new DynamicMsgEvent();
                // The tab index follows the branch order: follow is 0, recommend is 1, circle is
                // 2.
                switch (content.getType()) {
                    case "jzj_dy_follow":
                        dynamicMsgEvent.setIndex(0);
                        break;
                    case "jzj_dy_recommend":
                        dynamicMsgEvent.setIndex(1);
                        break;
                    case "jzj_dy_circle":
                        dynamicMsgEvent.setIndex(2);
                        break;
                }

                EventBus.getDefault().post(dynamicMsgEvent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key such as "prestige" or "visitor", or malformed JSON, is reported here
            // and no event is posted.
            CrashReport.postCatchedException(e.fillInStackTrace());
        }
    }

    /**
     * 对话框形式的红包
     *
     * @param content
     */
    public static void redPackDialogShow(final CustomNotificationContent content,
                                  List<CustomNotificationContent> customNotificationContentList) {
        // Exceptions while building or showing a dialog are caught and reported, so a failing
        // dialog does not break notification handling.
        try {
            //获取当前activity
            final Activity currentActivity = ActivityManager.getInstance().getTopActivity();
            //如果是普通红包，弹出
            if ("redPackage".equals(content.getType())) {
                //主页面弹出抢红包
                if (MainTabActivity.isComeIn && currentActivity!=null ) {
                    RedPacketsDialog dialog = new RedPacketsDialog(currentActivity, content, customNotificationContentList);
                    dialog.show();
                }
            } else if ("vipRedPackage".equals(content.getType())) { //如果是VIP的红包，弹出
                //主页面弹出抢红包
                if (MainTabActivity.isComeIn && currentActivity!=null) {
                    InviteVipDialog inviteDialog = InviteVipDialog.newInstance(content);
                    inviteDialog.setCustomNotification(content);
                    inviteDialog.setContentList(customNotificationContentList);
                    inviteDialog.show(currentActivity.getFragmentManager(), "inviteDialog");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e.fillInStackTrace());
        }
    }

    /**
     * 监听系统消息未读变化
     */
    private void observeUnreadCountChange() {
        Observer<Integer> sysMsgUnreadCountChangedObserver = new Observer<Integer>() {
            @Override
            public void onEvent(Integer unreadCount) {
                LogUtils.i("=================unreadCount===============", unreadCount.toString());
            }
        };
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(sysMsgUnreadCountChangedObserver, true);

    }

    /**
     * 监听接收系统消息
     */
    private void observeReceiveSystemMsg() {
        Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
            @Override
            public void onEvent(SystemMessage message) {
                LogUtils.i("=================SystemMessage===============", message.getContent());
            }
        };
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, true);
    }

    /***
     * 监听在线状态
     */
    private void observeOnlineStatus() {
        Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                LogUtils.i("=================login status===============", status.getValue() + "");
                // Only PWD_ERROR and KICKOUT lead to logout among the statuses that will not
                // auto-login. Any other such status is logged and otherwise ignored.
                if (status.wontAutoLogin()) {
                    if (status == StatusCode.PWD_ERROR) {
                        BmApplicationLike.getInstance().logout();
                    } else if (status == StatusCode.KICKOUT) {
                        ToastUtil.showShort(AppContext.getInstance(), "您的账号已在其他地方登录");
                        BmApplicationLike.getInstance().logout();
                    }
                } else {
                    // LOGINED always starts the UIKit login, whether it follows a manual login or
                    // an SDK auto-login. After a manual login that succeeds, the UIKit login
                    // therefore runs twice, once from here and once from neteaseLogin.
                    if (status == StatusCode.LOGINED) {

                        //登录uikit
                        yxLoginUiKit(AppConfig.getAccid(), AppConfig.getYxToken());

                    } else if (status == StatusCode.NET_BROKEN || status == StatusCode.UNLOGIN) {
                        //手动登录
                        getInstance().neteaseLogin(null);

                    }
                }
            }
        };
        // Registered with true regardless of the register flag, so calling init more than once
        // adds another observer each time.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
    }

    /**
     * The contact list is ignored; every change re-queries the total unread count.
     */
    private void dealRecentContact(List<RecentContact> messages) {

        queryImTotalUnreadNum();

    }

    /**
     * 查询多圈总未读数量
     */
    public void queryImTotalUnreadNum() {
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        UnReadNumEvent unReadNumEvent = new UnReadNumEvent();
        unReadNumEvent.setNum(unreadNum);
        EventBus.getDefault().post(unReadNumEvent);
    }

    private void dealIncomingMessage(List<IMMessage> messages) {


    }

    private void dealBroadcastMessage(BroadcastMessage broadcastMessage) {

        String content = broadcastMessage.getContent();

        CustomBroadcastContent customContent = GsonHelper.getInstance().fromJson(content, CustomBroadcastContent.class);

        String key = customContent.getType();

        // Unlike custom notifications, a broadcast only raises the red point when its type is
        // already a known key; other keys are ignored.
        if (RedPointEvent.hasKey(key))
            RedPointEvent.trigger(new RedPointEvent(key, RedPointEvent.Action.Add, 1), true, 5);

    }

    /**
     * 网易云信SDK配置
     *
     * @return
     */
    public SDKOptions options() {
        SDKOptions options = new SDKOptions();

        options.appKey = Constant.NETEASE_APPKEY;

        // 点击通知需要跳转到的页面
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = PersonMsgActivity.class;
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // The sound uri is a resource path under the package named in this string.
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = config;

        // 配置消息提醒监听
        options.messageNotifierCustomization = notifierCustomization;

        // The push app ids and keys are placeholder strings; Xiaomi and Meizu push depend on real
        // values here.
        MixPushConfig mixPushConfig = new MixPushConfig();
        // 小米推送的appid和appkey
        mixPushConfig.xmAppId = "YOUR_XM_APP_ID";
        mixPushConfig.xmAppKey = "YOUR_XM_APP_KEY";
        mixPushConfig.xmCertificateName = "mipush";

        // 华为推送的证书名称
        mixPushConfig.hwCertificateName = "hwpush";

        // 魅族推送的appid和appkey
        mixPushConfig.mzAppId = "YOUR_MZ_APP_ID";
        mixPushConfig.mzAppKey = "YOUR_MZ_APP_KEY";
        mixPushConfig.mzCertificateName = "mzpush";

        options.mixPushConfig = mixPushConfig;

        return options;
    }

    /**
     * The notifier field is set up when the object is created, so it already exists when options()
     * reads it.
     */
    MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            // Returning null lets the SDK use its own text, which happens for any attachment not
            // listed in transferContent.
            return transferContent(message.getAttachment());
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null;
        }

        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
            return null;
        }
    };

    private String transferContent(MsgAttachment msgAttachment) {
        String text = null;
        if (msgAttachment instanceof QuestionAnswerAttachment
                || msgAttachment instanceof ApplyChangePhoneAttachment) {
            // Both attachment types are cast to CustomAttachment and read through getData(). The
            // "msg" value is cast to String, so a non-string value throws here.
            CustomAttachment customAttachment = (CustomAttachment) msgAttachment;
            String msg = (String) customAttachment.getData().get("msg");
            text = msg;
        } else if (msgAttachment instanceof MsgCardAttachment) {
            text = "[" + AppContext.getInstance().getString(R.string.msg_speed_card) + "]";
        } else if (msgAttachment instanceof MsgLessonAttachment) {
            text = "[" + AppContext.getInstance().getString(R.string.msg_grow_lesson) + "]";
        }

        return text;
    }

    /**
     * 网易云信登录
     */
    public void neteaseLogin(final LoginCallback loginCallback) {

        String yxToken = AppConfig.getYxToken();
        final String accid = AppConfig.getAccid();

        // Without both a token and an accid nothing happens and loginCallback is never called, so
        // callers must not wait on it for that case.
        if (StrUtils.isNotNull(yxToken) && StrUtils.isNotNull(accid)) {
            LoginInfo loginInfo = new LoginInfo(accid, yxToken);

            // 执行登录操作
            RequestCallback<LoginInfo> loginInfoRequestCallback = new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    LogUtils.i("=================manual login success ===============", param.getAccount());
                    if (null != loginCallback) {
                        loginCallback.success();
                    }

                    //登录uikit
                    yxLoginUiKit(param.getAccount(), param.getToken());

                }

                @Override
                public void onFailed(int code) {
                    LogUtils.e("=================manual login fail ===============", code + "");

                    // Only codes 415 and 408 skip the logout below; the empty branch leaves
                    // recovery to the SDK and the online-status observer. Every other code logs
                    // the user out, so adding a code here changes whether a failed login ends the
                    // session.
                    if (code == 415 || code == 408) {
                        //重连
                    } else {
                        BmApplicationLike.getInstance().logout();
                    }

                    // Every failure is reported to the crash reporter, including the 415 and 408
                    // codes that do not log out.
                    CrashReport.postCatchedException(new Throwable("=================manual login fail ===============" + code));
                }

                @Override
                public void onException(Throwable exception) {
                    LogUtils.e("=================manual login exception ===============", exception.getMessage());

                    CrashReport.postCatchedException(new Throwable("=================manual login fail ===============" + exception.getMessage()));
                    // Unlike onFailed, an exception always logs out; no exception type is retried.
                    BmApplicationLike.getInstance().logout();
                }
            };
            NIMClient.getService(AuthService.class).login(loginInfo).setCallback(loginInfoRequestCallback);

        }
    }

    /**
     * LoginInfo登录方法
     *
     * @param accId 用户名（必传字段）
     * @param token 鉴权信息 （token）
     */
    private void yxLoginUiKit(String accId, String token) {
        // The UIKit login's failure and exception callbacks do nothing, so a failed UIKit login is
        // not reported and not retried.
        LoginInfo uiLoginInfo = new LoginInfo(accId, token);
        //登录UiKit
        NimUIKit.login(uiLoginInfo, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {

                LogUtil.i(TAG, "login success");

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 网易云信手动登录成功回调
     */
    public interface LoginCallback {
        void success();
    }


}
