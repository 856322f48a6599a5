package com.bm001.arena.android.print;

import android.Manifest;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.permission.PermissionsChecker;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.message.AlertPopup;
import com.bm001.arena.widget.message.AlertPopupConfig;
import com.bm001.arena.widget.message.MessageManager;
import com.bumptech.glide.Glide;
import com.evbelor.cp4lib.CP4Helper;
import com.evbelor.cp4lib.CP4Printer;
import com.evbelor.cp4lib.data.ErrStatus;
import com.evbelor.cp4lib.data.ResultData;
import com.evbelor.cp4lib.exception.CustomerCodeException;
import com.evbelor.cp4lib.listener.AuthorizationListener;
import com.evbelor.cp4lib.listener.ConnectListener;
import com.evbelor.cp4lib.listener.PrintListener;
import com.evbelor.cp4lib.listener.ResultListener;
import com.evbelor.cp4lib.listener.UpdateProgressListener;
import com.evbelor.cp4lib.utils.CP4Discovery;
import com.evbelor.cp4lib.utils.MyUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

/**
 * Preview and Wi-Fi print page. It discovers printers, links to the cached one by name prefix,
 * sends the image and tracks print status through CP4Helper callbacks.
 */
public class PrintPreviewActivity extends ArenaBaseActivity {
    private static final String TAG = "PrintPreviewActivity";

    private CP4Printer mDevice;
    private List<CP4Printer> mCP4PrinterArrayList = new ArrayList<>();
    private boolean mPrintDeviceLinkSuccess;

    @Autowired(name = "imageUrl")
    public String imageUrl;  // 待打印的图片地址

    /**
     * Progress flags for one print job, in the order start, print, finish. They are written by the
     * status listener and read by the polling loop and the popup.
     */
    private PrintProcess mPrintProcess = new PrintProcess(false, false, false);
    private Disposable disposable = null;
    private CP4Discovery mCP4Discovery = new CP4Discovery();  // 发现打印机类
    private PrintDeviceInfo mCachePrintDeviceInfo;

    private BasePopupView mLinkLoading;  // wifi 连接中...
    private PrintingPopup mPrintingPopup;  //正在打印中 ...

    private boolean isPrinting;
    private boolean mOpenControlDebug;

    /**
     * Each field holds a pending delayed task so it can be cancelled. Most clear themselves when
     * they run.
     */
    private Runnable mCheckPrintingPopupDismissTask, mCheckPrintStateCallback, mWifiLinkCheckTask, mCheckPrintImageWorkTask;

    private boolean mOpenPrintDeviceManagePage;

