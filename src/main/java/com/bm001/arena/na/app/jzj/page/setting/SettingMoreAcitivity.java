package com.bm001.arena.na.app.jzj.page.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.base.bean.SettingItemData;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.base.holder.setting.SettingItemHolder;
import com.bm001.arena.na.app.base.update.AppManager;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.CompanySoftVersion;
import com.bm001.arena.na.app.jzj.bean.SystemService;
import com.bm001.arena.na.app.jzj.http.api.IUserApiService;
import com.bm001.arena.na.app.jzj.notification.AppRuntimeNotificationHelper;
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
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.qrcode.QRCodeUtil;
import com.bm001.arena.widget.message.MessageManager;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SettingMoreAcitivity extends ArenaBaseActivity {

    private int mEmployeeTotal;
    private ImageView mIvDownloadQrcode;
    private String mDownloadQrcodeUrl;
    private boolean mShow;
    private SystemService mSystemService;
    private CompanySoftVersion mCompanySoftVersion;
    public static boolean mRefreshPage;
    private LinearLayout mLlItemContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before showPermissionItem, because it assigns mLlItemContainer, which
        // showPermissionItem clears and fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_more);

        initView();
        showPermissionItem();
        // A custom shell has a fixed download URL and renders at once. The main app fetches it
        // over the network first. Any other app kind never sets a URL, so no QR code is shown.
        if (ConfigConstant.isJZJCustomShell()) {
            mDownloadQrcodeUrl = BasisConfigConstant.JZJ_SHELL_APK_DOWNLOAD_URL;
            showData();
        } else if (ConfigConstant.isBm001JZJApp()) {
            loadData();
        }
    }

    private void initView() {
        findViewById(com.bm001.arena.basis.R.id.iv_page_back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_page_title)).setText("更多");

        mIvDownloadQrcode = findViewById(R.id.iv_download_qrcode);
        TextView tvDownloadHint = findViewById(R.id.tv_download_hint);
        String appName = AppUtils.getAppName(this);
        tvDownloadHint.setText(String.format("扫码下载%sAPP", appName));

        // The header block and the app name appear only for these two app kinds.
        mShow = ConfigConstant.isBm001JZJApp() || ConfigConstant.isJZJCustomShell();
        // 头部
        findViewById(R.id.ll_head_container).setVisibility(mShow ? View.VISIBLE : View.GONE);
        ((TextView) (findViewById(R.id.tv_app_version))).setText("V" + AppUtils.getVersionName(this));
        TextView tvShopName = findViewById(R.id.tv_shop_name);
        MainShop mainShop = UserInfoServiceProxyImpl.getShopInfo();
        if (mainShop != null) {
            tvShopName.setText(mainShop.name);
        }
        TextView tvAppName = findViewById(R.id.tv_app_name);
        tvAppName.setVisibility(mShow ? View.VISIBLE : View.GONE);
        if (mShow) {
            // A custom shell shows its own app name; the main app shows a fixed label.
            tvAppName.setText(ConfigConstant.isJZJCustomShell() ? appName : "斑马家政加");
        }
        // 更新按钮
        View llUpdateBtn = findViewById(R.id.ll_update_btn);
        llUpdateBtn.setOnClickListener(view -> AppManager.getInstance().checkAppUpdate());
        // A long press opens the update-mode popup instead of the plain update check.
        llUpdateBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showUpdateChoose();
                return false;
            }
        });

        mLlItemContainer = findViewById(R.id.ll_container);
    }

    /**
     * The request runs off the main thread. If the response or its data is null,
     * mDownloadQrcodeUrl stays unset and showData draws nothing.
     */
    private void loadData() {
        // 二维码
        ThreadManager.getLongPool().execute(() -> {
            SimpleResponseData<String> urlResponseData =
                    BizNetworkHelp.getInstance().postHttp("/core/appversion/downloadUrl", String.class);
            if (urlResponseData != null && urlResponseData.data != null) {
                mDownloadQrcodeUrl = urlResponseData.data;
            }
            // Views may only be touched on the UI thread. The isFinishing check skips the image
            // load when the page is already closing.
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    showData();
                }
            });
        });
    }

    private void showPermissionItem() {
        // Clearing first lets this method run again without duplicating rows.
        mLlItemContainer.removeAllViews();
        // 7 is only the starting capacity; the list grows if more items are added.
        List<SettingItemData> list = new ArrayList<>(7);
        if (ConfigConstant.isBm001JZJApp()) {
            // 帮助
            SettingItemData settingItemData =
                    new SettingItemData(false, "帮助", "", "", true);
            settingItemData.click = () -> {
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.requestOpenPage("NewHelpCenter", "帮助中心");
                }
            };
            list.add(settingItemData);
        }


        // Push settings, privacy policy, account deletion and restart exist only for these two app
        // kinds. Their order here is the on-screen order.
        if (ConfigConstant.isBm001JZJApp() || ConfigConstant.isG00001App()) { // 推送消息设置
            SettingItemData settingItemData =
                    new SettingItemData(false, "推送消息设置", "", "", false);
            settingItemData.click = () -> ARouter.getInstance()
                    .build("/baseApp/NotificationSetting")
                    .navigation();
            list.add(settingItemData);
            // 隐私政策
            SettingItemData privacyPoliciesData =
                    new SettingItemData(false, "隐私政策", "", "", true);
            privacyPoliciesData.click = () -> ARouter.getInstance()
                    .build("/baseApp/normalWebView")
                    .withString("title", "隐私政策")
                    .withString("url", ConfigConstant.getInstance().mPrivacyPolicy)
                    .navigation();
            list.add(privacyPoliciesData);
            // 只有指定账号显示注销功能
            UserInfoService mUserService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
            if (mUserService != null) {
                IUserInfoStandard userInfo = mUserService.getUserInfo();
                // Account deletion is offered only to the single login account compared here. A
                // missing user service or user info hides it.
                if (userInfo != null && "19900000000".equals(userInfo.getLoginAccout())) {
                    // 注销账号
                    SettingItemData accountLogoutData =
                            new SettingItemData(false, "注销账号", "", "", true);
                    accountLogoutData.click = () -> {
                        MessageManager.showDialog(0, "注销账号", "注销账号后将清空所有信息和数据，该账户将无法再注册登录。" +
                                        "您确定要注销吗?", () -> logoutAccount(), "确定", true, null,
                                "再想想");
                    };
                    list.add(accountLogoutData);
                }
            }
            // 重启APP
            SettingItemData refreshAppData =
                    new SettingItemData(false, "重启APP", "", "", true);
            refreshAppData.click = () -> UpdateModeChoosePopup.updateBundle();
            list.add(refreshAppData);
        }


        // Each holder's view is attached to the container before its data is bound.
        for (SettingItemData data : list) {
            SettingItemHolder itemHolder = new SettingItemHolder();
            mLlItemContainer.addView(itemHolder.getRootView());
            itemHolder.setData(data);
        }
    }

    /**
     * The request runs on the IO scheduler and its result is delivered on the main thread.
     * Exceptions while creating or subscribing are caught and dropped.
     */
    public void logoutAccount() {
        try {
            IUserApiService iUserApiService = RetrofitServiceManager.getInstance().create(IUserApiService.class);
            iUserApiService.logoutAccount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {

                        @Override
                        public void onSuccess(NetBaseResponse netBaseResponse) {
                            // Local logout and notification cleanup happen only when the server
                            // reports success. A failed response leaves the session untouched.
                            if (netBaseResponse.isSuccess()) { // 注销成功
                                UserInfoService mUserService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
                                if (mUserService != null) {
                                    mUserService.logout(0);
                                }
                                AppRuntimeNotificationHelper.getInstance().clear();
                            }
                        }
                    });

        } catch (Exception e) {
        }
    }

    /** 显示更新选择 */
    private void showUpdateChoose() {
        new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(new UpdateModeChoosePopup(this)).show();
    }


    /** 填充数据 */
    private void showData() {
        // A null or empty URL leaves the QR image view as it is.
        if (!TextUtils.isEmpty(mDownloadQrcodeUrl)) {
            if (ConfigConstant.isJZJCustomShell()) {
                mIvDownloadQrcode.setImageBitmap(QRCodeUtil.createQRImage(mDownloadQrcodeUrl, 300, 300, 2));
            } else if (ConfigConstant.isBm001JZJApp()) {
                Glide.with(UIUtils.getContext()).load(mDownloadQrcodeUrl).into(mIvDownloadQrcode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 处理应用内部通知
        if (CacheApplication.getInstance().readFastKVCache("appInnerNotifiEnable", boolean.class, true).booleanValue()) {
            if (!AppRuntimeNotificationHelper.getInstance().mOpenAppRuntimeNotification) {
                AppRuntimeNotificationHelper.getInstance().createAppRuntimeNotification(null);
            }
        } else {
            if (AppRuntimeNotificationHelper.getInstance().mOpenAppRuntimeNotification) {
                AppRuntimeNotificationHelper.getInstance().clear();
            }
        }
    }
}
