package com.bm001.arena.android.print;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.action.NativePageHelper;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Printer management: shows the linked printer (cached as JSON under "PrintDeviceInfo") or lets the
 * user scan for Bluetooth printers, link one (its WiFi is set on ConfigPrintDeviceWiFiActivity) and
 * delete the link.
 */
@Route(path = "/print/PrintDeviceManage")
public class PrintDeviceManageActivity extends ArenaBaseActivity {

    private static final String CACHE_KEY = "PrintDeviceInfo";
    private static final int REQUEST_CONFIG_WIFI = 2001;
    private static final long SCAN_TIME = 10000;

    private FrameLayout mContainer;
    private AddPrintDeviceHolder mAddHolder;
    private ScanPrintDeviceHolder mScanHolder;
    private PrintDeviceItemHolder mLinkingHolder;
    private final Map<String, BleDevice> mFound = new LinkedHashMap<>();
    private ScanCallback mScanCallback;
    private boolean mScanning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = NativePageHelper.createPage(this, "打印机管理", null, null);
        mContainer = new FrameLayout(this);
        root.addView(mContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String cache = CacheApplication.getInstance().readFastKVCache(CACHE_KEY, String.class, "");
        PrintDeviceInfo info = TextUtils.isEmpty(cache) ? null : JSON.parseObject(cache, PrintDeviceInfo.class);
        if (info != null) {
            info.cache = true;
            showScanHolder().showLinkPrintDevice(info, this);
        } else {
            showAddHolder();
        }
    }

    private void showAddHolder() {
        if (mAddHolder == null) {
            mAddHolder = new AddPrintDeviceHolder(mContainer);
            mAddHolder.mPrintDeviceManageActivity = this;
        }
        show(mAddHolder.getRootView());
    }

    private ScanPrintDeviceHolder showScanHolder() {
        if (mScanHolder == null) {
            mScanHolder = new ScanPrintDeviceHolder(mContainer);
        }
        show(mScanHolder.getRootView());
        return mScanHolder;
    }

    private void show(View view) {
        mContainer.removeAllViews();
        if (view != null) {
            mContainer.addView(view);
        }
    }

    /** Scans for Bluetooth LE printers for 10 s and lists the named devices found. */
    public void scanPrintDevice(boolean rescan) {
        ScanPrintDeviceHolder holder = showScanHolder();
        holder.showPrintDevice(new ArrayList<>(), this);
        PermissionTool.checkPermission(this, "搜索打印机需要蓝牙和定位权限", "未授予蓝牙和定位权限", () -> startScan(holder), null,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void startScan(ScanPrintDeviceHolder holder) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            UIUtils.showToastShort("请打开手机蓝牙");
            holder.showPrintDevice(new ArrayList<>(), this);
            return;
        }
        stopScan();
        mFound.clear();
        holder.showScanProgress();
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                String name = device.getName();
                if (!TextUtils.isEmpty(name) && !mFound.containsKey(device.getAddress())) {
                    mFound.put(device.getAddress(), new BleDevice(name, device.getAddress()));
                }
            }
        };
        try {
            scanner.startScan(mScanCallback);
            mScanning = true;
        } catch (SecurityException e) {
            UIUtils.showToastShort("没有蓝牙权限");
        }
        UIUtils.postDelayed(() -> {
            stopScan();
            if (!isFinishing()) {
                holder.showPrintDevice(new ArrayList<>(mFound.values()), this);
            }
        }, SCAN_TIME);
    }

    private void stopScan() {
        if (!mScanning || mScanCallback == null) {
            return;
        }
        mScanning = false;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.getBluetoothLeScanner() != null) {
                adapter.getBluetoothLeScanner().stopScan(mScanCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Link button of a listed printer: linked ones are unlinked, others get their WiFi configured. */
    public void linkPrintDevice(PrintDeviceItemHolder itemHolder) {
        if (itemHolder.mLinkSuccess) {
            deletePrintDevice();
            return;
        }
        mLinkingHolder = itemHolder;
        startActivityForResult(new Intent(this, ConfigPrintDeviceWiFiActivity.class), REQUEST_CONFIG_WIFI);
    }

    public void deletePrintDevice() {
        CacheApplication.getInstance().refreshFastKVCache(CACHE_KEY, String.class, "");
        if (mScanHolder != null) {
            mScanHolder = null;
        }
        showAddHolder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CONFIG_WIFI || resultCode != RESULT_OK || data == null || mLinkingHolder == null) {
            return;
        }
        PrintDeviceInfo info = mLinkingHolder.data;
        if (info == null) {
            return;
        }
        info.wifiName = data.getStringExtra("wifiName");
        info.wifiPwd = data.getStringExtra("wifiPwd");
        info.cache = true;
        CacheApplication.getInstance().refreshFastKVCache(CACHE_KEY, String.class, JSON.toJSONString(info));
        mLinkingHolder.linkSuccess(info.wifiName, info.wifiPwd);
        if (mScanHolder != null) {
            mScanHolder.linkSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        stopScan();
        super.onDestroy();
    }
}
