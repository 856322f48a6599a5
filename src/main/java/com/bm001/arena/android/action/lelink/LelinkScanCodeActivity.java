package com.bm001.arena.android.action.lelink;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.android.action.R;
import com.bm001.arena.android.action.lelink.manager.DeviceManager;
import com.bm001.arena.util.UIUtils;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IServiceInfoParseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.io.IOException;
import java.util.List;

/**
 * 扫描码界面实现，使用RemoteView。
 */
public class LelinkScanCodeActivity extends Activity {
    private static final String TAG = "DefinedActivity";
    private FrameLayout frameLayout;
    private ViewfinderView mScanMarker;

    // 扫描框边长（dp）
    final int SCAN_FRAME_SIZE = 240;
    int mScreenWidth;
    int mScreenHeight;
    private RemoteView remoteView;

    // 闪光灯控件
    private ImageView flushBtn;
    private int[] flashIcons = new int[]{R.drawable.flashlight_on, R.drawable.flashlight_off};

    // 设置打开相册的请求码
    public static final int REQUEST_CODE_PHOTO = 0X1113;
    public static final String SCAN_RESULT = "scanResult";
    /**
     * 0 means scanning and idle, 1 means parsing a read code, and 2 means connecting. readQrUrl
     * only accepts codes at 0.
     */
    private int mConnectFlag = 0;
    private View mReadCodeContainer;
    private ImageView mIvLoading;
    private TextView mTvReadHint;
    /**
     * The last code sent for parsing. That same code is ignored again, even after a failed parse
     * or a disconnect, until a different one is read.
     */
    private String mScanQrUrl;

    /**
     * Same result contract as LelinkDevicesActivity, which reads the device under
     * response_key_devices.
     */
    private void selectDevicesFinish(LelinkServiceInfo info) {
        Intent intent = new Intent();
        intent.putExtra(LelinkDevicesActivity.response_key_devices, info);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 用于设置扫描界面布局
        setContentView(R.layout.activity_lelink_scan_code);
        // 获取屏幕密度
        frameLayout = findViewById(R.id.rim);
        float mDensity = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        // 扫描框的宽和高
        int mScanWidth = (int) (SCAN_FRAME_SIZE * mDensity);
        int mScanHeight = (int) (SCAN_FRAME_SIZE * mDensity);

        // 中心矩形框的参数构造
        Rect rect = new Rect();
        // The frame is centred on the screen. At density 3.0 it is 720 px, so on a 1080x2340
        // screen the rect is left 180, right 900, top 810, bottom 1530.
        rect.left = mScreenWidth / 2 - mScanWidth / 2;
        rect.right = mScreenWidth / 2 + mScanWidth / 2;
        rect.top = mScreenHeight / 2 - mScanHeight / 2;
        rect.bottom = mScreenHeight / 2 + mScanHeight / 2;

        mScanMarker = findViewById(R.id.vfv_scan_marker);
        // The marker and the RemoteView use the same rect, so the drawn frame matches the decode
        // area.
        mScanMarker.setFrame(rect);

        // 加载RemoteView，并设置RemoteView参数
        remoteView = new RemoteView.Builder().setContext(this).
                setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).build();

