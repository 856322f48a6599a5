/*
 * Centered XPopup dialog that shows bundle download progress. onCreate binds the wheel and text
 * views by the basis layout ids and sets the initial state. updateProgress then posts each value
 * to the main thread and dismisses the dialog once progress reaches 100.
 */
package com.bm001.arena.rn.cache;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm001.arena.rn.R;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.ProgressWheel;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 下载进度弹窗
 */
public class DownloadRNBundleProgressPopup extends CenterPopupView implements View.OnClickListener {

    private ProgressWheel mProgressWheel;
    private TextView mTvProgressValue;
    private TextView mTvProgressMessage;

    public DownloadRNBundleProgressPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_download_rn_progress;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mProgressWheel = findViewById(com.bm001.arena.basis.R.id.progress_wheel);
        mTvProgressValue = findViewById(com.bm001.arena.basis.R.id.tv_progress_value);
        mTvProgressMessage = findViewById(com.bm001.arena.basis.R.id.tv_progress_message);
        //布局的默认值相关设置
        mProgressWheel.stopSpinning();
        mTvProgressMessage.setText("更新应用中...");
    }

    /**
     * 更新下载进度的值
     */
    public void updateProgress(float progress) {
        // Calls made before onCreate has bound the views are dropped. The work may be requested
        // from any thread and is posted through runInMainThread. The dismiss check sits in
        // finally, so the popup still closes at 100 even if setProgress throws.
        if (mProgressWheel != null) {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mProgressWheel.setProgress(progress);
                    } catch (Exception e) {
                        if (LogUtils.LOG_DEBUG) {
                            e.printStackTrace();
                        }
                    } finally {
                        if (progress >= 100) {
                            //下载完成后关闭
                            dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // A click only dismisses the popup; nothing here stops the download.
        dismiss();
    }

}
