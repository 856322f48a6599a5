package com.bm001.arena.na.app.jzj.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.na.app.jzj.developer.DeveloperManager;
import com.bm001.arena.na.app.jzj.http.api.IHomeWorkspaceApiService;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomeFragment;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePage;
import com.bm001.arena.na.app.jzj.page.home.workspace.ServerPopup;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.IRNRequestOpenPageIntercept;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.web.WebService;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lxj.xpopup.XPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Intercepts RN page-open requests for routes handled natively. Returning true consumes the
 * request so RN does not open the page itself.
 */
public class JZJRNRequestOpenPageIntercept implements IRNRequestOpenPageIntercept {
    @Override
    public boolean requestOpenPage(String pageName, String pageTitle, Map<String, Object> dataMap, String pageReference) {
        if (pageName.startsWith("rn://ExclusiveServer")) {
            new XPopup.Builder(ArenaBaseActivity.getForegroundActivity())
                    .isDestroyOnDismiss(true)
                    .maxWidth(UIUtils.getScreenWidth())
                    .asCustom(new ServerPopup(ArenaBaseActivity.getForegroundActivity()))
                    .show();
            UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "ExclusiveServer");
            return true;
        }
        // Both test schemes go to the developer manager with the full page name and title.
        if (pageName.startsWith("test_na://") || pageName.startsWith("test_h5://")) {
            DeveloperManager.getInstance().handlerTestAction(pageName, pageTitle);
            return true;
        }
        if ("rn://microsite".equals(pageName)) {
            ARouter.getInstance().build("/jzj/Microsite").navigation();
            UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "microsite");
            return true;
        }
        // The request is consumed even when no web service is registered, in which case nothing
        // opens.
        if ("rn://helpCenter".equals(pageName)) {
            WebService webService = (WebService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.WEB);
            if (webService != null) {
                webService.requestOpenPage("helpCenter", "帮助中心", null, null);
            }
            return true;
        }
        if ("rn://setting".equals(pageName)) {
            // Flags the setting data and marks the client clue page to refresh on resume before
            // navigating, so changes made in settings show on return.
            BusDataOperationHandler.getInstance().addDataModifgFlag("setting");
            HomeFragment.needPageOnResumeRefresh(HomePage.clientClue);
            ARouter.getInstance().build("/jzj/Setting").navigation();
            return true;
        }
        if ("rn://scanQrcode".equals(pageName)) {
            // The foreground activity is cast to FragmentActivity for the permission request. The
            // scan starts only after storage and camera permissions are granted.
            Activity activity = ArenaBaseActivity.getForegroundActivity();
            PermissionTool.checkPermission((FragmentActivity) activity, "扫描二维码需要授权读写存储卡和相机权限", "扫描二维码需要授权读写存储卡和相机权限", new Runnable() {
                @Override
                public void run() {
                    doScan(activity);
                }
            }, null, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
            return true;
        }
        return false;
    }

    /**
     * The result handler is set on the foreground activity before the scan starts with request
     * code 1. That is the code the handler checks, so the two must stay equal.
     */
    private static void doScan(Activity activity) {
        ((ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity()).setCustomActivityResult(new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 1) {
                    if (data == null) {
                        return;
                    }
                    HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
                    if (hmsScan == null) {
                        return;
                    }
                    String scanResulString = hmsScan.getOriginalValue();
                    if (TextUtils.isEmpty(scanResulString)) {
                        return;
                    }
                    if (scanResulString.startsWith("bmplus://") || scanResulString.startsWith("bmplusehome://")) {
                        Uri uri = Uri.parse(scanResulString);
                        String scheme = uri.getScheme();
                        String host = uri.getHost();
                        String path = uri.getPath();
                        Set<String> keys = uri.getQueryParameterNames();
                        Map<String, Object> dataMap = null;
                        // Query parameters become the data map, and null is passed when there are
                        // none. Each key keeps only its first value.
                        if (keys != null && keys.size() != 0) {
                            dataMap = new HashMap<>(keys.size());
                            for (String key : keys) {
                                dataMap.put(key, uri.getQueryParameter(key));
                            }
                        }
                        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                        if (rnService != null) {
                            rnService.requestOpenPage(host + "://" + path.replace("/", ""), "", dataMap);
                        }
                    } else {
                        // Any other non-empty scan result is sent as the secret for QR-code login.
                        scanQrcodeLogin(scanResulString);
                    }
                }
            }
        });
        ScanUtil.startScan(activity, 1, new HmsScanAnalyzerOptions.Creator().create());
    }

    /**
     * Shows the server message on failure, a success toast otherwise, and a retry prompt on a
     * network error. Exceptions while building the request are swallowed.
     */
    private static void scanQrcodeLogin(String secret) {
        try {
            Map<String, Object> params = new HashMap<>(1);
            params.put("secret", secret);
            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class)
                    .scanQrcodeLogin(RetrofitServiceManager.getInstance().getRequestBody(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {
                            if (response == null || !response.isSuccess()) {
                                UIUtils.showToastShort(TextUtils.isEmpty(response.msg) ? "" : response.msg);
                            } else {
                                UIUtils.showToastShort("扫码登录成功");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            UIUtils.showToastShort("登录失败，请重新扫码");
                        }
                    });
        } catch (Exception e) {

        }
    }
}
