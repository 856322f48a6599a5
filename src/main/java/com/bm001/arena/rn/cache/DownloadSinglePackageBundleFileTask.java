/*
 * Downloads a bundle file from a URL and writes it to the local bundle path, gunzipping it first
 * when the URL ends in ".rar". A failed download is retried recursively, using a per-URL counter
 * kept in mRetryDownloadSize that lasts as long as this instance. Success or failure is reported
 * through DownloadRNBundleTask.hint. On success, the URL and app version are also saved to the
 * preference cache.
 */
package com.bm001.arena.rn.cache;

import android.util.Log;

import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.rn.RnApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * 下载更新单包的bundle文件
 */
public class DownloadSinglePackageBundleFileTask implements IDownloadBundleFileCallback {

    /**
     * Remaining retries per download URL. Entries are never removed, so a URL whose count has
     * reached 0 gets one attempt on a later call and then fails at once.
     */
    private Map<String, Integer> mRetryDownloadSize = new HashMap<>(1);

    @Override
    public void doDownloadBundleFile(String downloadBundleFileUrl, String localApkVersion, String localBundleFileName) {
        Log.i("BM001_LOG", "DownloadRNBundleTask---开始下载");
        // The count is seeded only on the first call for a URL, so the recursive retries below do
        // not reset it.
        if (!mRetryDownloadSize.containsKey(downloadBundleFileUrl)) {
            //每个下载地址最多重试2次
            mRetryDownloadSize.put(downloadBundleFileUrl, 2);
        }
        //本地文件绝对存储路径
        String dirPathAbs = RnApplication.getBundlePath();
        //下载
        InputStream input = BizNetworkHelp.getInstance().downloadHttp(downloadBundleFileUrl);
        if (input == null) {
            if (mRetryDownloadSize.containsKey(downloadBundleFileUrl)) {
                int downloadSize = mRetryDownloadSize.get(downloadBundleFileUrl);
                // Example: the count starts at 2, and each null stream lowers it, going 2 to 1 and
                // then 1 to 0. A third null stream finds 0 and reports failure, so there are three
                // attempts in all.
                if (downloadSize > 0) {
                    mRetryDownloadSize.put(downloadBundleFileUrl, --downloadSize);
                    //递归重试
                    doDownloadBundleFile(downloadBundleFileUrl, localApkVersion, localBundleFileName);
                } else {
                    DownloadRNBundleTask.hint(DownloadRNBundleTask.TYPE_NOT_NEW_VERSION, "下载失败");
                }
            }
            // Both the failure branch and the retry branch end here, since the recursive call has
            // already done its own writing and reporting.
            return;
        }
        Log.i("BM001_LOG", "DownloadRNBundleTask---下载完成");

        BufferedSink outStream = null;
        try {
            Source source = Okio.source(input);
            // The bundle path is opened as a single file, and its old contents are replaced.
            outStream = Okio.buffer(Okio.sink(new File(dirPathAbs)));
            // The check ignores case. The payload is read as gzip, not as a RAR archive.
            if (downloadBundleFileUrl.toLowerCase().endsWith(".rar")) {
                //压缩格式，先解压再写入
                BufferedSource buffer = Okio.buffer(source);
                byte[] runJsBundleContent = uncompress(buffer.readByteArray());
                outStream.write(runJsBundleContent);
            } else {
                outStream.writeAll(source);
            }
            // The file is flushed before success is reported and the version key is saved.
            outStream.flush();

            DownloadRNBundleTask.hint(DownloadRNBundleTask.TYPE_OK, "下载完成");

            //保存远端文件标识，用于版本对比
            CacheApplication.getInstance().refreshSpCache(RnApplication.SP_KEY_DOWNLOAD_BUNDLE_FILE, String.class, downloadBundleFileUrl + "######" + localApkVersion, true);

            Log.i("BM001_LOG", "DownloadRNBundleTask---保存成功");
        } catch (Throwable e) {
            e.printStackTrace();
            //保存失败：删除不完整的文件，避免下次启动加载
            new File(dirPathAbs).delete();
            DownloadRNBundleTask.hint(DownloadRNBundleTask.TYPE_NOT_NEW_VERSION, "保存失败");
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解压
     */
    public static byte[] uncompress(byte[] bytes) {
        // Empty or null input returns null without decompressing.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        try {
            GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int n;
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