        //获取控制闪亮灯光的显示视图
        flushBtn = findViewById(R.id.flush_btn);
        // The button is only ever shown here. A later false does not hide it.
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
                if (visible) {
                    // 设置显示闪亮灯按钮，需在OnLightVisibleCallBack返回visible true场景下进行显示操作，否则无效。
                    flushBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        // 设置监听回调函数
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Only the first result is used, and only when its value is not empty.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    String url = result[0].getOriginalValue();
                    readQrUrl(url);
                }
            }
        });
        // 跟随手机生命周期管理RemoteView
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // remoteView is created in onCreate because every lifecycle method below calls into it.
        frameLayout.addView(remoteView, params);
        setBackOperation();
        // 设置图片扫描返回结果处理
        setPictureScanOperation();
        //设置闪光灯处理响应操作
        setFlashOperation();
        mReadCodeContainer = findViewById(R.id.ll_read_code_container);
        mIvLoading = findViewById(R.id.iv_loading);
        mTvReadHint = findViewById(R.id.tv_read_hint);
    }


    /**
     * Registered with DeviceManager only once a code is read. This replaces
     * LelinkDevicesActivity's listener.
     */
    private final IUIUpdateListener mUIListener = new IUIUpdateListener() {
        @Override
        public void onUpdateDevices(List<LelinkServiceInfo> devices) {

        }

        @Override
        public void onConnect(LelinkServiceInfo device) {
            Log.i("BM001_LOG", "onConnect:" + device.getName());
            runOnUiThread(() -> {
                if (mIvLoading != null) {
                    mIvLoading.clearAnimation();
                    selectDevicesFinish(device);
                    mConnectFlag = 0;
                }
            });
        }

        @Override
        public void onDisconnect(LelinkServiceInfo device) {
            // The connection failed or dropped, so the scanner is reopened for another code.
            mConnectFlag = 0;
            runOnUiThread(() -> {
                remoteView.onStart();
                mScanMarker.start();
            });
        }

        @Override
        public void onBindSuccess() {

        }

        @Override
        public void onNetChanged() {

        }
    };


    /**
     * Shared entry for camera and gallery results.
     */
    private void readQrUrl(String url) {
        if (!TextUtils.isEmpty(url) && mConnectFlag == 0) {
            if (!TextUtils.isEmpty(mScanQrUrl) && mScanQrUrl.equals(url)) {
                return;
            }
            mScanQrUrl = url;
            mReadCodeContainer.setVisibility(View.VISIBLE);
            Animation rotate = AnimationUtils.loadAnimation(this, R.anim.lelink_loading_rotate_anim);
            if (rotate != null) {
                mIvLoading.setVisibility(View.VISIBLE);
                mIvLoading.startAnimation(rotate);
            }
            mTvReadHint.setText("识别中");
            mConnectFlag = 1;
            // The camera and marker stop while the code is parsed and the device connects. They
            // restart on a parse failure or a disconnect.
            remoteView.onStop();
            mScanMarker.stop();
            // Set before parsing so the connect result reaches this screen.
            DeviceManager.getInstance().setUIListener(mUIListener);
            LelinkSourceSDK.getInstance().addQRCodeToLelinkServiceInfo(mScanQrUrl, new IServiceInfoParseListener() {
                @Override
                public void onParseResult(int ret, LelinkServiceInfo info) {
                    // The parse result is handled on the UI thread and dropped if the activity is
                    // finishing.
                    runOnUiThread(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        // Any ret other than 1 restores the scanner, returns to state 0 and hides
                        // the loading view.
                        if (ret == 1) {
                            mTvReadHint.setText("连接中");
                            mConnectFlag = 2;
                            LelinkSourceSDK.getInstance().connect(info);
                        } else {
                            remoteView.onStart();
                            mScanMarker.start();
                            mConnectFlag = 0;
                            mIvLoading.clearAnimation();
                            mReadCodeContainer.setVisibility(View.INVISIBLE);
                            UIUtils.showToastShort("无效二维码");
                        }
                    });
                }
            });
        }
    }

    private void setPictureScanOperation(){
        findViewById(R.id.tv_img_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, REQUEST_CODE_PHOTO);
            }
        });
    }

    private void setFlashOperation(){
        flushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remoteView.getLightStatus()) {
                    // 关闭闪光灯
                    remoteView.switchLight();
                    // 闪光灯图标点击切换为开闪光灯图标
                    flushBtn.setImageResource(flashIcons[1]);

                } else {
                    // 开启闪光灯
                    remoteView.switchLight();
                    // 闪光灯图标点击切换为关闪光灯图标
                    flushBtn.setImageResource(flashIcons[0]);
                }
            }
        });
    }

    private void setBackOperation(){
        findViewById(R.id.tv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Call remoteView.onStart().
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Call remoteView.onResume().
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Call remoteView.onPause().
        remoteView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Call remoteView.onDestroy().
        remoteView.onDestroy();
        // A later connect or disconnect must not reach this closed screen's views.
        DeviceManager.getInstance().removeUIListener(mUIListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Call remoteView.onStop().
        remoteView.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only gallery picks are handled here. A decoded code goes through the same readQrUrl path
        // as the camera.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PHOTO) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, options);
                if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    String url = hmsScans[0].getOriginalValue();
                    readQrUrl(url);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
