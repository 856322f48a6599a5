package com.bm001.arena.android.print;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.AlertPopup;
import com.bm001.arena.widget.message.AlertPopupConfig;
import com.bm001.arena.widget.text.SuperTextView;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索到打印机布局
 */

public class ScanPrintDeviceHolder extends RecyclerBaseViewHolder<Object> {
    private RecyclerViewAdapter mAdapter;
    private View mTvNotFindHint;
    private SuperTextView mTvScanBtn;
    private PrintDeviceManageActivity mPrintDeviceManageActivity;
    private ProgressBar mProgressBar;

    public ScanPrintDeviceHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_scan_device;
    }

    @Override
    protected void initViewConfig() {
        mProgressBar = findViewById(R.id.progressBar);
        RecyclerView rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        mAdapter = new RecyclerViewAdapter(new ArrayList<>(), false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                PrintDeviceItemHolder printDeviceItemHolder = new PrintDeviceItemHolder(parent);
                // A link tap is dropped while no activity has been supplied yet.
                printDeviceItemHolder.mStvLinkBtn.setOnClickListener(v -> {
                    if (null != mPrintDeviceManageActivity) {
                        mPrintDeviceManageActivity.linkPrintDevice(printDeviceItemHolder);
                    }
                });
                return printDeviceItemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder sample) {
                return null;
            }
        };
        rv_list.setAdapter(mAdapter);

        mTvNotFindHint = findViewById(R.id.tv_not_scan);
        mTvNotFindHint.setOnClickListener(v -> {
            AlertPopupConfig config = new AlertPopupConfig();
            config.title = "搜不到我的设备？";
            config.desc = "1.请确保手机蓝牙已开启。\n" +
                    "2.请确保打印机已开机。\n" +
                    "3.请确保打印机与你的距离在五米之内。\n" +
                    "4.若打印机正在被其他手机连接，请重启打印机";
            config.needCancelBtn = false;
            config.okBtnName = "我知道了";
            config.okCallback = () -> {

            };
            AlertPopup.alert(config);
        });
        mTvScanBtn = findViewById(R.id.tv_scan);
        // The action is chosen by the button's current label, so these literals must match the
        // text set on the button, such as the one in linkSuccess. Any other label does nothing.
        mTvScanBtn.setOnClickListener(v -> {
            String btnText = mTvScanBtn.getText().toString();
            // Clicks are ignored until showPrintDevice or showLinkPrintDevice has supplied the
            // activity.
            if (null != mPrintDeviceManageActivity) {
                if ("重新搜索".equals(btnText)) {
                    // Clears the old results first so earlier devices don't stay listed during the
                    // new scan.
                    mAdapter.updateData(new ArrayList<>());
                    mPrintDeviceManageActivity.scanPrintDevice(true);
                    return;
                }
                if ("删除打印机".equals(btnText)) {
                    mPrintDeviceManageActivity.deletePrintDevice();
                    return;
                }
            }
        });
    }

    @Override
    protected void showView() {

    }

    public void showScanProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the activity that later button taps call into. Then it replaces the whole list with
     * one entry per scanned device. An empty scan list leaves the list empty.
     */
    public void showPrintDevice(List<BleDevice> scanResultList, PrintDeviceManageActivity printDeviceManageActivity) {
        this.mPrintDeviceManageActivity = printDeviceManageActivity;
        // Resets the progress to zero so the next showScanProgress starts from the beginning.
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.GONE);
        List<PrintDeviceInfo> dataList = new ArrayList<>();
        for (BleDevice bleDevice : scanResultList) {
            PrintDeviceInfo printDeviceInfo = new PrintDeviceInfo();
            printDeviceInfo.name = bleDevice.getName();
            printDeviceInfo.mac = bleDevice.getMac();
            printDeviceInfo.bleDevice = bleDevice;
            dataList.add(printDeviceInfo);
        }
        mAdapter.updateData(dataList);
    }

    public void linkSuccess() {
        mTvNotFindHint.setVisibility(View.GONE);
        mTvScanBtn.setText("删除打印机");
        int colorRed = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_red);
        mTvScanBtn.setTextColor(colorRed);
        mTvScanBtn.setStrokeColor(colorRed);
    }

    /**
     * Shows only the linked device and switches the button to its delete state.
     */
    public void showLinkPrintDevice(PrintDeviceInfo printDeviceInfo, PrintDeviceManageActivity printDeviceManageActivity) {
        this.mPrintDeviceManageActivity = printDeviceManageActivity;
        mAdapter.updateData(Arrays.asList(printDeviceInfo));
        linkSuccess();
    }
}
