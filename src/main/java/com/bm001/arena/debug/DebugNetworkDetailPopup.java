package com.bm001.arena.debug;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;
import com.lxj.xpopup.core.BottomPopupView;
import com.tanjiajun.jsonrecyclerview.view.JSONRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Bottom popup showing one DebugNetworkData, with copy, screenshot and response-tree expand
 * actions.
 */
public class DebugNetworkDetailPopup extends BottomPopupView implements View.OnClickListener {
    private final DebugNetworkData mDebugNetworkData;
    private ScrollView mSvContent;
    private TextView mTvUrl;
    private TextView mTvDesc;
    private TextView mTvHead;
    private TextView mTvRequest;
    private SuperTextView mStvCodeColor;
    private TextView mTvCode;
    private TextView mTvTime;
    private JSONRecyclerView mRvResponseJson;
    private SimpleDateFormat mSimpleDateFormat;
    private TextView mTvExpandNode;

    public DebugNetworkDetailPopup(Context context, DebugNetworkData debugNetworkData) {
        super(context);
        mDebugNetworkData = debugNetworkData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_debug_network_detail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mSvContent = findViewById(R.id.sv_content);
        mTvUrl = findViewById(R.id.tv_url);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvHead = findViewById(R.id.tv_head);
        mTvRequest = findViewById(R.id.tv_request);
        mStvCodeColor = findViewById(R.id.stv_code_color);
        mTvCode = findViewById(R.id.tv_code);
        mTvTime = findViewById(R.id.tv_time);
        mRvResponseJson = findViewById(R.id.rv_response);
        findViewById(R.id.v_shadow).setOnClickListener(this);
        findViewById(R.id.stv_copy).setOnClickListener(this);
        findViewById(R.id.stv_shot).setOnClickListener(this);
        mTvExpandNode = findViewById(R.id.stv_expand);
        // The tag tracks whether the response tree is expanded. It starts collapsed.
        mTvExpandNode.setTag(false);
        mTvExpandNode.setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        super.onShow();

        mTvUrl.setText(mDebugNetworkData.url);
        StringBuilder stringBuilder = new StringBuilder();
        // The description line appears only when route is non-empty. Otherwise it stays blank,
        // even if pageName or desc are set.
        if (!TextUtils.isEmpty(mDebugNetworkData.route)) {
            stringBuilder.append("页面：").append(mDebugNetworkData.pageName).append("：").append(mDebugNetworkData.route).append(" 描述：").append(mDebugNetworkData.desc);
            mTvDesc.setText(stringBuilder.toString());
        } else {
            mTvDesc.setText("");
        }

        // Only exactly 200 is green. Every other code, including other 2xx codes, is red.
        mStvCodeColor.setSolid(mDebugNetworkData.code == 200 ? 0xFF00FF00 : 0xFFFF0000);
        mTvCode.setText(String.valueOf(mDebugNetworkData.code));
        // The pattern has no hours: minutes:seconds:milliseconds, for example 07:05:042. It is
        // created lazily here, so copyText omits times until the popup has been shown.
        if (mSimpleDateFormat == null) mSimpleDateFormat = new SimpleDateFormat("mm:ss:SSS");
        stringBuilder.setLength(0);
        stringBuilder.append(mSimpleDateFormat.format(new Date(mDebugNetworkData.sentRequestAtMillis))).append(" ~ ").append(mSimpleDateFormat.format(new Date(mDebugNetworkData.receivedResponseAtMillis))).append(" 耗时：").append(mDebugNetworkData.time).append("毫秒");
        mTvTime.setText(stringBuilder.toString());
        stringBuilder.setLength(0);
        // headData must be non-null. Each header becomes one "key:value" line.
        for (String key : mDebugNetworkData.headData.keySet()) {
            stringBuilder.append(key).append(":").append(mDebugNetworkData.headData.get(key)).append("\n");
        }
        mTvHead.setText(stringBuilder.toString());

        mTvRequest.setText(JsonUtil.JsonFormart(mDebugNetworkData.requestData));
        mRvResponseJson.setStyles(12, UIUtils.getColor(R.color.logcat_level_info_color), UIUtils.getColor(R.color.logcat_level_info_color));
        mRvResponseJson.bindData(mDebugNetworkData.responseData);
        // Opening the first node waits 500 ms after binding, the same delay the expand toggle
        // uses.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRvResponseJson.openFirstNode(false);
            }
        }, 500);
    }

    @Override
    protected int getMaxHeight() {
        return UIUtils.getScreenHeight();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_shadow) {
            dismiss();
        } else if (id == R.id.stv_copy) {
            copyText();
        } else if (id == R.id.stv_shot) {
            shotImage();
        } else if (id == R.id.stv_expand) {
            // Rebinds the response to reset the tree, then opens the first node with the new
            // state. The label then names the opposite action.
            final boolean isExpand = (Boolean) mTvExpandNode.getTag();
            mTvExpandNode.setText(isExpand ? "展开节点" : "收起节点");
            mRvResponseJson.bindData(mDebugNetworkData.responseData);
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRvResponseJson.openFirstNode(!isExpand);
                }
            }, 500);
            mTvExpandNode.setTag(!isExpand);
        }
    }

    private void copyText() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("请求地址\n").append(mDebugNetworkData.url).append("\n页面：").append(mDebugNetworkData.pageName).append("：").append(mDebugNetworkData.route).append(" 描述：").append(mDebugNetworkData.desc)
                .append("\n请求时间：").append("\n");
        // Times are included only if onShow has already created the formatter.
        if (mSimpleDateFormat != null) stringBuilder.append(mSimpleDateFormat.format(new Date(mDebugNetworkData.sentRequestAtMillis)));
        stringBuilder.append("\n响应时间：");
        if (mSimpleDateFormat != null) stringBuilder.append(mSimpleDateFormat.format(new Date(mDebugNetworkData.receivedResponseAtMillis)));
        stringBuilder.append("\n耗时：").append(mDebugNetworkData.time).append("\n请求头\n");

        for (String key : mDebugNetworkData.headData.keySet()) {
            stringBuilder.append(key).append(":").append(mDebugNetworkData.headData.get(key)).append("\n");
        }

        stringBuilder.append("请求参数：\n").append(JsonUtil.JsonFormart(mDebugNetworkData.requestData)).append("\n响应数据：\n").append(JsonUtil.JsonFormart(mDebugNetworkData.responseData));
        UIUtils.copy(stringBuilder.toString(), "复制到剪贴板成功");
    }

    /**
     * Height is the sum of the children's heights, so the whole scroll content is captured, not
     * only the visible part. RGB_565 uses 2 bytes per pixel: 1080 × 5000 is about 10.8 MB.
     */
    private Bitmap shotScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    private void shotImage() {
        // Runs on a pool thread. Any exception is swallowed, so a failed shot gives no message.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bm = null;
                try {
                    Calendar c = new GregorianCalendar();
                    // Names are stamped to the second, so two shots within the same second share
                    // one file name.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String fileName = df.format(c.getTime()) + ".jpg";
                    // The image is first written to the external cache and then copied to the
                    // album.
                    String path = UIUtils.getContext().getExternalCacheDir().getAbsolutePath();
                    bm = shotScrollView(mSvContent);
                    final String finalPath = FileUtil.saveImageFile(path, bm, fileName);
                    FileUtil.saveImageToAblum(ArenaBaseActivity.getForegroundActivity(), finalPath, "jpg", new FileUtil.ISaveImageToAblumCallback() {
                        @Override
                        public void success(String url) {
                            UIUtils.showToastShort("截图已经保存到相册中");
                            try {
                                // The cache copy is removed only after the album save reports
                                // success. On error it stays in the cache.
                                final File file = new File(finalPath);
                                file.delete();
                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void error(String errorMessage) {

                        }
                    });
                } catch (Exception e) { }
            }
        });
    }

    @Override
    protected void onDismiss() {

    }
}
