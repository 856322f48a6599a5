package com.bm001.arena.android.print;

import android.content.Context;
import android.net.wifi.WifiManager;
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
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.clj.fastble.data.BleDevice;
import com.evbelor.cp4lib.CP4Helper;
import com.evbelor.cp4lib.utils.CP4Discovery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Printer management: shows the linked printer (cached as JSON under "PrintDeviceInfo", which
 * PrintPreviewActivity reads) or finds CP4 printers on the Wi-Fi network with CP4Discovery, lists
 * them, connects to the one tapped and keeps it; the delete button drops the link.
 */
@Route(path = "/print/PrintDeviceManage")
public class PrintDeviceManageActivity extends ArenaBaseActivity {

    private static final String CACHE_KEY = "PrintDeviceInfo";
    private static final long SCAN_TIME = 10000;

    private FrameLayout mContainer;
    private AddPrintDeviceHolder mAddHolder;
    private ScanPrintDeviceHolder mScanHolder;
    /** Found printers by address; a printer's "mac" row shows its network address. */
    private final Map<String, BleDevice> mFound = new LinkedHashMap<>();
    private final CP4Discovery mDiscovery = new CP4Discovery();
    private Runnable mStopScanTask;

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

    /** Looks for printers on the Wi-Fi network for 10 s, listing each one as it answers. */
    public void scanPrintDevice(boolean rescan) {
        ScanPrintDeviceHolder holder = showScanHolder();
        holder.showPrintDevice(new ArrayList<>(), this);
        stopScan();
        mFound.clear();
        holder.showScanProgress();
        mDiscovery.startDiscovery(printer -> UIUtils.runInMainThread(() -> {
            if (isFinishing() || mStopScanTask == null || mFound.containsKey(printer.getAddr())) {
                return;
            }
            mFound.put(printer.getAddr(), new BleDevice(printer.getName(), printer.getAddr()));
            holder.showPrintDevice(new ArrayList<>(mFound.values()), this);
            holder.showScanProgress();
        }));
        UIUtils.postDelayed(mStopScanTask = () -> {
            stopScan();
            if (!isFinishing()) {
                holder.showPrintDevice(new ArrayList<>(mFound.values()), this);
            }
        }, SCAN_TIME);
    }

    private void stopScan() {
        mDiscovery.stopDiscovery();
        if (mStopScanTask != null) {
            UIUtils.removeCallbacks(mStopScanTask);
            mStopScanTask = null;
        }
    }

    /** Link button of a listed printer: linked ones are unlinked, others are connected to and kept. */
    public void linkPrintDevice(PrintDeviceItemHolder itemHolder) {
        if (itemHolder.mLinkSuccess) {
            deletePrintDevice();
            return;
        }
        PrintDeviceInfo info = itemHolder.data;
        if (info == null) {
            return;
        }
        stopScan();
        if (mScanHolder != null) {
            mScanHolder.showPrintDevice(new ArrayList<>(mFound.values()), this);
        }
        ThreadManager.getShortPool().execute(() -> {
            // A trial connection: the preview page makes its own, so this one is closed again.
            boolean linked;
            try {
                linked = CP4Helper.INSTANCE.connectPrinter(info.mac, null, null);
            } catch (Exception e) {
                linked = false;
            }
            CP4Helper.INSTANCE.disconnect();
            boolean success = linked;
            UIUtils.runInMainThread(() -> {
                if (isFinishing()) {
                    return;
                }
                if (!success) {
                    UIUtils.showToastShort("连接打印机失败，请确保手机和打印机处于同一个WIFI网络");
                    return;
                }
                info.wifiName = getConnectWifiSsid();
                info.cache = true;
                CacheApplication.getInstance().refreshFastKVCache(CACHE_KEY, String.class, JSON.toJSONString(info));
                itemHolder.linkSuccess(info.wifiName, info.wifiPwd);
                if (mScanHolder != null) {
                    mScanHolder.linkSuccess();
                }
                UIUtils.showToastShort("打印机已连接");
            });
        });
    }

    private String getConnectWifiSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager == null || wifiManager.getConnectionInfo() == null ? "" : wifiManager.getConnectionInfo().getSSID();
        return ssid == null ? "" : ssid.replace("\"", "").replace("<", "").replace(">", "");
    }

    public void deletePrintDevice() {
        CacheApplication.getInstance().refreshFastKVCache(CACHE_KEY, String.class, "");
        if (mScanHolder != null) {
            mScanHolder = null;
        }
        showAddHolder();
    }

    @Override
    protected void onDestroy() {
        stopScan();
        super.onDestroy();
    }
}
