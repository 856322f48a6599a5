package com.bm001.arena.na.app.jzj.developer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.lelink.LelinkMediaInfo;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.android.wechat.WechatGroup;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.ICustomActivityResultHandle;
import com.bm001.arena.na.app.base.bean.home.HomeApp;
import com.bm001.arena.na.app.base.bean.home.HomeAppItem;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.base.update.AppManager;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.action.AutoSendToWechatService;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.service.layer.web.WebService;
import com.bm001.arena.service.media.MediaSupportHelper;
import com.bm001.arena.support.choose.share.ShareContentData;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;
import com.facebook.react.devsupport.DevSettingsActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 开发过程的基础功能测试
 */
public class DeveloperManager {

    /**
     * Created eagerly in the static block. Class initialisation makes the single instance visible
     * to every thread without locking.
     */
    private static final DeveloperManager mDeveloperManager;
    static {
        mDeveloperManager = new DeveloperManager();
    }

    //构造函数私有
    private DeveloperManager() {
    }

    /**
     * Appends five debug entries to the caller's list. Each path is later dispatched by
     * handlerTestAction.
     */
    public void configMenu(List<HomeApp> apps) {
        // 这个都是开发调试功能增加测试入口
        HomeApp homeApp = new HomeApp();
        homeApp.tree = new HomeAppItem();
        homeApp.tree.name = "更新测试版APK";
        homeApp.tree.color = "#3FC89A";
        homeApp.tree.icon = "0xe92c";
        homeApp.tree.path = "test_na://updateApk";
        apps.add(homeApp);

        HomeApp env = new HomeApp();
        env.tree = new HomeAppItem();
        env.tree.name = "切换环境";
        env.tree.color = "#3FC89A";
        env.tree.icon = "0xe913";
        env.tree.path = "test_na://switchEnv";
        apps.add(env);

        HomeApp hotUpdate = new HomeApp();
        hotUpdate.tree = new HomeAppItem();
        hotUpdate.tree.name = "热更新RN";
        hotUpdate.tree.color = "#3FC89A";
        hotUpdate.tree.icon = "0xe900";
        hotUpdate.tree.path = "test_na://hotUpdate";
        apps.add(hotUpdate);

        HomeApp aunt = new HomeApp();
        aunt.tree = new HomeAppItem();
        aunt.tree.name = "家政员详情";
        aunt.tree.color = "#3FC89A";
        aunt.tree.icon = "0xe900";
        aunt.tree.path = "test_na://AuntDetail";
        apps.add(aunt);

        HomeApp h5Test = new HomeApp();
        h5Test.tree = new HomeAppItem();
        h5Test.tree.name = "H5API";
        h5Test.tree.color = "#3FC89A";
        h5Test.tree.icon = "0xe900";
        h5Test.tree.path = "test_h5://testH5Api";
        apps.add(h5Test);

    }

