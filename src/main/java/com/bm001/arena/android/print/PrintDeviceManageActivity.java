/*
 * Manages one kept printer through two screens shown in mLlContainer: the add screen when nothing
 * is cached, and the scan screen for search results or the cached printer. A scan fills
 * mScanResultList through a callback that ignores its own events once it has been replaced.
 * Choosing a printer stops the scan and opens the Wi-Fi screen, whose result starts a Bluetooth
 * link. The link runs a notify, four chained writes and a status notification, and only its first
 * end counts, whether it succeeds, fails or the page closes. Success stores the printer as JSON
 * under CACHE_KEY and updates both holders.
 */
package com.bm001.arena.android.print;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.permission.PermissionsChecker;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.AlertPopup;
import com.bm001.arena.widget.message.AlertPopupConfig;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.evbelor.cp4lib.CP4Helper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 打印机管理: shows the kept printer (cached as JSON under "PrintDeviceInfo", which PrintPreviewActivity reads)
 * or scans for printers over Bluetooth. 连接 on a listed printer asks for the Wi-Fi name and password
 * (ConfigPrintDeviceWiFiActivity), links to the printer over Bluetooth and writes them to its network set-up
 * service (CP4Helper's UUIDs), then sends CMD_CONFIG_NETWORK; once the printer notifies that it joined that Wi-Fi,
 * it is kept, and the preview finds it there by name. 断开 and 删除打印机 drop the kept printer.
 */
@Route(path = "/print/PrintDeviceManage")
public class PrintDeviceManageActivity extends ArenaBaseActivity {

    private static final String CACHE_KEY = "PrintDeviceInfo";
    /**
     * Request code that ties the Wi-Fi screen's result to the handler set in linkPrintDevice.
     */
    private static final int REQUEST_CONFIG_WIFI = 1;

    private LinearLayout mLlContainer;
    private AddPrintDeviceHolder mAddHolder;
    private ScanPrintDeviceHolder mScanHolder;
    private final List<BleDevice> mScanResultList = new ArrayList<>();
    /** The scan whose results are shown; results of an earlier, cancelled scan are dropped. */
    private BleScanCallback mScanCallback;
    /** The printer being linked over Bluetooth, with its bleDevice, until the link ends. */
    private PrintDeviceInfo mLinkPrintDeviceInfo;
    /**
     * Loading popup of the running set-up, dismissed by endLink.
     */
    private BasePopupView mLinkLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_device_manage);
        configTitleAndBackBtn("打印机管理");
        mLlContainer = findViewById(R.id.ll_container);

        // deletePrintDevice stores an empty string, so an empty value and a missing one both mean
        // no kept printer.
        String cache = CacheApplication.getInstance().readFastKVCache(CACHE_KEY, String.class, "");
        PrintDeviceInfo info = TextUtils.isEmpty(cache) ? null : JSON.parseObject(cache, PrintDeviceInfo.class);
        if (info != null) {
            // Marks the printer as kept, not as a fresh scan result.
            info.cache = true;
            showScanHolder().showLinkPrintDevice(info, this);
        } else {
            showAddHolder();
        }
    }

    private void showAddHolder() {
        // Holders are created once and reused; only deletePrintDevice drops the scan holder.
        if (mAddHolder == null) {
            mAddHolder = new AddPrintDeviceHolder(mLlContainer);
            mAddHolder.mPrintDeviceManageActivity = this;
        }
        show(mAddHolder.getRootView());
    }

    private ScanPrintDeviceHolder showScanHolder() {
        if (mScanHolder == null) {
            mScanHolder = new ScanPrintDeviceHolder(mLlContainer);
        }
        show(mScanHolder.getRootView());
        return mScanHolder;
    }

    private void show(View view) {
        // The container holds only one screen at a time.
        mLlContainer.removeAllViews();
        if (view != null) {
            mLlContainer.addView(view);
        }
    }

    /**
     * 添加打印机 and 重新搜索: asks for the permission a Bluetooth scan needs first (explained by alert_custom_view_bluetooth),
     * then scans; both start a new scan.
     */
    public void scanPrintDevice(boolean rescan) {
        // The app targets API 29: Bluetooth itself is granted at install, a Bluetooth LE scan needs location.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // When the permission is already granted, the scan starts at once. Otherwise the alert's
        // only button hands startScan to PermissionTool along with the permission request.
        if (PermissionsChecker.lacksPermission(permissions)) {
            AlertPopupConfig config = new AlertPopupConfig();
            config.title = AppUtils.getAppName(this) + "需要下列权限";
            config.descCustomView = R.layout.alert_custom_view_bluetooth;
            config.needCancelBtn = false;
            config.okBtnName = "去授权";
            config.okCallback = () -> PermissionTool.checkPermission(this, "搜索打印机需要授权以下权限",
                    "搜索打印机需要授权以下权限", this::startScan, null, permissions);
            AlertPopup.alert(config);
        } else {
            startScan();
        }
    }

    /** Lists the printers in Bluetooth range as they are found, for the 10 s of a FastBle scan. */
    private void startScan() {
        ScanPrintDeviceHolder holder = showScanHolder();
        // The list is cleared and an empty list is shown before the Bluetooth check, so a
        // switched-off adapter leaves an empty screen behind the alert.
        mScanResultList.clear();
        holder.showPrintDevice(new ArrayList<>(), this);
        if (!BleManager.getInstance().isBlueEnable()) {
            AlertPopupConfig config = new AlertPopupConfig();
            config.title = "请开启手机蓝牙";
            config.desc = "搜索和连接打印机需要开启手机蓝牙";
            config.okBtnName = "去开启";
            config.okCallback = () -> startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            AlertPopup.alert(config);
            return;
        }
        // Cancels any scan still running before starting another; the identity checks below then
        // ignore the replaced callback's late events.
        BleManager.getInstance().cancelScan();
        holder.showScanProgress();
        mScanCallback = new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // A scan that fails to start clears the callback and shows an empty list, so
                // stopScan later has nothing to cancel.
                if (!success && mScanCallback == this) {
                    mScanCallback = null;
                    holder.showPrintDevice(new ArrayList<>(), PrintDeviceManageActivity.this);
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Skips events of a replaced scan, events after the page starts finishing and
                // devices without a name. A copy of the list is handed on, so the holder never
                // sees later additions.
                if (mScanCallback != this || isFinishing() || TextUtils.isEmpty(bleDevice.getName())) {
                    return;
                }
                mScanResultList.add(bleDevice);
                holder.showPrintDevice(new ArrayList<>(mScanResultList), PrintDeviceManageActivity.this);
                holder.showScanProgress();
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (mScanCallback != this || isFinishing()) {
                    return;
                }
                // Shows the list kept here rather than scanResultList, so only the named devices
                // collected during the scan are listed.
                mScanCallback = null;
                holder.showPrintDevice(new ArrayList<>(mScanResultList), PrintDeviceManageActivity.this);
            }
        };
        BleManager.getInstance().scan(mScanCallback);
    }

    private void stopScan() {
        if (mScanCallback != null) {
            // The callback is cleared before cancelScan, so a later onScanFinished is ignored and
            // the list shown here stands.
            mScanCallback = null;
            BleManager.getInstance().cancelScan();
            if (mScanHolder != null) {
                mScanHolder.showPrintDevice(new ArrayList<>(mScanResultList), this);
            }
        }
    }

    /** Link button of a listed printer: a linked one is dropped; another gets the Wi-Fi entered next. */
    public void linkPrintDevice(PrintDeviceItemHolder itemHolder) {
        // A printer that is already linked toggles to removal instead of a new set-up.
        if (itemHolder.mLinkSuccess) {
            deletePrintDevice();
            return;
        }
        // Taken before stopScan lists the scan's printers again (as new entries).
        PrintDeviceInfo info = itemHolder.data;
        if (info == null) {
            return;
        }
        stopScan();
        // Only a result for REQUEST_CONFIG_WIFI with RESULT_OK and data starts the set-up;
        // cancelling the Wi-Fi screen does nothing.
        setCustomActivityResult((requestCode, resultCode, data) -> {
            if (requestCode == REQUEST_CONFIG_WIFI && resultCode == RESULT_OK && data != null) {
                configPrintDeviceWiFi(itemHolder, info, data.getStringExtra("wifiName"), data.getStringExtra("wifiPwd"));
            }
        });
        startActivityForResult(new Intent(this, ConfigPrintDeviceWiFiActivity.class), REQUEST_CONFIG_WIFI);
    }

    /** Links to the printer over Bluetooth (a kept printer, which has no bleDevice yet, by its MAC). */
    private void configPrintDeviceWiFi(PrintDeviceItemHolder itemHolder, PrintDeviceInfo info, String wifiName, String wifiPwd) {
        // Marks this set-up as the running one; endLink compares against it so only the first end
        // counts.
        mLinkPrintDeviceInfo = info;
        // Back cannot dismiss the loader, so only endLink closes it.
        mLinkLoading = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asLoading("正在为打印机配置WiFi...", LoadingPopupView.Style.ProgressBar)
                .show();
        BleGattCallback gattCallback = new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                linkFail(info);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // The connected device is stored so the notify, writes and disconnect can use it,
                // including for a kept printer linked by MAC.
                info.bleDevice = bleDevice;
                sendWiFiConfig(itemHolder, info, wifiName, wifiPwd);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // Disconnects started by endLink are active and ignored. Any other drop fails the
                // set-up, which does nothing if the set-up has already ended.
                if (!isActiveDisConnected) {
                    linkFail(info);
                }
            }
        };
        if (info.bleDevice != null) {
            BleManager.getInstance().connect(info.bleDevice, gattCallback);
        } else {
            BleManager.getInstance().connect(info.mac, gattCallback);
        }
    }

    /**
     * Turns on the printer's notifications, writes the Wi-Fi name, password and security, then CMD_CONFIG_NETWORK
     * (HEAD, length 1, the command); the printer answers on notifyUUID with HEAD, length 2, the command and 0 once
     * it joined that Wi-Fi.
     */
    private void sendWiFiConfig(PrintDeviceItemHolder itemHolder, PrintDeviceInfo info, String wifiName, String wifiPwd) {
        BleManager.getInstance().notify(info.bleDevice, CP4Helper.ServiceUUID, CP4Helper.notifyUUID, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                // Security is 0 for an open network, meaning an empty password, and 1 otherwise.
                byte[] security = {(byte) (TextUtils.isEmpty(wifiPwd) ? 0 : 1)};
                byte[] configNetwork = {CP4Helper.HEAD, 0x01, 0x00, CP4Helper.CMD_CONFIG_NETWORK};
                // Each write starts only after the previous one has succeeded. A failure goes to
                // linkFail and the rest of the chain never runs; the last write passes null to end
                // the chain.
                write(info, CP4Helper.WiFiSSIDUUID, wifiName.getBytes(StandardCharsets.UTF_8), () ->
                        write(info, CP4Helper.WiFiPasswordUUID, wifiPwd.getBytes(StandardCharsets.UTF_8), () ->
                                write(info, CP4Helper.WiFiSecurityUUID, security, () ->
                                        write(info, CP4Helper.configUUID, configNetwork, null))));
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                linkFail(info);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // Only a notification of at least 5 bytes, with HEAD first and the Wi-Fi command
                // at index 3, counts as the answer. Byte 4 is its status: for example HEAD, 0x02,
                // 0x00, command, 0x00 means the printer joined.
                if (data.length < 5 || data[0] != CP4Helper.HEAD || data[3] != CP4Helper.CMD_CONFIG_NETWORK) {
                    return;
                }
                if (data[4] != 0) {
                    linkFail(info);
                    return;
                }
                // endLink comes first, so the disconnect it starts is active and does not report a
                // failure.
                endLink(info);
                info.wifiName = wifiName;
                info.wifiPwd = wifiPwd;
                info.cache = true;
                // Stored with its Wi-Fi name and password so the next visit and the preview find
                // it.
                CacheApplication.getInstance().refreshFastKVCache(CACHE_KEY, String.class, JSON.toJSONString(info));
                itemHolder.linkSuccess(wifiName, wifiPwd);
                if (mScanHolder != null) {
                    mScanHolder.linkSuccess();
                }
                UIUtils.showToastShort("打印机已连接WiFi");
            }
        });
    }

    private void write(PrintDeviceInfo info, String uuid, byte[] data, Runnable next) {
        BleManager.getInstance().write(info.bleDevice, CP4Helper.ServiceUUID, uuid, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                if (next != null) {
                    // next is null for the last write in the chain.
                    next.run();
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                linkFail(info);
            }
        });
    }

    /** Ends the Bluetooth link of a set-up; a second call for the same set-up does nothing. */
    private boolean endLink(PrintDeviceInfo info) {
        // A set-up that has already ended, or has been replaced, is left alone and false is
        // returned. linkFail relies on this to show at most one alert when a failed write is
        // followed by a disconnect.
        if (mLinkPrintDeviceInfo != info) {
            return false;
        }
        mLinkPrintDeviceInfo = null;
        if (mLinkLoading != null) {
            mLinkLoading.dismiss();
        }
        if (info.bleDevice != null) {
            BleManager.getInstance().disconnect(info.bleDevice);
        }
        return true;
    }

    private void linkFail(PrintDeviceInfo info) {
        // No alert once the page is finishing.
        if (!endLink(info) || isFinishing()) {
            return;
        }
        AlertPopupConfig config = new AlertPopupConfig();
        config.title = "连接失败";
        config.descCustomView = R.layout.alert_custom_view_link;
        config.needCancelBtn = false;
        config.okBtnName = "我知道了";
        AlertPopup.alert(config);
    }

    public void deletePrintDevice() {
        // onCreate reads an empty value as no kept printer.
        CacheApplication.getInstance().refreshFastKVCache(CACHE_KEY, String.class, "");
        if (mScanHolder != null) {
            // Dropping the scan holder makes the next scan build a fresh one.
            mScanHolder = null;
        }
        showAddHolder();
    }

    @Override
    protected void onDestroy() {
        // Stops the scan and ends any set-up still running, so the Bluetooth link is not left open
        // after the page is gone.
        stopScan();
        if (mLinkPrintDeviceInfo != null) {
            endLink(mLinkPrintDeviceInfo);
        }
        super.onDestroy();
    }
}
