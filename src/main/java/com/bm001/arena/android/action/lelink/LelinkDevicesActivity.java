package com.bm001.arena.android.action.lelink;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.action.R;
import com.bm001.arena.android.action.lelink.holder.LeLinkDevicesListItemHolder;
import com.bm001.arena.android.action.lelink.manager.DeviceManager;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists discovered cast devices and returns the one connected as RESULT_OK, with the device stored
 * under response_key_devices. Back returns RESULT_CANCELED.
 */
public class LelinkDevicesActivity extends ArenaBaseActivity implements LeLinkDevicesListItemHolder.OnItemClickListener {
    public static final String REQUEST_KEY_DEVICES_ID = "devicesId";
    public static final String response_key_devices = "lelinkServiceInfo";

    private RecyclerViewAdapter mViewAdapter;

    private View mLlScanQrcodeContainer;
    private ImageView mIvScanDevices;
    private ProgressBar mPbScanProgress;
    private List<LelinkServiceInfo> mDevicesList = new ArrayList<>();
    private LelinkServiceInfo mSelectedDevices;
    private ImageView mIvLoading;
    private String mDevicesId;
    private boolean mConnectFlag;

    /**
     * Every callback that touches views or the list posts that work to the main thread first.
     */
    private final IUIUpdateListener mUIListener = new IUIUpdateListener() {
        @Override
        public void onUpdateDevices(List<LelinkServiceInfo> devices) {
            UIUtils.runInMainThread(() -> {
                if (devices != null) {
                    // Replaces the whole list. A null update leaves the previous list on screen.
                    mDevicesList.clear();
                    mDevicesList.addAll(devices);
                    mViewAdapter.updateData(mDevicesList);

                    // Preselects the device whose uid matches the id passed in. If several match,
                    // the last one wins.
                    if (!TextUtils.isEmpty(mDevicesId)){
                        for (LelinkServiceInfo serviceInfo : mDevicesList) {
                            if (serviceInfo.getUid().equals(mDevicesId)){
                                mSelectedDevices = serviceInfo;
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onConnect(LelinkServiceInfo device) {
            Log.i("BM001_LOG", "onConnect:" + device.getName());
            // Releases the one-connection-at-a-time guard checked in onClick.
            mConnectFlag = false;
            runOnUiThread(()->{
                // mIvLoading is null after onDestroy, or when no tap here started a connection. In
                // either case no result is delivered.
                if (mIvLoading != null) {
                    mIvLoading.clearAnimation();
                    mSelectedDevices = device;
                    mViewAdapter.notifyDataSetChanged();
                    selectDevicesFinish(device);
                }
            });
        }

        @Override
        public void onDisconnect(LelinkServiceInfo device) {
            // Only allows a new tap in onClick. The selection and result are left unchanged.
            mConnectFlag = false;
        }

        @Override
        public void onBindSuccess() {

        }

        @Override
        public void onNetChanged() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lelink_devices);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDevicesId = bundle.getString(REQUEST_KEY_DEVICES_ID);
        }
        initView();
        // Discovery starts right after initView, because scanDevicesInfo uses the scan views.
        scanDevicesInfo();
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("http://cdn.hpplay.com.cn/h5/app/helpGuide.html");
    }


    private void initView() {
        findViewById(R.id.tv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mLlScanQrcodeContainer = findViewById(R.id.ll_scan_qrcode_container);
        mIvScanDevices = findViewById(R.id.iv_scan_devices);
        mPbScanProgress = findViewById(R.id.pb_scan_progress);
        mIvScanDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanDevicesInfo();
            }
        });

        findViewById(R.id.btn_scan_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanQrcode();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_devices_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        mViewAdapter = new RecyclerViewAdapter(mDevicesList, false, null, 0, null) {

            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup) {
                LeLinkDevicesListItemHolder devicesListItemHolder = new LeLinkDevicesListItemHolder(viewGroup);
                devicesListItemHolder.setOnItemClickListener(LelinkDevicesActivity.this);
                return devicesListItemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder itemViewHolder) {
                return null;
            }
        };
        recyclerView.setAdapter(mViewAdapter);
    }

    /**
     * Starts a browse and shows progress for 5000 ms. If nothing has been found by then, the QR
     * code entry is offered. Each call starts another browse and another timer.
     */
    private void scanDevicesInfo(){
        mIvScanDevices.setVisibility(View.INVISIBLE);
        mPbScanProgress.setVisibility(View.VISIBLE);
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task is not cancelled, so it checks whether the activity is going
                // away before touching views.
                if (!isFinishing()){
                    mPbScanProgress.setVisibility(View.GONE);
                    mIvScanDevices.setVisibility(View.VISIBLE);
                    mPbScanProgress.setProgress(0);

                    if (mDevicesList == null|| mDevicesList.size()==0){
                        mLlScanQrcodeContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        },5000L);

        // The listener is registered before browsing, so this screen receives the device updates.
        DeviceManager.getInstance().setUIListener(mUIListener);
        BrowserConfigBean bCfg = new BrowserConfigBean();
        bCfg.useLelink = true;
        bCfg.useDlna = true;
        bCfg.useBLE = true;
        bCfg.useSonic = true;
        LelinkSourceSDK.getInstance().startBrowse(bCfg);
    }

    @Override
    public void onClick(LelinkServiceInfo info, ImageView ivLoading) {
        // Taps on the device that is already selected are ignored. The selection only changes when
        // onConnect reports a connection.
        if (mSelectedDevices != null && mSelectedDevices.getUid().equals(info.getUid())) {
            return;
        }
        // Only one connect may be pending at a time.
        if (mConnectFlag) {
            return;
        }
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.lelink_loading_rotate_anim);
        // If the animation cannot be loaded, no connect is started.
        if (rotate != null) {
            ivLoading.setVisibility(View.VISIBLE);
            ivLoading.startAnimation(rotate);
            mIvLoading = ivLoading;
            mConnectFlag = true;
            LelinkSourceSDK.getInstance().connect(info);
        }
    }

    private void selectDevicesFinish(LelinkServiceInfo info) {
        Intent intent = new Intent();
        intent.putExtra(response_key_devices, info);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 扫码
     */
    public void scanQrcode (){
        PermissionTool.checkPermission(this, "扫描二维码需要授权读写存储卡和相机权限", "扫描二维码需要授权读写存储卡和相机权限",
                new Runnable() {
                    @Override
                    public void run() {
                        doScan();
                    }
                }, null, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }


    private void doScan() {
        setCustomActivityResult(new CustomActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Request code 1 must match the startActivityForResult call below.
                if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                    LelinkServiceInfo serviceInfo = data==null?null:(LelinkServiceInfo) data.getParcelableExtra(response_key_devices);
                    // LelinkScanCodeActivity registers its own listener with DeviceManager.
                    // Without a device, this screen's listener has to be set again.
                    if(serviceInfo != null) {
                        selectDevicesFinish(serviceInfo);
                    } else {
                        // 扫码未能连接，还原连接扫描状态
                        DeviceManager.getInstance().setUIListener(mUIListener);
                    }
                }
            }
        });
        startActivityForResult(new Intent(LelinkDevicesActivity.this, LelinkScanCodeActivity.class), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped so that a late onConnect does not deliver a result after destroy.
        mIvLoading = null;
    }

    @Override
    public LelinkServiceInfo getSelectedDevices() {
        return mSelectedDevices;
    }
}