    /*-----------------------------测试区-----------------------------*/
    public void handlerTestAction(String action, String fromPage) {
        // Every menu path added in configMenu must match one of these case labels exactly, or its
        // tap falls through to default and does nothing. A null action throws
        // NullPointerException, since Java switches on strings call hashCode.
        switch (action) {

            case "test_na://Lelink":
                List<LelinkMediaInfo> videoInfoList = new ArrayList<>(3);
                videoInfoList.add(new LelinkMediaInfo("https://media.example/jzjlive/record/11-rc-upload-1631153091968-10.mp4","测试乐播投屏1","测试乐播投屏1"));
                videoInfoList.add(new LelinkMediaInfo("http://cdn.hpplay.com.cn/demo/lbtp.mp4","测试乐播投屏2","测试乐播投屏2"));
                videoInfoList.add(new LelinkMediaInfo("https://media.example/jzjlive/record/11-rc-upload-1631153091968-10.mp4","测试乐播投屏3","测试乐播投屏3"));

                // The video list is passed as a JSON string, and playback starts at the first
                // entry.
                ARouter.getInstance().build("/nativeAction/Lelink")
                        .withSerializable("videoJson", JSON.toJSONString(videoInfoList))
                        .withInt("playIndex", 0)
                        .withBoolean("usedLelink", true)
                        .navigation();

                break;
            case "test_na://AuntChoose":
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", 0);
                params.put("pageSize", 10);
                BizNetworkHelp.getInstance()
                        .postAsyncHttp("/b/aunt/list", params, AuntInfo.class, new BizNetworkHelp.HttpCallBack<AuntInfo>() {
                            @Override
                            public void onSuccess(SimpleResponseData<AuntInfo> resultData) {
                                // With no response or no list, the choose page is not opened. A
                                // failure is also silent.
                                if (resultData != null && resultData.dataList != null) {
                                    openChooseAuntPage(JSON.toJSONString(resultData.dataList));
                                }
                            }
                            @Override
                            public void onFailure() {
                            }
                        });
                break;
            case "test_na://AuntDetail":
                AuntTemplateTypeEnum[] enums = AuntTemplateTypeEnum.values();
                // The names are filled in the same order as values(), so the selected position
                // indexes straight back into enums below.
                String[] enumNames = new String[enums.length];
                for (int i = 0; i < enums.length; i++) {
                    enumNames[i] = enums[i].getName();
                }
                new XPopup.Builder(ArenaBaseActivity.getForegroundActivity())
                        .asCenterList("选择模版样式", enumNames, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                ARouter.getInstance().build("/jzj/AuntDetail")
                                        .withString("auntId", "S7188774657196032")
                                        .withInt("dataSource", 1)
                                        .withInt("templateId", enums[position].getId())
                                        .navigation();
                            }
                        })
                        .show();
                break;
            case "test_na://SelectFile":
                ARouter.getInstance().build("/nativeAction/SelectFile")
                        .withString("type", "docx,doc,pdf")
                        .withBoolean("upload", false)
                        .navigation();
                break;
            case "test_na://hotUpdate":
                MessageManager.showProgressDialog("更新微应用中...");
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                // The progress dialog is closed only from the update callback.
                if (rnService != null) {
                    rnService.doAction(RNActionTypeEnum.UPDATE_BUNDLE_AND_TTF, ArenaBaseActivity.getForegroundActivity(), null, o -> {
                        MessageManager.closeProgressDialog();
                        // The bundle and font update only take effect after a restart, so
                        // confirming quits the app.
                        MessageManager.showDialog(0, "提示", "更新微应用成功，请重新打开APP！", new MyRunnable() {
                            @Override
                            public void run() {
                                AppManager.getInstance().quickApp();
                            }
                        });
                    });
                }
                break;
            case "test_na://videoInterview":
                UserInfoServiceProxyImpl userInfoService = UserInfoServiceProxyImpl.getInstance();
                if (userInfoService != null) {
                    MainShop mainShop = userInfoService.getUserMainShop();
                    ARouter.getInstance()
                            .build("/videoInterview/VideoCalling")
                            .withString("roomId","123456")
                            .withString("userId","12345678")
                            .withString("shopName",mainShop != null ? mainShop.name : "")
                            .navigation();
                }
                break;
            case "test_na://PrintPreview":
                MediaSupportHelper.selectImageByClip(1232, 1786, false, false, new MediaSupportHelper.ISingleItemCallback() {
                    @Override
                    public void finish(String url) {
                        ARouter.getInstance().build("/print/PrintPreview")
                                .withString("imageUrl", url)
                                .navigation();
                    }
                });
                break;
            case "test_na://ReturnLogin":
                MessageManager.showDialog(0, "提示", "确定要退出登录吗？", new MyRunnable() {
                    @Override
                    public void run() {
                        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
                        if (userInfoService != null) {
                            // Runs only when the user confirms with the "退出" button. "取消" does
                            // nothing.
                            userInfoService.logout(0);
                        }
                    }
                }, "退出", true, null, "取消");
                break;
            case "test_na://ChooseWechatGroup":
                ArenaBaseActivity testWechatGroupActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
                // The result handler is set before navigating so the group page's result reaches
                // it.
                testWechatGroupActivity.setCustomActivityResult(new CustomActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // 10001 must match the request code passed to navigation below. Any other
                        // result code or request code is ignored.
                        if (resultCode == Activity.RESULT_OK && requestCode==10001){
                            Log.i("BM001_LOG", data.getStringExtra("wechatGroup"));
                        }
                    }
                });
                ARouter.getInstance()
                        .build("/autoSendWechat/ChooseWechatGroup")
                        .navigation(testWechatGroupActivity,10001);

                break;
            case "test_na://checkUpdate":
                MessageManager.showProgressDialog("检查中...");
                // Picks the update routine for this app type. In both branches the second callback
                // also tells the user the version is already current.
                if (ConfigConstant.getInstance().isBm001JZJApp()) {
                    AppManager.getInstance().update(ArenaBaseActivity.getForegroundActivity(), new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.closeProgressDialog();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.closeProgressDialog();
                            UIUtils.showToastShort("当前版本已经是最新");
                        }
                    });
                } else {
                    AppManager.getInstance().updateEhome(ArenaBaseActivity.getForegroundActivity(), new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.closeProgressDialog();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.closeProgressDialog();
                            UIUtils.showToastShort("当前版本已经是最新");
                        }
                    });
                }

                break;
            case "test_na://PrintDeviceManage":
                ARouter.getInstance().build("/print/PrintDeviceManage").navigation();
                break;
            case "test_na://AutoSendTest":
                JSONArray groupArray = new JSONArray();
                WechatGroup testGroup = new WechatGroup();
                testGroup.groupName = "测试群（示例公司）、成员甲、成员乙…";
                testGroup.id = "2029192316490112";
                groupArray.add(testGroup);
                // The auto-send service takes the group list, share content and extra data as JSON
                // strings.
                String groupListJson = groupArray.toJSONString();
                ShareContentData shareContentData = new ShareContentData();
                shareContentData.url="https://site.example/";
                shareContentData.title = "分享到微信好友";
                shareContentData.content = "分享到微信好友";
                shareContentData.image = "https://obs.example/ehomeresource/test/share_sp_test.png";
                shareContentData.path = "/pages/wantedColumn/details/details";
                shareContentData.userName = "gh_xxxxxxxxxxxx";
                shareContentData.miniprogramType = 0;
                String shareContentJson = JSON.toJSONString(shareContentData);
                JSONObject extraData = new JSONObject();
                extraData.put("clueId", "123");
                extraData.put("cycleNum", 2);
                extraData.put("sendType", 1);
                String extraDataJson = extraData.toJSONString();
                AutoSendToWechatService autoSendToWechatService = (AutoSendToWechatService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.NATIVE_ACTION_AUTO_SEND_TO_WECHAT);
                // return here has the same effect as break, because nothing follows the switch.
                if (autoSendToWechatService == null) {
                    return;
                }
                ArenaBaseActivity foregroundActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();

                // The service starts its own pages, so this handler forwards its result handler to
                // the foreground activity so that results are delivered.
                autoSendToWechatService.autoSendOrder(groupListJson, 2, shareContentJson, extraDataJson, foregroundActivity, new ICustomActivityResultHandle() {
                    @Override
                    public void setCustomActivityResult(CustomActivityResult customActivityResult) {
                        foregroundActivity.setCustomActivityResult(customActivityResult);
                    }
                });
                break;
            case "test_na://AuntEdit":
                ARouter.getInstance().build("/jzj/AuntEdit").withString("auntId", "S923603276693504").navigation();
                break;
            case "test_na://switchEnv":
                ARouter.getInstance().build("/baseApp/debugEnvSwitch").navigation();
                break;
            case "test_h5://testH5Api":
                WebService webService = (WebService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.WEB);
                // The H5 API test page is served on this machine (-Dbm001.h5test.url overrides).
                webService.requestOpenPage(System.getProperty("bm001.h5test.url", "http://127.0.0.1:8888/"), "测试H5API", null, ArenaBaseActivity.getForegroundActivity());
                break;
            case "test_na://AuntAdd":
                ARouter.getInstance().build("/jzj/AuntEdit").navigation();
                break;
            case "test_na://rnSetting":
                ArenaBaseActivity.getForegroundActivity().startActivity(new Intent(ArenaBaseActivity.getForegroundActivity(), DevSettingsActivity.class));
                break;
            case "test_na://updateApk":
                AppManager.getInstance().updateDebugAPK(ArenaBaseActivity.getForegroundActivity(), true);
                break;
            default:
                break;
        }
    }

    private void openChooseAuntPage(String auntList) {
        ArenaBaseActivity activity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
        // The handler is registered on the activity before navigating, so it is already in place
        // when the choose page returns its result.
        activity.setCustomActivityResult(new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // 999 must stay equal to the request code passed to navigation below, or the
                // chosen list is ignored.
                if (resultCode == Activity.RESULT_OK && requestCode==999){
                    String auntListJson = data.getStringExtra("AuntList");
                    if (!TextUtils.isEmpty(auntListJson)) {
                        List<AuntInfo> auntInfoList = JSON.parseArray(auntListJson, AuntInfo.class);
                        // Streams need API 24 (N). On older devices the selection is parsed but
                        // not logged.
                        if (auntInfoList != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Ids are collected as they are, so a null id appears as null in the
                            // logged array.
                            Object[] ids = auntInfoList.stream().map(new Function<AuntInfo, String>() {
                                @Override
                                public String apply(AuntInfo auntInfo) {
                                    return auntInfo.id;
                                }
                            }).toArray();

                            Log.i("BM001_LOG", "选择家政员：" + JSON.toJSONString(ids));
                        }
                    }

                }
            }
        });
        // The selection comes back through the handler above under request code 999.
        ARouter.getInstance().build("/jzj/AuntChoose")
                .withInt("mode", 4)
                .withBoolean("showAddAuntBtn", false)
                .withBoolean("showBottomBtn", true)
                .withString("title", "匹配家政员")
                .navigation(activity, 999);
    }

    /*-----------------------------测试区 end-----------------------------*/



    /**
     * 获取单例
     *
     * @return 保存的单例
     */
    public static DeveloperManager getInstance() {
        // Always the same instance, created when the class loads.
        return mDeveloperManager;
    }


}