    private TextView mTvLinkState;
    private IconFontTextView mIftvLinkStatePoint;
    private View mPrintBtn;
    private int mLastPrintErrorCode;
    private String mPrintImageLocalPath;  // 待打印的图片本地地址
    // 一进页面就开始自动连接wifi的重试次数，每5秒重试一次，默认尝试连接5次，每次5秒，超过5次，页面内提供重新连接wifi打印设备
    private int mAutoLinkRetrySize = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_preview);

        ImageView ivImage = findViewById(R.id.iv_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
        // 宽度为屏幕宽度减去两侧间距
        layoutParams.width = (int) (UIUtils.getScreenWidth() - UIUtils.getDip10() * 2.4);
        // 按出图宽高比计算高度
        layoutParams.height = (int) (layoutParams.width * 1.4496753f);
        ivImage.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(UIUtils.getContext()).load(imageUrl).into(ivImage);
        }

        mIftvLinkStatePoint = findViewById(R.id.tv_link_state_point);
        mTvLinkState = findViewById(R.id.tv_link_state);

        mTvLinkState.setOnClickListener(v -> openDeviceManage());

        mPrintBtn = findViewById(R.id.ll_print_btn);
        // The print button stays half transparent and disabled until the connection completes.
        mPrintBtn.setAlpha(0.5f);
        mPrintBtn.setEnabled(false);
        mPrintBtn.setOnClickListener(v -> {
            // Tapping does nothing without an image, a chosen printer and a completed connection.
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            if (mDevice == null) {
                return;
            }
            if (!mPrintDeviceLinkSuccess) {
                return;
            }

            // 将清理任务结束掉....
            if (mCheckPrintingPopupDismissTask != null) {
                UIUtils.removeCallbacks(mCheckPrintingPopupDismissTask);
                mCheckPrintingPopupDismissTask = null;
            }

            mPrintingPopup = new PrintingPopup(PrintPreviewActivity.this) {
                @Override
                protected void onShow() { //进度列表展示的时候会走这里
                    // The print button stays disabled while the popup is shown. onDismiss enables
                    // it again and clears isPrinting, which also stops the polling loop in
                    // doPrintImage.
                    mPrintBtn.setEnabled(false);
                    // One-shot check. It runs on the next PR_Idle status and is then cleared.
                    // Printing is offered only when no start, print or finish flag is set.
                    mCheckPrintStateCallback = () -> {
                        if (!mPrintProcess.start && !mPrintProcess.print && !mPrintProcess.printFinish) {  //状态全false
                            mPrintingPopup.ifCanPrint();
                        }
                    };
                    // The reply to this request arrives through onPrintStatus, which is what
                    // triggers mCheckPrintStateCallback.
                    CP4Helper.INSTANCE.getDevStatus();
                }

                @Override
                protected void onDismiss() {
                    super.onDismiss();
                    mPrintBtn.setEnabled(true);
                    isPrinting = false;
                }
            };
            new XPopup.Builder(PrintPreviewActivity.this)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .dismissOnBackPressed(false)
                    .enableDrag(false)
                    .asCustom(mPrintingPopup)
                    .show();
        });

        // 查询本地缓存的打印机设备信息
        readDeviceInfo(true);

        startInitAndWiFiLink();

    }

    private void checkConnectState(View v) {
        if (mDevice == null) {
            return;
        }
        if (CP4Helper.INSTANCE.isConnect()) {
            UIUtils.showToastShort("connected");
        } else {
            UIUtils.showToastShort("disconnect");
        }
    }

    private void disconnectPrinter(View v) {
        if (mDevice == null) {
            return;
        }
        CP4Helper.INSTANCE.disconnect();
        UIUtils.showToastShort("disconnect");
    }

    private void showSerialNumber(View v) {
        if (mDevice == null) {
            return;
        }
        UIUtils.showToastShort("sn=" + CP4Helper.INSTANCE.getSN());
    }

    private void refreshDevStatus(View v) {
        if (mDevice == null) {
            return;
        }
        clearText();
        CP4Helper.INSTANCE.getDevStatus();
    }

    private void requestPrintByIp(View v) {
        if (mDevice == null) {
            return;
        }
        clearText();
        CP4Helper.INSTANCE.requestPrint(getWifiIpAddress().getBytes()); //发送本机ip地址
    }

    private void openDeviceManage() {
        mOpenPrintDeviceManagePage = true;
        ARouter.getInstance().build("/print/PrintDeviceManage").navigation();
    }

    /**
     * 显示 连接加载中提示
     */
    private void showLinkLoading() {
        // A single loading popup is reused, and a call while it is visible does nothing.
        if (mLinkLoading != null && mLinkLoading.isShow()) {
            return;
        }
        if (mLinkLoading == null) {
            mLinkLoading = new XPopup.Builder(this)
                    .dismissOnBackPressed(true)
                    .isLightNavigationBar(true)
                    .hasShadowBg(false)
                    .asLoading("连接中...", LoadingPopupView.Style.ProgressBar)
                    .show();
        } else {
            mLinkLoading.show();
        }
    }

    private void startInitAndWiFiLink() {
        List<String> permissionList;
        // Wi-Fi and location permissions are requested only from Android N on. Below that the list
        // is empty and linking starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            permissionList = Arrays.asList(Manifest.permission.CHANGE_WIFI_STATE,Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE,Manifest.permission.ACCESS_NETWORK_STATE)
                    .stream().collect(Collectors.toList());
        } else {
            permissionList = new ArrayList<>();
        }
        //检查是否有权限
        if (PermissionsChecker.lacksPermission(permissionList.toArray(new String[0]))) {
            AlertPopupConfig config = new AlertPopupConfig();
            config.title = AppUtils.getAppName(this) + "需要下列权限";
            config.descCustomView = R.layout.alert_custom_view_wifi;  //WiFi权限说明视图
            config.needCancelBtn = false;
            config.okBtnName = "去授权";
            config.okCallback = () ->
                    PermissionTool.checkPermission(this, "WiFi连接打印机设备需要授权以下权限",
                            "WiFi连接打印机设备需要授权以下权限", this::initAndWiFiLink, () -> {
                                //未授权时不处理
                            }, permissionList.toArray(new String[0]));
            AlertPopup.alert(config);
        } else {
            initAndWiFiLink();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //没有缓存的打印设备信息时，重新读取并连接
        if (mCachePrintDeviceInfo == null) {
            readDeviceInfo(false);
            startInitAndWiFiLink();
        }
    }

    public void printImage() {
        // 判断是否为网络图片
        if (imageUrl.startsWith("https:") || imageUrl.startsWith("http:")) { // 网络图片下载到本地后再打印
            FileUtil.doDownloadFileToSave(imageUrl, "jpg", false, false, new FileUtil.ISaveImageToAblumCallback() {
                @Override
                public void success(String localPath) {
                    doPrintImage(localPath);
                }

                @Override
                public void error(String errorMsg) {
                    showErrorInfo("加载打印图片失败请重试", true);
                }
            });
        } else {  // 本地路径直接打印，打印完成后不做清理
            doPrintImage(imageUrl);
        }
    }

    private void doPrintImage(String localImagePath) {
        mPrintImageLocalPath = localImagePath;
        ThreadManager.getShortPool().execute(() -> {
            // The file is read and sent on a pool thread. Status updates arrive through the
            // listeners set in getPrinterStatus.
            byte[] imageData = MyUtil.fileToByteArray(localImagePath);
            if (CP4Helper.INSTANCE.print(imageData)) {
                setText(R.id.tv_print_status, "print: send finish");

                // isPrinting becomes true only after the printer accepts the data. The errors and
                // idle watchdog rely on it.
                isPrinting = true;  // 发送打印命令后即为正在打印
                // The loop ends in three ways: the flags complete, isPrinting is cleared (popup
                // onDismiss, or showErrorInfo with reset), or the popup is hidden. If
                // mPrintingPopup is null, only the first two apply.
                while (isPrinting) {
                    // 打印弹窗已关闭，停止轮询
                    if (mPrintingPopup != null && !mPrintingPopup.isShow()) {
                        return;
                    }

                    clearText();
                    CP4Helper.INSTANCE.getDevStatus();

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }

                    // A job counts as done only after the listener has set all three flags: start
                    // (2), a colour or precoat pass (3 to 6), and finish (7 or 15). The flags
                    // are written from the printer callback while this loop reads them, so they
                    // are checked once per second after each status request.
                    if (mPrintProcess.start && mPrintProcess.print && mPrintProcess.printFinish) {
                        //依次经历开始、打印中、打印结束才算打印完成
                        isPrinting = false;
                        if (mPrintingPopup != null) {
                            mPrintingPopup.setProgressInfo(mPrintProcess, 7);  // 7:打印完成
                        }
                        //然后重置
                        mPrintProcess = new PrintProcess(false, false, false);
                    }
                }
            } else {
                showErrorInfo("发送打印图片数据异常，请重试！", true);
            }
        });
    }

    private void clearText() {
    }

    private void onPlaceholderClick(View v) { //占位
    }

    private void clearTextViews() {
        if (isFinishing()) {
            return;
        }
        ((TextView) findViewById(R.id.tv_battery)).setText("");
        ((TextView) findViewById(R.id.tv_version)).setText("");
        ((TextView) findViewById(R.id.tv_print_status)).setText("");
        ((TextView) findViewById(R.id.tv_error_status)).setText("");
        ((TextView) findViewById(R.id.tv_sn)).setText("");
        ((TextView) findViewById(R.id.tv_send_progress)).setText("");
        ((TextView) findViewById(R.id.tv_update_progress)).setText("");
        ((TextView) findViewById(R.id.tv_robbin_end)).setText("");
        ((TextView) findViewById(R.id.tv_approval)).setText("");
    }

    private void readDeviceInfo(boolean needOpenPrintDeviceManagePage) {
        // The chosen printer is stored as JSON under "PrintDeviceInfo". An empty default means no
        // printer has been chosen.
        String cacheSelectInfo = CacheApplication.getInstance().readFastKVCache("PrintDeviceInfo", String.class, "");
        if (!TextUtils.isEmpty(cacheSelectInfo)) {
            mCachePrintDeviceInfo = JSON.parseObject(cacheSelectInfo, PrintDeviceInfo.class);
        } else {  // 打开打印机配置页面，并进行设备选择
            if (needOpenPrintDeviceManagePage) {
                // This opens the manage page only from onCreate. onResume passes false to avoid
                // opening it a second time.
                ARouter.getInstance().build("/print/PrintDeviceManage").navigation();
            }
        }
    }

    private void initAndWiFiLink() {
        // 没有缓存的打印设备信息时不进行连接
        if (mCachePrintDeviceInfo == null) {
            return;
        }
        UIUtils.postDelayed(() -> doInitAndWiFiLink(), 1000);  // 延迟1秒后开始连接
    }

    private void doInitAndWiFiLink() {
        // 打开wifi连接中提示
        showLinkLoading();

        // 5秒后检查是否发现了打印设备，未发现则重试
        UIUtils.postDelayed(mWifiLinkCheckTask = () -> {
            // Any discovered printer ends the checks, even one whose name does not match the
            // cached device.
            if (!mCP4PrinterArrayList.isEmpty()) { // 已发现设备
                mWifiLinkCheckTask = null;
                mLinkLoading.dismiss();
                return;
            }
            if (mDevice == null) {

                if (mAutoLinkRetrySize != 0) {
                    mAutoLinkRetrySize--;
                    // 尝试重连
                    mCP4Discovery.stopDiscovery();
                    // 重新开始发现设备
                    startDiscovery();
                    UIUtils.postDelayed(mWifiLinkCheckTask, 5 * 1000);
                    return;
                }

                mWifiLinkCheckTask = null;

                Activity activity = getForegroundActivity();
                // The alert is shown only when this page is still in front and not finishing.
                if ((activity instanceof PrintPreviewActivity) && !activity.isFinishing()) {
                    AlertPopupConfig config = new AlertPopupConfig();
                    config.title = "提示";
                    config.desc = "未发现打印设备，请重新打开页面！";
                    config.needCancelBtn = true;
                    config.cancelBtnName = "重新连接";
                    config.cancelCallback = () -> {
                        doInitAndWiFiLink();
                    };
                    config.okBtnName = "我知道了";
                    config.okCallback = new Runnable() {
                        @Override
                        public void run() {

                        }
                    };
                    AlertPopup.alert(config);
                }

            }
        }, 1000 * 5);

        startDiscovery();

    }

    private void startDiscovery() {
        mCP4Discovery.startDiscovery(new CP4Discovery.FindListener() {
            @Override
            public void onFound(CP4Printer cp4Printer) {
                // Finds can arrive repeatedly, so the list lock keeps the add and the duplicate
                // check together. A printer already in the list is not added again.
                synchronized (mCP4PrinterArrayList) {
                    if (!mCP4PrinterArrayList.contains(cp4Printer)) {
                        mCP4PrinterArrayList.add(cp4Printer);
                    }
                    UIUtils.runInMainThread(() -> { // 添加打印机到可配置打印列表中
                        if (!mCP4PrinterArrayList.isEmpty() && mDevice == null && mCachePrintDeviceInfo != null) {
                            //从发现的设备中找到缓存的打印机
                            synchronized (mCP4PrinterArrayList) {
                            for (CP4Printer item : mCP4PrinterArrayList) {
                                // Names are compared by the text before the first "-", ignoring
                                // case. For example, "ABC-01" matches "abc-99". A name without "-"
                                // is compared whole.
                                if (item.getName().split("-")[0].equalsIgnoreCase(mCachePrintDeviceInfo.name.split("-")[0])) {
                                    // Discovery is stopped before connecting, and the connect is
                                    // delayed by 500 ms. The return means only the first matching
                                    // printer is used.
                                    mCP4Discovery.stopDiscovery();
                                    UIUtils.postDelayed(() -> wifiLinkPrintDevice(item), 500);
                                    return;
                                }
                            }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * wifi 连接设备操作
     *
     * @param cp4Printer 要连接的打印机
     */
    private void wifiLinkPrintDevice(CP4Printer cp4Printer) {
        // With no address, mDevice stays null and no connection is attempted. The alert offers the
        // device manage page.
        if (TextUtils.isEmpty(cp4Printer.getAddr())) {
            // 如果ip为空，提示检查wifi
            UIUtils.runInMainThread(() -> {
                if (isFinishing()) {
                    return;
                }
                AlertPopupConfig config = new AlertPopupConfig();
                config.title = "连接失败";
                config.desc = "请检查打印机WIFI网络是否配置正确(名称和密码需要都正确)";
                config.needCancelBtn = true;
                config.cancelBtnName = "取消";
                config.okBtnName = "重新检查配置";
                config.okCallback = () -> {
                    openDeviceManage();
                };
                AlertPopup.alert(config);
            });
            return;
        }

        // mDevice is set before the connection check, so an existing connection is reused without
        // reaching the completion branch that enables the print button.
        mDevice = cp4Printer;
        if (CP4Helper.INSTANCE.isConnect()) {
            return;
        }
        // A true result from connectPrinter completes the stream. A false result emits "" and
        // shows the dialog. A CustomerCodeException goes to onError, and the emitter is then
        // disposed, so the later onNext is dropped.
        disposable = Observable.create(emitter -> {
            try {
                if (CP4Helper.INSTANCE.connectPrinter(mDevice.getAddr(), new ConnectListener() {
                    @Override
                    public void onConnectSuccess() {
                        UIUtils.runInMainThread(() -> {
                            if (isFinishing()) {
                                return;
                            }
                            mLinkLoading.dismiss();
                            UIUtils.showToastShort("打印机已连接");
                            // 移除延迟任务 去掉“加载中”提示
                            if (mWifiLinkCheckTask != null) {
                                UIUtils.removeCallbacks(mWifiLinkCheckTask);
                                mWifiLinkCheckTask = null;
                            }
                        });
                    }

                    @Override
                    public void onConnectFail(Exception e) {
                        UIUtils.runInMainThread(() -> {
                            if (isFinishing()) {
                                return;
                            }
                            AlertPopupConfig config = new AlertPopupConfig();
                            config.title = "连接失败";
                            config.desc = "1.请确保打印机已经开机\n2.请确保手机和打印机处于同一个WIFI网络\n3.如果还是链接失败，请尝试重新配网";
                            config.needCancelBtn = false;
                            config.okBtnName = "我知道了";
                            config.okCallback = () -> {

                            };
                            AlertPopup.alert(config);
                        });
                    }

                    @Override
                    public void onLost() {
                        //打印机断开连接的回调
                    }
                }, getResultListener())) {
                    emitter.onComplete();
                    return;
                }
            } catch (CustomerCodeException e) {
                emitter.onError(e);
            }
            emitter.onNext("");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    MessageManager.showDialog(0, "提示", "打印机连接异常，请重新打开页面！", null);
                }, throwable -> {
//                  connect error
                }, () -> {
//                  connect finish
                    getPrinterStatus();
                    UIUtils.runInMainThread(() -> {
                        mPrintDeviceLinkSuccess = true;
                        mPrintBtn.setEnabled(true);
                        mPrintBtn.setAlpha(1.0f);
                        mIftvLinkStatePoint.setTextColor(UIUtils.getColor(me.kareluo.imaging.R.color.image_color_green));
                        mTvLinkState.setText("打印机已连接");
                    });
                });
    }

    // 处理打印机返回的查询结果
    private ResultListener getResultListener() {
        return new ResultListener() {
            @Override
            public void onResult(ResultData resultData) {
                // setText only logs, so these results reach the log and not the views.
                switch (resultData.getCode()) {
                    case 1:
                        setText(R.id.tv_sn, "sn:" + resultData.getData());
                        break;
                    case -63:
                        setText(R.id.tv_version, "version:" + resultData.getData());
                        break;
                    case -62:
                        setText(R.id.tv_robbin_end, "ROBBIN_END:" + resultData.getData());
                        break;
                    case -64:
                        setText(R.id.tv_battery, "battery:" + resultData.getData());
                        break;
                    case -61: {
                        ArrayList<ErrStatus> data = (ArrayList) resultData.getData();
                        String errStr = "";
                        for (ErrStatus errStatus : data) {
                            errStr += String.format("errcode=%d : description=%s\n", errStatus.getCode(), errStatus.getMsg());
                            switch (errStatus.getCode()) {
                                case 0:  // 纸盒未安装
                                    // 打印中缺纸时不再重复提示纸盒未安装
                                    if (!isPrinting || mLastPrintErrorCode != 1) {
                                        // needResetStatus is false, so isPrinting stays true and
                                        // polling continues once the tray is fitted.
                                        showErrorInfo("纸盒未安装！", true, false);
                                    }
                                    break;
                                case 2:  // 缺少色带
                                    showErrorInfo("打印机缺少色带！", true);
                                    break;
                                case 1:  // 缺少相纸
                                    String alertInfo = "打印机缺少相纸！";
                                    if (isPrinting) {
                                        alertInfo = "打印机缺少相纸，请添加相纸，不关机进行相纸添加，添加完成之后打印将会继续进行！";
                                    }
                                    // Resetting is skipped for missing paper, so the job can
                                    // resume after paper is added without the loop ending.
                                    showErrorInfo(alertInfo, true, false);
                                    break;
                                case 3:  // 数据错误
                                    showErrorInfo("出现数据错误，请重启打印机！", true);
                                    break;
                                default:
                                    // errStr holds every entry read so far, including the current
                                    // one.
                                    showErrorInfo("打印机存在异常！\n" + errStr, true);
                                    // Only codes outside 0 to 3 are remembered here.
                                    mLastPrintErrorCode = errStatus.getCode();
                                    break;
                            }
                        }
                        setText(R.id.tv_error_status, errStr);
                        break;
                    }
                    case 4: {
                        byte[] data = (byte[]) resultData.getData();
                        // A null or empty payload is ignored.
                        if (data == null || data.length == 0) {
                            return;
                        }
                        switch (data[0]) {
                            case 2:
                                setText(R.id.tv_update_progress, "update fail: net error");
                                break;
                            case 3:
                                setText(R.id.tv_update_progress, "update fail: desc file not exist");
                                break;
                            case 4:
                                setText(R.id.tv_update_progress, "update fail: desc url not exist");
                                break;
                            case 5:
                                setText(R.id.tv_update_progress, "update fail: firmware uptodate");
                                break;
                            case 6:
                                setText(R.id.tv_update_progress, "update fail: frimware not available");
                                break;
                            case 7:
                                setText(R.id.tv_update_progress, "update fail: frimware rbn not exist");
                                break;
                            case 1:  // 升级中
                                ThreadManager.getShortPool().execute(() -> {
                                    AtomicBoolean canProgress = new AtomicBoolean(true);
                                    while (canProgress.get()) {
                                        //返回0~100则为目前的进度
                                        CP4Helper.INSTANCE.getUpdateProgress(new UpdateProgressListener() {
                                            @Override
                                            public void getProgress(int pro) {
                                                if (pro >= 100) {
                                                    canProgress.set(false);
                                                }
                                                PrintPreviewActivity.this.runOnUiThread(() -> {

                                                    if (pro < 100) {
                                                        setText(R.id.tv_update_progress, "update: " + pro + "%");
                                                    } else {
                                                        setText(R.id.tv_update_progress, "update complete");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void sendProgress(int i) {
                                                //send  progress
                                            }

                                            @Override
                                            public void onVerification(byte b) {
                                                //check
                                            }
                                        });
                                    }
                                });
                                break;
                            default:
                                setText(R.id.tv_update_progress, "update fail");
                                break;
                        }
                    }
                    break;
                }
            }
        };
    }

    private void setText(int id, String msg) {
        Log.d(TAG, msg);
    }

    private void setTextOnUi(int id, String msg) {
        if (isFinishing()) {
            return;
        }
        ((TextView) findViewById(id)).setText(msg);
    }

    private void getPrinterStatus() {

        CP4Helper.INSTANCE.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public void onAuthorize(int code) {
                switch (code) {
                    case 0:
                        setText(R.id.tv_approval, "authorize:  Printer authorization success");
                        break;
                    case 1:
                        setText(R.id.tv_approval, "authorize:  Printer is occupied.");
                        break;
                }
            }
        });

        //设置结果监听，发送获取打印机信息的命令后从此回调中接收结果
        CP4Helper.INSTANCE.setResultListener(getResultListener());

        //设置打印进度监听，开启打印后从此回调中接收打印进度状态，PrintStatus可查看具体进度状态码信息
        CP4Helper.INSTANCE.setPrintListener(new PrintListener() {
            @Override
            public void onPrintStatus(int PrintStatus) {
                String status = "";
                switch (PrintStatus) {
                    case 0:  // 空闲
                        status = "PR_Idle";

                        // The check runs on the main thread because it touches the popup.
                        runOnUiThread(() -> {
                            if (mCheckPrintStateCallback != null) {
                                mCheckPrintStateCallback.run();
                                mCheckPrintStateCallback = null;
                            }
                        });

                        // 打印中一直空闲，过一段时间后警告打印机需要重启
                        if (isPrinting && mCheckPrintImageWorkTask == null) {   //只在打印中才检测
                            // The task clears its own field when it runs, so a later idle status
                            // can schedule a new one.
                            mCheckPrintImageWorkTask = new Runnable() {
                                @Override
                                public void run() {
                                    mCheckPrintImageWorkTask = null;
                                    showErrorInfo("打印机需要重启，请重启打印机之后再进行打印", true);
                                }
                            };
                            UIUtils.postDelayed(mCheckPrintImageWorkTask, 1000 * 20);
                        }

                        break;
                    case 1:  // 就绪
                        status = "PR_Ready";
                        // 打印机已就绪，取消重启检测
                        if (mCheckPrintImageWorkTask != null) {
                            UIUtils.removeCallbacks(mCheckPrintImageWorkTask);
                            mCheckPrintImageWorkTask = null;
                        }
                        break;

                    case 15: //打印被取消
                        // Cancel sets the finish flag and goes through showErrorInfo, which clears
                        // isPrinting and ends the polling.
                        mPrintProcess.printFinish = true;
                        showErrorInfo("打印被取消", true);
                        status = "PR_Cancel";
                        break;

                    // Start clears print and finish, so flags left from an earlier job cannot
                    // complete this one.
                    case 2:  // 开始打印
                        status = "PR_Start";
                        mPrintProcess.start = true;
                        mPrintProcess.print = false;
                        mPrintProcess.printFinish = false;
                        if (mCheckPrintImageWorkTask != null) {
                            UIUtils.removeCallbacks(mCheckPrintImageWorkTask);
                            mCheckPrintImageWorkTask = null;
                        }
                        break;
                    case 3:
                        status = "PR_Print_Yellow";
                        mPrintProcess.print = true;
                        mPrintProcess.printFinish = false;
                        if (mCheckPrintImageWorkTask != null) {
                            UIUtils.removeCallbacks(mCheckPrintImageWorkTask);
                            mCheckPrintImageWorkTask = null;
                        }
                        break;
                    case 4:
                        status = "PR_Print_Magenta";
                        mPrintProcess.print = true;
                        mPrintProcess.printFinish = false;
                        break;
                    case 5:
                        status = "PR_Print_Cyam";
                        mPrintProcess.print = true;
                        mPrintProcess.printFinish = false;
                        break;
                    case 6:
                        status = "PR_Print_Precoat";
                        mPrintProcess.print = true;
                        mPrintProcess.printFinish = false;
                        break;
                    case 7:
                        status = "PR_Finish";
                        mPrintProcess.printFinish = true;
                        // Finish closes the popup after a delay so the completed progress stays
                        // visible.
                        checkPrintingPopupDismiss();
                        break;
                    case 8:
                        status = "PR_Failed";  // 打印失败
                        mPrintProcess.printFinish = false;
                        showErrorInfo("打印出现异常，请重试！", true);
                        break;

                }
                setText(R.id.tv_print_status, "printStatus:" + status);

                // The raw status code is passed on. 7 is the same value doPrintImage passes on
                // completion.
                mPrintingPopup.setProgressInfo(mPrintProcess, PrintStatus);
            }
        });
    }

    private void checkPrintingPopupDismiss() {
        // The task is kept in a field so a new print tap can cancel it before it dismisses the new
        // popup.
        UIUtils.postDelayed(mCheckPrintingPopupDismissTask = () -> {
            mCheckPrintingPopupDismissTask = null;
            if (isFinishing() || mPrintingPopup == null) {
                return;
            }
            if (mPrintingPopup.isShow()) {
                mPrintingPopup.dismiss();
                // Resetting only when the popup was shown leaves the flags alone if the user
                // already closed it.
                mPrintProcess = new PrintProcess(false, false, false);
            }
        }, 4000);  // 进度条展示时长
    }

    /**
     * 显示错误信息，并重置打印状态
     *
     * @param errorInfo       错误信息
     * @param needCloseWindow 是否在打印弹窗内显示错误
     */
    private void showErrorInfo(String errorInfo, boolean needCloseWindow) {
        showErrorInfo(errorInfo, needCloseWindow, true);
    }

    /**
     * @param errorInfo       错误信息
     * @param needCloseWindow 是否在打印弹窗内显示错误，否则以toast提示
     * @param needResetStatus 是否重置打印状态，手动添加相纸或纸盒的情况不需要重置
     */
    private void showErrorInfo(String errorInfo, boolean needCloseWindow, boolean needResetStatus) {
        Log.i(TAG, errorInfo);
        UIUtils.runInMainThread(() -> {
            // An error goes into the popup only when it is showing and needCloseWindow is true.
            // Otherwise it becomes a toast. Only a resetting error clears isPrinting, which ends
            // the polling loop.
            if (!isFinishing() && mPrintingPopup.isShow() && needCloseWindow) {
                if (needResetStatus) {
                    isPrinting = false;
                }
                mPrintingPopup.showError(errorInfo, needResetStatus);
            } else {
                UIUtils.showToastShort(errorInfo);
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        if (mWifiLinkCheckTask != null) {
            UIUtils.removeCallbacks(mWifiLinkCheckTask);
            mWifiLinkCheckTask = null;
        }
        // Discovery is stopped and the printer disconnected before the activity is torn down.
        mCP4Discovery.stopDiscovery();
        CP4Helper.INSTANCE.disconnect();
        super.onDestroy();

        try {
            // 在子线程里删除下载的临时图片
            ThreadManager.getShortPool().execute(() -> {
                // Only a downloaded copy is deleted. A local imageUrl was printed in place and
                // differs from nothing, so it is kept.
                if (!TextUtils.isEmpty(mPrintImageLocalPath) && !mPrintImageLocalPath.equals(imageUrl)) {
                    new File(mPrintImageLocalPath).delete();
                }
            });
        } catch (Exception e) {
        }
    }

    private String getWifiIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Returns an empty string, never null, when there is no active network or it is not Wi-Fi.
        // requestPrintByIp then sends zero bytes.
        if (activeNetInfo == null || activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wiFiInfo = wifiManager.getConnectionInfo();
        return intToIp(wiFiInfo.getIpAddress());
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mPrintingPopup != null) {
            if (mPrintingPopup.isShow()) {
            }
        }

        // This stops the pending retry chain of discovery checks.
        if (mWifiLinkCheckTask != null) {
            UIUtils.removeCallbacks(mWifiLinkCheckTask);
        }

    }
}
