package com.bm001.arena.na.app.jzj.page.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.PublicBizManager;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.na.app.base.bean.SettingItemData;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.base.holder.setting.SettingItemHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.SystemService;
import com.bm001.arena.na.app.jzj.h5.H5RouteHelper;
import com.bm001.arena.na.app.jzj.http.api.IHomeWorkspaceApiService;
import com.bm001.arena.na.app.jzj.http.api.IJZJBizService;
import com.bm001.arena.na.app.jzj.manage.APPConfigManage;
import com.bm001.arena.na.app.jzj.notification.AppRuntimeNotificationHelper;
import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormDataConfigHelper;
import com.bm001.arena.na.app.jzj.page.home.workspace.WorkspaceHolderV2;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.support.choose.share.ShareBtnData;
import com.bm001.arena.support.choose.share.ShareContentData;
import com.bm001.arena.support.choose.share.SharePopup;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Settings page: builds a vertical list of setting rows, shows the assigned service manager, and
 * re-queries counts and shop theme on resume when data change flags are present.
 */
public class SettingAcitivity extends ArenaBaseActivity {

    public static final String ADD_EMPLOYEE = "addEmployee";
    public static final String UPDATE_EMPLOYEE = "updateEmployee";
    public static final String UPDATA_SHOP_INFO = "updataShopInfo";
    public static final String CREATE_SOFT_VERSION = "createSoftVersion";

    private SettingItemHolder mUserSettingItemHolder;
    private SettingItemHolder mManageIndexItemHolder;
    private List<SettingItemHolder> mPermissionItemList;
    private LinearLayout mLlItemContainer;

    private JZJUserInfo mUserInfo;
    private ImageView mIvHeadPhoto;
    private TextView mTvServerName;
    private TextView mTvServerNumber;
    private SettingItemHolder mStaffmanageHolder;
    private int mEmployeeTotal;
    private View mScanBtn;

