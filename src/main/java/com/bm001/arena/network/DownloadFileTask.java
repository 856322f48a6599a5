package com.bm001.arena.network;

import android.text.TextUtils;
import android.util.Log;

import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class DownloadFileTask implements Runnable {
    private static final String TAG = "DownloadFileTask";
    /**
     * Extra attempts after the first one, so a file is fetched at most three times.
     */
    private int mRetryDownloadSize = 2;
    private String mFilePath;
    private String fileName;
    private String downloadUrl;
    private DownloadFileTaskCallback callback;

    public DownloadFileTask(String fileName, String downloadUrl, DownloadFileTaskCallback callback) {
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.i("BM001_LOG", TAG + "开始下载文件");
        if (!TextUtils.isEmpty(downloadUrl)) {
            checkAndDownload(downloadUrl);
        } else {
            // With an empty URL, checkNeedDownload has not run, so the callback receives a null
            // path.
            callback.callback(mFilePath);
        }
        Log.i("BM001_LOG", TAG + "下载文件完成");
    }


    private void checkAndDownload(String url) {
        // If a regular file already exists at the path, nothing is downloaded and the callback
        // receives the existing path.
        if (checkNeedDownload()) {
            LogUtils.d("BM001_LOG", TAG + url);
            downFile();
        } else {
            callback.callback(mFilePath);
        }
    }

    /**
     * Also sets mFilePath, which downFile writes to, so this must run before downFile.
     */
    public boolean checkNeedDownload() {
        mFilePath = UIUtils.getContext().getFilesDir().getAbsolutePath() + File.separator + fileName;
        File wgtFile = new File(mFilePath);
        if (!wgtFile.exists() || !wgtFile.isFile()) {
            return true;
        }
        return false;
    }

    public void downFile() {
        InputStream inputStream = BizNetworkHelp.getInstance().downloadHttp(downloadUrl);
        if (inputStream != null) {
            Log.i("BM001_LOG", TAG + "下载文件成功，开始保存");
            BufferedSource source = null;
            BufferedSink sink = null;
            try {
                source = Okio.buffer(Okio.source(inputStream));
                sink = Okio.buffer(Okio.sink(new File(mFilePath)));
                sink.writeAll(source);
                sink.flush();
                // The callback fires once the data is flushed, before the sink is closed in finally.
                callback.callback(mFilePath);
                Log.i("BM001_LOG", TAG + "下载文件成功，保存成功");
            } catch (Throwable e) {
                Log.i("BM001_LOG", TAG + "下载文件成功，保存异常：" + e.getMessage());
                e.printStackTrace();
                // Retries recurse into downFile. Once the retries are used up, the callback
                // receives a null path.
                retryDownload();
            } finally {
                if (sink != null) {
                    try {
                        sink.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            retryDownload();
        }
    }

    private void retryDownload() {
        if (mRetryDownloadSize > 0) {
            mRetryDownloadSize--;
            Log.i("BM001_LOG", TAG + "下载文件失败，重试下载");
            downFile();
        } else {
            new File(mFilePath).delete();
            callback.callback(null);
        }
    }

    public interface DownloadFileTaskCallback {
        void callback(String path);
    }
}