    private SystemService mSystemService;
    private SettingItemHolder mShopContractSetup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mSystemService is only assigned by querSystemService after a successful reply, so no
        // refresh runs until that query has returned data. If it never returns data, refreshes
        // never run.
        if(null != mSystemService){
            refreshData();
        }
        if (BusDataOperationHandler.getInstance().existDataModifgFlag("AuntLevelAndSalary")) {
            AuntEditFormDataConfigHelper.refreshSalaryLevel();
        }
    }

    private void refreshData() {
        //查询数据下员工数量
        BusDataOperationHandler.getInstance().existDataModifgFlag(() -> queryEmpSize(), ADD_EMPLOYEE);
        String userId = UserInfoServiceProxyImpl.getUserId();
        // A count refresh after an edit needs both the UPDATE_EMPLOYEE flag and a flag keyed by
        // the current user id. An empty user id skips it.
        if (!TextUtils.isEmpty(userId) && BusDataOperationHandler.getInstance().existDataModifgFlag(UPDATE_EMPLOYEE) && BusDataOperationHandler.getInstance().existDataModifgFlag(userId)) {
            queryEmpSize();
        }

        MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
        if (null != shopInfo) {
            String shopId = shopInfo.id;
            // The shop theme is re-queried only when both the UPDATA_SHOP_INFO flag and a flag
            // keyed by this shop's id exist.
            if (!TextUtils.isEmpty(shopId) && BusDataOperationHandler.getInstance().existDataModifgFlag(UPDATA_SHOP_INFO) && BusDataOperationHandler.getInstance().existDataModifgFlag(shopId)) {
                APPConfigManage.getInstance().quernAuntResumeTheme(null);
            }
        }
    }

    private void initView() {
        findViewById(com.bm001.arena.basis.R.id.iv_page_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_page_title)).setText("设置");
        mLlItemContainer = findViewById(R.id.ll_container);

        findViewById(R.id.tv_logout).setOnClickListener(v ->
                MessageManager.showDialog(0,
                        "提示",
                        "确定要退出登录吗？",
                        new MyRunnable() {
                            @Override
                            public void run() {
                                // Without a user service the logout step is skipped, but runtime
                                // notifications are still cleared.
                                UserInfoService queryService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
                                if(null != queryService){
                                    queryService.logout(0);
                                }
                                AppRuntimeNotificationHelper.getInstance().clear();
                            }
                        },
                        "退出",
                        true,
                        null,
                        "取消"));

        mIvHeadPhoto = findViewById(R.id.iv_head_photo);
        mTvServerName = findViewById(R.id.tv_server_name);
        mTvServerNumber = findViewById(R.id.tv_server_number);

        findViewById(R.id.ift_server).setOnClickListener(v ->{
            RNService rnService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            if(null != rnService){
                rnService.requestOpenPage("ContactServerAndFeedback", "联系售后/反馈问题");
            }

        });

        findViewById(R.id.ift_call_phone).setOnClickListener(v ->{
            if(null != mSystemService && !TextUtils.isEmpty(mSystemService.phone)){
                // Dials only when a service phone number has arrived, using the foreground
                // activity rather than this one.
                AppUtils.callPhone(ArenaBaseActivity.getForegroundActivity(),mSystemService.phone);
            }
        });

        mScanBtn = findViewById(R.id.ift_scan);
        mScanBtn.setOnClickListener(v -> WorkspaceHolderV2.scan());
    }

    /**
     * Each first call below adds its row to the container, so this order fixes the screen order:
     * business index row, then the user row, then the permission rows. The TV check and the system
     * service query add no rows.
     */
    private void loadData() {
        isOpenTv();
        querSystemService();
        queryBusIndex();
        queryUserInfo();
        queryPermission();
        queryEmpSize();
    }

    private void querSystemService() {
        ThreadManager.getLongPool().execute(()->{
            // This is a blocking call on the pool thread. A failed or empty reply keeps any
            // earlier mSystemService.
            SimpleResponseData<SystemService> networkData = BizNetworkHelp.getInstance().postHttp("/b/crmsystemservice/query", SystemService.class, true);
            if(null != networkData && null != networkData.data){
                this.mSystemService = networkData.data;
            }
            // The reply can arrive after the page has closed, so views are touched only while the
            // activity is not finishing.
            runOnUiThread(()->{
                if(!isFinishing()){
                    showSystemService();
                }
            });

        });

    }

    private void queryPermission() {
        showPermissionItem();
        UserInfoService userInfoService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (null == userInfoService) {
            return;
        }

        userInfoService.queryUserDetail(userInfoStandard -> {
            mUserInfo = (JZJUserInfo) userInfoStandard;
            showPermissionItem();
        });
    }

    @SuppressLint("CheckResult")
    private void queryBusIndex() {
        // Adds the row with empty text first so it holds its place in the list before the network
        // reply arrives.
        showBusIndex("");

        try {
            HashMap<String, Object> map = new HashMap<>(1);
            RetrofitServiceManager.getInstance()
                    .create(IJZJBizService.class)
                    .queryBusIndex(RetrofitServiceManager.getInstance().getRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse data) {
                            MessageManager.closeProgressDialog();
                            if (null != data && null != data.data) {
                                try {
                                    Object index = data.getParamValue("index", "0");
                                    if (null != index) {
                                        showBusIndex(String.valueOf(index.toString()));
                                    }

                                } catch (Exception e) {

                                }


                            }
                        }
                    });

        } catch (Exception e) {

        }

    }

    private void queryUserInfo() {
        // Shows the row at once, even with no user info yet, so it is added in order; the callback
        // fills in the text.
        showUserInfo();
        UserInfoService userInfoService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (null == userInfoService) {
            return;
        }

        userInfoService.queryUserDetail(userInfoStandard -> {
            // The user service must hand back a JZJUserInfo, or this cast throws. Both
            // queryUserInfo and queryPermission request the detail, and each callback overwrites
            // mUserInfo.
            mUserInfo = (JZJUserInfo) userInfoStandard;
            showUserInfo();
        });
    }

    private void showBusIndex(String index) {
        SettingItemData data = new SettingItemData(false, "本月经营指数", index, "ManageIndex",true);
        // The holder is created and added once; later calls only replace its data.
        if (null == mManageIndexItemHolder) {
            mManageIndexItemHolder = new SettingItemHolder();
            mLlItemContainer.addView(mManageIndexItemHolder.getRootView());
        }
        mManageIndexItemHolder.setData(data);
    }

    private void showUserInfo() {
        // Label format is name(groupphone), with no separator between group and phone. For
        // example, name "N", group "Admin" and phone "100" give "N(Admin100)". With no user info
        // the label is empty; with a user whose fields are all empty it is "()".
        StringBuilder stringBuilder = new StringBuilder("");
        if (null != mUserInfo) {
            if (!TextUtils.isEmpty(mUserInfo.name)) {
                stringBuilder.append(mUserInfo.name);
            }
            stringBuilder.append("(");
            if (!TextUtils.isEmpty(mUserInfo.powerGroupName)) {
                stringBuilder.append(mUserInfo.powerGroupName);
            }
            if (!TextUtils.isEmpty(mUserInfo.phone)) {
                stringBuilder.append(mUserInfo.phone);
            }
            stringBuilder.append(")");
        }
        SettingItemData itemData = new SettingItemData(true, stringBuilder.toString(), "个人设置", "PersonSetting", true);
        if (null == mUserSettingItemHolder) {
            mUserSettingItemHolder = new SettingItemHolder();
            mLlItemContainer.addView(mUserSettingItemHolder.getRootView());
        }

        UserInfoService userInfoService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if(null != userInfoService){
            IUserInfoStandard userInfoStandard = userInfoService.getUserInfo();
            if(null != userInfoStandard) {
                "13000000000".equals(userInfoStandard.getLoginAccout());
            }
        }

        mUserSettingItemHolder.setData(itemData);
    }

    private void queryEmpSize() {
        ThreadManager.getLongPool().execute(() -> {
            JSONObject param = new JSONObject();
            param.put("pageNum", 0);
            // One row per page is enough, because only totalCount is read from the reply.
            param.put("pageSize", 1);
            SimpleResponseData<JSONObject> webUrlResult = BizNetworkHelp.getInstance().postHttp("/b/employee/queryPageList", param, true);
            JSONObject data = null;
            if (webUrlResult != null && webUrlResult.data != null) {
                data = webUrlResult.data;
            }

            if (null != data && data.containsKey("totalCount")) {
                try {
                    // A null or non-numeric totalCount throws, and the exception is swallowed, so
                    // the previous count is kept.
                    mEmployeeTotal = data.getInteger("totalCount");
                } catch (Exception e) {

                }

            }

            runOnUiThread(()->{
                if(!isFinishing()){
                    showEmpSize();
                }
            });
        });
    }

    private void showPermissionItem() {
        List<SettingItemData> itemDataList = new ArrayList<>(7);
        // The first pass builds every row, with the permission-gated rows hidden. Later passes,
        // once user info is set, only change visibility on the rows already built.
        if (mUserInfo == null) {
            SettingItemData itemCompanySetting = new SettingItemData(true, "公司设置", "", "CompanySetting");
            itemCompanySetting.visible = false;
            itemDataList.add(itemCompanySetting);
            SettingItemData itemCompanyContractSetup = new SettingItemData(false, "公司电子合同设置", "", "ContractSetup");
            itemCompanyContractSetup.visible = false;
            // Both contract rows use the ContractSetup route and differ only by organizationType:
            // 1 for the company row, 2 for the shop row.
            itemCompanyContractSetup.param = new HashMap<>(1);
            itemCompanyContractSetup.param.put("organizationType", 1);
            itemDataList.add(itemCompanyContractSetup);
            SettingItemData itemShopManagger = new SettingItemData(true, "门店管理", "", "ShopManagger",true);
            itemShopManagger.visible = false;
            itemDataList.add(itemShopManagger);
            SettingItemData itemStaffmanage = new SettingItemData(false, "员工管理", "", "staffmanage",true);
            itemStaffmanage.visible = false;
            itemDataList.add(itemStaffmanage);
            SettingItemData itemShopContractSetup = new SettingItemData(false, "门店电子合同设置", "", "ContractSetup");
            itemShopContractSetup.visible = false;
            itemShopContractSetup.param = new HashMap<>(1);
            itemShopContractSetup.param.put("organizationType", 2);
            itemDataList.add(itemShopContractSetup);

            SettingItemData itemMore = new SettingItemData(true, "更多", AppUtils.getVersionName(this), "");
            itemMore.click = () -> {
                ARouter.getInstance().build("/jzj/SettingMore")
                        .navigation();
            };
            itemDataList.add(itemMore);
            // The invite row exists only in these two app variants, and its reward hint is shown
            // only outside the custom shell.
            if(ConfigConstant.isBm001JZJApp() || ConfigConstant.isJZJCustomShell()){
                SettingItemData itemInvite = new SettingItemData(false, "邀请朋友下载软件", !ConfigConstant.isJZJCustomShell()?"邀请得积分":"", "");
                itemInvite.click = () -> {
                    showShareDownload();
                };
                itemDataList.add(itemInvite);
            }

            SettingItemData itemPermissionSetting = new SettingItemData(false, "系统权限管理", "", "");
            itemPermissionSetting.click = () -> {
                ARouter.getInstance().build("/jzj/AppPermissionManage").navigation();
            };
            itemDataList.add(itemPermissionSetting);
            SettingItemData itemContactServerAndFeedback = new SettingItemData(true, "联系售后/反馈问题", "", "ContactServerAndFeedback",true);
            itemDataList.add(itemContactServerAndFeedback);

            mPermissionItemList = new ArrayList<>();
            for (SettingItemData itemData : itemDataList) {
                SettingItemHolder itemHolder = new SettingItemHolder();
                // The staff row is found by its label, not its route, so renaming the label leaves
                // mStaffmanageHolder null and the employee count is never shown.
                if ("员工管理".equals(itemData.leftText)) {
                    mStaffmanageHolder = itemHolder;
                }
                mLlItemContainer.addView(itemHolder.getRootView());
                itemHolder.setData(itemData);
                mPermissionItemList.add(itemHolder);
            }
        } else {
            // 用户信息到达后按权限更新已有条目的可见性
            for (SettingItemHolder itemHolder : mPermissionItemList) {
                SettingItemData itemData = itemHolder.getData();
                // Rows are matched by their label text, so these cases must match the labels used
                // when building the rows exactly. Shop rows show for an admin or a manager (flag
                // == 1), company rows only for an admin, and other rows keep their visibility.
                switch (itemData.leftText) {
                    case "门店电子合同设置":
                    case "员工管理":
                    case "门店管理":
                        itemData.visible = mUserInfo.adminFlag == 1 || mUserInfo.managerFlag == 1;
                        break;
                    case "公司电子合同设置":
                    case "公司设置":
                        itemData.visible = mUserInfo.adminFlag == 1;
                        break;
                    default:
                        break;
                }
            }
            // Views are refreshed only after every row's visibility has been set.
            for (SettingItemHolder itemHolder : mPermissionItemList) {
                itemHolder.refreshView();
            }
        }
    }

    private void showShareDownload() {
        try {
            MainShop shopInfo = UserInfoServiceProxyImpl.getShopInfo();
            if (null == shopInfo) {
                return;
            }

            Runnable shareLaterCallback = new Runnable() {
                @Override
                public void run() {
                    // The share reward is only granted in the main app, not in the custom shell.
                    if (ConfigConstant.isBm001JZJApp() && !ConfigConstant.isJZJCustomShell() ) {
                        PublicBizManager.shareAddIntegrateAward(12);
                    }
                }
            };
            String shareTitle;
            shareTitle = (!ConfigConstant.isJZJCustomShell()?"示例应用":AppUtils.getAppName(this));

            //分享内容
            String shareContent;
            shareContent=(!ConfigConstant.isJZJCustomShell()?"免费的，赚钱的，好用的家政企业管理软件，40000+家政企业都在用！":"赚钱的，好用的家政企业管理软件");


            //分享icon图标
            String shareIconImage;
            // Outside the custom shell the shop logo is used, falling back to a default image when
            // it is empty; the custom shell always uses its own logo.
            shareIconImage=(!ConfigConstant.isJZJCustomShell()?(!TextUtils.isEmpty(shopInfo.getLogoUrl())?shopInfo.getLogoUrl():"https://assets.example/arena/arenaimg/prod/frame/defaultqy1.png"):BasisConfigConstant.JZJ_SHELL_APK_LOGO);


            //可跳转的链接
            String shareSkipLink;
            // The suffix is appended as-is, so the route value has to end in a query separator for
            // it to form a parameter.
            shareSkipLink=(!ConfigConstant.isJZJCustomShell()?H5RouteHelper.getInstance().getH5Route("inviteFriendsDownUrl") + "source=invite":BasisConfigConstant.JZJ_SHELL_APK_DOWNLOAD_URL);


            List<ShareBtnData> shareBtnDataList = new ArrayList<>(8);
            ShareBtnData shareBtnData = new ShareBtnData();
            shareBtnData.name = "分享微信";
            shareBtnData.icon = "https://assets.example/ehomeresource/appimage/weixin.png";
            shareBtnData.shareContentData = new ShareContentData();
            shareBtnData.shareContentData.platform = "WEIXIN";
            shareBtnData.shareContentData.shareType = 4;
            shareBtnData.shareContentData.title = shareTitle;
            shareBtnData.shareContentData.content = shareContent;
            shareBtnData.shareContentData.image = shareIconImage;
            shareBtnData.shareContentData.url = shareSkipLink;
            shareBtnData.shareContentData.shareLaterCallback = shareLaterCallback;
            shareBtnDataList.add(shareBtnData);

            shareBtnData = new ShareBtnData();
            shareBtnData.name = "分享朋友圈";
            shareBtnData.icon = "https://assets.example/ehomeresource/appimage/pengyouquan.png";
            shareBtnData.shareContentData = new ShareContentData();
            shareBtnData.shareContentData.platform = "WEIXIN_CIRCLE";
            shareBtnData.shareContentData.shareType = 4;
            shareBtnData.shareContentData.title = shareTitle;
            shareBtnData.shareContentData.content = shareContent;
            shareBtnData.shareContentData.image = shareIconImage;
            shareBtnData.shareContentData.url = shareSkipLink;
            shareBtnData.shareContentData.shareLaterCallback = shareLaterCallback;
            shareBtnDataList.add(shareBtnData);

            //短信带上内容和跳转的链接
            shareContent = shareContent+shareSkipLink;
            shareBtnData = new ShareBtnData();
            shareBtnData.name = "短信";
            shareBtnData.icon = "https://assets.example/ehomeresource/appimage/msm_icon.png";
            shareBtnData.shareContentData = new ShareContentData();
            shareBtnData.shareContentData.platform = "MSM";
            shareBtnData.shareContentData.url = "";
            shareBtnData.shareContentData.content = shareContent;
            shareBtnData.shareContentData.shareLaterCallback = shareLaterCallback;
            shareBtnDataList.add(shareBtnData);

            if (shareBtnDataList.size() == 0) {
                return;
            }

            // The popup is attached to whatever activity is in front at that moment, not
            // necessarily this one.
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = ArenaBaseActivity.getForegroundActivity();
                    new XPopup.Builder(activity)
                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，建议设置
                            .moveUpToKeyboard(false)
                            .autoFocusEditText(false)
                            .dismissOnTouchOutside(false)
                            .enableDrag(false)
                            .asCustom(new SharePopup(activity
                                    , shareBtnDataList, "取消"
                                    , 3
                                    , null, null))
                            .show();
                }
            });
        } catch (Exception e) {
        }
    }

    private void showSystemService(){
        if(null != mSystemService){
            String url = mSystemService.headImg;
            // With the application context, the image request is not tied to this activity's
            // lifecycle. An empty headImg falls back to the default picture.
            Glide.with(UIUtils.getContext())
                    .load(TextUtils.isEmpty(url) ? "http://assets.example/ehomecloud/img/service-head.png" : url)
                    .into(mIvHeadPhoto);
            mTvServerName.setText("专属售后经理:" + mSystemService.name);
            // With no job number the text view keeps whatever the layout gave it.
            if(!TextUtils.isEmpty(mSystemService.jobNumber)){
                mTvServerNumber.setText("工号:" + mSystemService.jobNumber);
            }
        }

    }

    private void showEmpSize(){

        // The permission rows are built on the UI thread inside loadData before this callback can
        // be posted, so the holder normally exists by now.
        if(null != mStaffmanageHolder){
            SettingItemData itemData = mStaffmanageHolder.getData();
            // For example, a total of 25 gives "共25个".
            itemData.rightText = String.format("共%d个", mEmployeeTotal);
            mStaffmanageHolder.refreshView();
        }
    }


    @SuppressLint("CheckResult")
    private void isOpenTv() {
        try {
            RetrofitServiceManager.getInstance()
                    .create(IHomeWorkspaceApiService.class)
                    .isOpenTv()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse data) {
                            if (null != data && null != data.data) {
                                try {
                                    // A non-boolean value throws here and is ignored. The scan
                                    // button is only ever made visible, never hidden again.
                                    boolean isOpen = (Boolean) data.data;
                                    if (isOpen) {
                                        mScanBtn.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {}
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }
}
