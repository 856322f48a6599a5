/*
 * Fetches one sub-application bundle into app storage. It first tries a text patch against a
 * locally loaded bundle and falls back to a full download, which is gunzipped when the URL ends in
 * .rar and then checked against the configured MD5. Both routes write the same ".temp" path. On
 * success the result is recorded in the DB cache and the SubpackageManager is told one package
 * finished. An independent task then moves the file to its final bundle name, and mNextTask runs
 * on the same thread, so tasks form a chain. Failures retry by re-entering run before the manager
 * and next task are notified anyway.
 */
package com.bm001.arena.rn.cache;

import android.text.TextUtils;

import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.ProgressResponseListener;
import com.bm001.arena.rn.RNLifecycleMonitoring;
import com.bm001.arena.rn.RnApplication;
import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * 下载单个微应用包任务
 */
public class DownloadSubpackageBundleFileTask implements Runnable {

    private String version;
    private String downloadUrl;
    private String subpackageFileName;
    private String mTimeBaseline;
    /**
     * Base path filesDir/<subpackageFileName><timeBaseline>; run writes to this path plus ".temp".
     */
    private String bundlePath;
    private SubpackageManager mSubpackageManager;
    /**
     * Runs after this task ends, whether it succeeded or ran out of retries, so a caller can chain
     * tasks without a separate queue.
     */
    public Runnable mNextTask;
    /**
     * When true, a successful file is renamed from the temp path to its final bundle name;
     * otherwise it stays at the temp path.
     */
    private boolean mIndependentTask = false;
    private SubpackageConfig mSubpackageConfig;
    private IDownloadProgressListener mDownloadProgressListener;
    /**
     * Snapshots of the manager's counters taken at the start of each run, used only to scale this
     * file's progress into overall progress.
     */
    private int mSubpackageDownloadSize = 0;
    private int mTaskSize = 0;
    /**
     * Remaining retries keyed by URL; the constructor seeds two for downloadUrl, so one task makes
     * at most three attempts.
     */
    private Map<String, Integer> mRetryDownloadSize = new HashMap<>(1);

    public DownloadSubpackageBundleFileTask() {

    }


    public DownloadSubpackageBundleFileTask(String downloadUrl, String version, String subpackageFileName, String timeBaseline,
                                            boolean independentTask, SubpackageManager subpackageManager, SubpackageConfig subpackageConfig, IDownloadProgressListener downloadProgressListener) {
        this.version = version;
        this.downloadUrl = downloadUrl;
        this.subpackageFileName = subpackageFileName;
        this.mTimeBaseline = timeBaseline;
        this.mIndependentTask = independentTask;
        this.mSubpackageManager = subpackageManager;
        this.mSubpackageConfig = subpackageConfig;
        this.mDownloadProgressListener = downloadProgressListener;
        bundlePath = UIUtils.getContext().getFilesDir().getPath() + File.separator + subpackageFileName + timeBaseline;

        if (!mRetryDownloadSize.containsKey(downloadUrl)) {
            mRetryDownloadSize.put(downloadUrl, 2);
        }
    }

    @Override
    public void run() {

        // Re-read on every attempt, since retries re-enter run.
        mTaskSize = mSubpackageManager != null ? mSubpackageManager.getTaskSize() : 0;
        mSubpackageDownloadSize = mSubpackageManager != null ? mSubpackageManager.mSubpackageDownloadSize : 0;
        // Only URLs with these suffixes are handled; any other URL returns here without notifying
        // the manager or running mNextTask.
        if (!downloadUrl.endsWith(".bundle") && !downloadUrl.endsWith(".bundle.rar") && !downloadUrl.endsWith(".bundle.hbc.rar"))
            return;
        RNLifecycleMonitoring.getInstance().envRecord("开始下载新微应用包-" + subpackageFileName + "-downloadUrl-" + downloadUrl);
        BufferedSink sink = null;
        String tmpBundlePath = bundlePath + ".temp";
        File file = new File(tmpBundlePath);
        InputStream is = null;
        // The patch route writes straight to tmpBundlePath and returns true only after the patched
        // file's MD5 matches, so is stays null and the write block below is skipped.
        boolean isPatchFile = downloadPatchFile(tmpBundlePath);
        if (!isPatchFile) {
            file = new File(tmpBundlePath);
            is = downloadBundleFile();
            // A null stream is a failed request: consume one retry and re-enter run, or once
            // retries are used up report completion so the chain keeps moving.
            if (is == null) {
                if (mRetryDownloadSize.containsKey(downloadUrl)) {
                    int retry = mRetryDownloadSize.get(downloadUrl);
                    if (retry > 0) {
                        mRetryDownloadSize.put(downloadUrl, retry - 1);
                        this.run();
                        return;
                    }
                }
                finishAfterFailure();
                return;
            }
        }

        try {
            if (is != null) {
                Source s = Okio.source(is);
                sink = Okio.buffer(Okio.sink(file));
                // Compressed bundles are read fully into memory and gunzipped by uncompress; an
                // empty body yields null there, which makes sink.write throw and sends this
                // attempt to the catch block.
                if (downloadUrl.toLowerCase().endsWith(".rar")) {
                    BufferedSource bufferedSource = Okio.buffer(s);
                    byte[] fis = uncompress(bufferedSource.readByteArray());
                    sink.write(fis);
                } else {
                    sink.writeAll(s);
                }
                // Closing before hashing flushes the buffered bytes so the MD5 covers the whole
                // file; the later closeIO calls then act on an already closed sink.
                FileUtil.closeIO(sink);
                // A mismatch is thrown rather than returned so it takes the same delete-and-retry
                // path as I/O errors.
                if (!matchesConfigMd5(file)) {
                    RNLifecycleMonitoring.getInstance().envRecord("下载新包与新包MD5不一致-" + subpackageFileName);
                    throw new IOException("bundle md5 mismatch: " + subpackageFileName);
                }
            }

            RNLifecycleMonitoring.getInstance().envRecord("下载新微应用包-完成" + subpackageFileName + (isPatchFile ? "-补丁包模式" : "-Bundle文件模式"));
            // Cache key is the lowercased file name followed by the time baseline, mapped to the
            // URL just fetched.
            CacheApplication.getInstance().refreshDBCache(subpackageFileName.toLowerCase() + mTimeBaseline, downloadUrl);
            RNLifecycleMonitoring.getInstance().envRecord("下载完成-" + subpackageFileName);

            if (mSubpackageManager != null)
                mSubpackageManager.downloadOneSubpackageFinish();

            checkIsIndependentTask(file);

            if (mNextTask != null) {
                mNextTask.run();
            }
        } catch (Throwable throwable) {
            // Any failure, including the MD5 mismatch, deletes the partial temp file first so a
            // retry starts from an empty path.
            boolean retried = false;
            try {
                if (file.exists()) {
                    file.delete();
                }
                if (mRetryDownloadSize.containsKey(downloadUrl)) {
                    int retry = mRetryDownloadSize.get(downloadUrl);
                    if (retry > 0) {
                        mRetryDownloadSize.put(downloadUrl, retry - 1);
                        RNLifecycleMonitoring.getInstance().envRecord("下载失败-重试下载-" + subpackageFileName);
                        retried = true;
                        // The nested run does its own notification and chaining, so retried skips
                        // the failure handling here and avoids a second notification.
                        this.run();
                    }
                }
                if (!retried) {
                    finishAfterFailure();
                }
            } catch (Throwable e) {
                FileUtil.closeIO(sink);
                throw e;
            }
        }
        FileUtil.closeIO(sink);
    }

    /**
     * Returns true only when a patched bundle has been written to bundleFilePath and its MD5
     * matches the configured one; every other outcome, including any exception, returns false so
     * run falls back to a full download.
     */
    private boolean downloadPatchFile(String bundleFilePath) {
        if (mSubpackageConfig != null && mSubpackageConfig.existPatch
                && RnApplication.getInstance().mLoadRNBundleFileList != null && RnApplication.getInstance().mLoadRNBundleFileList.size() != 0) {
            FileWriter fw = null;
            try {
                String targetPath = null;
                Iterator iterator = RnApplication.getInstance().mLoadRNBundleFileList.iterator();

                // The first loaded bundle file whose name starts with the lowercased module name
                // is taken as the patch source.
                while (iterator.hasNext()) {
                    String subpackageBundleFilePath = (String) iterator.next();
                    if (subpackageBundleFilePath.startsWith(mSubpackageConfig.moduleName.toLowerCase())) {
                        targetPath = UIUtils.getContext().getFilesDir().getPath() + File.separator + subpackageBundleFilePath;
                        break;
                    }
                }

                if (TextUtils.isEmpty(targetPath)) return false;
                File file = new File(targetPath);
                if (file.exists() && file.isFile()) {
                    String localBundleMD5 = mSubpackageConfig.localBundleMd5;
                    if (TextUtils.isEmpty(localBundleMD5)) {
                        RNLifecycleMonitoring.getInstance().envRecord("本地包MD5不存在");
                        return false;
                    }

                    // Builds a three-character fingerprint from the local MD5's first character,
                    // its character at index 10 and its last character, which must equal
                    // patchOrgMd5; an MD5 shorter than 11 characters makes substring throw, caught
                    // below as false.
                    String localOrgMd5 = localBundleMD5.substring(0, 1) + localBundleMD5.substring(10, 11) + localBundleMD5.substring(localBundleMD5.length() - 1);
                    if (!mSubpackageConfig.patchOrgMd5.equals(localOrgMd5)) {
                        RNLifecycleMonitoring.getInstance().envRecord("补丁包原始包与本地包MD5不一致");
                        return false;
                    }
                    String patchContent = null;
                    InputStream patchInputStream = BizNetworkHelp.getInstance().downloadHttp(mSubpackageConfig.patchUrl);
                    if (patchInputStream != null) {
                        BufferedSource bufferedSource = Okio.buffer(Okio.source(patchInputStream));
                        patchContent = new String(bufferedSource.readByteArray());
                    }

                    BufferedSource bufferedSource = Okio.buffer(Okio.source(file));
                    String sourceContent = new String(bufferedSource.readByteArray());
                    if (TextUtils.isEmpty(patchContent) || TextUtils.isEmpty(sourceContent)) return false;

                    DiffMatchPatch dmp = new DiffMatchPatch();
                    // patchApply returns an array whose first element is the patched text; the MD5
                    // comparison below is what accepts or rejects that text.
                    LinkedList<DiffMatchPatch.Patch> patches = (LinkedList<DiffMatchPatch.Patch>) dmp.patchFromText(patchContent);
                    Object[] result = dmp.patchApply(patches, sourceContent);
                    File outBundleFile = new File(bundleFilePath);
                    if (outBundleFile.exists()) {
                        outBundleFile.delete();
                    }
                    fw = new FileWriter(outBundleFile);
                    fw.write((String) result[0]);
                    FileUtil.closeIO(fw);
                    String newBundleMD5 = FileUtil.getFileMD5(outBundleFile);
                    // Like matchesConfigMd5, endsWith also accepts a configured value that has
                    // extra leading characters before the file's MD5.
                    if (mSubpackageConfig.md5.equals(newBundleMD5) || mSubpackageConfig.md5.endsWith(newBundleMD5)) {
                        RNLifecycleMonitoring.getInstance().envRecord("下载补丁包-成功-" + subpackageFileName + "-" + mSubpackageConfig.patchUrl);
                        if (mDownloadProgressListener != null) {
                            // The patch route has no streamed progress, so it reports 100 at once.
                            mDownloadProgressListener.progress(100);
                        }
                        return true;
                    } else {
                        RNLifecycleMonitoring.getInstance().envRecord("补丁合成新包与新包MD5不一致");
                        outBundleFile.delete();
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                FileUtil.closeIO(fw);
            }
        }
        return false;
    }


    /**
     * Used when every attempt fails: the manager still counts this package as done and the chain
     * continues, so one bad package does not stall the remaining tasks.
     */
    private void finishAfterFailure() {
        if (mSubpackageManager != null)
            mSubpackageManager.downloadOneSubpackageFinish();
        if (mNextTask != null) {
            mNextTask.run();
        }
    }

    /**
     * A missing config or empty configured MD5 skips verification, an empty computed MD5 fails it,
     * and otherwise equality or a suffix match passes.
     */
    private boolean matchesConfigMd5(File bundleFile) {
        if (mSubpackageConfig == null || TextUtils.isEmpty(mSubpackageConfig.md5)) {
            return true;
        }
        String fileMd5 = FileUtil.getFileMD5(bundleFile);
        if (TextUtils.isEmpty(fileMd5)) {
            return false;
        }
        return mSubpackageConfig.md5.equals(fileMd5) || mSubpackageConfig.md5.endsWith(fileMd5);
    }

    /**
     * Progress is reported only when a listener was given; otherwise the plain download overload
     * is used.
     */
    private InputStream downloadBundleFile() {
        return mDownloadProgressListener != null ? BizNetworkHelp.getInstance().downloadHttp(downloadUrl, null, new ProgressResponseListener() {
            @Override
            public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Each of mTaskSize files gets 100/mTaskSize points; this file's read fraction
                // fills its share on top of a base of (mTaskSize - mSubpackageDownloadSize)
                // shares. Example: mTaskSize 4, mSubpackageDownloadSize 3, half the body read
                // gives 0.5*100/4 + 1*25 = 37.5, reported as 38.
                float curProgress = bytesRead * 1.0f / contentLength *100 * 1.0f / mTaskSize + (mTaskSize - mSubpackageDownloadSize) * 1.0f * (100.0f / mTaskSize);
                mDownloadProgressListener.progress(Math.round(curProgress));
            }
        }) : BizNetworkHelp.getInstance().downloadHttp(downloadUrl);
    }

    /**
     * Renames the temp file to filesDir/<lowercased name>.android.bundle<timeBaseline>, or
     * platform.android.bundle<timeBaseline> when the name contains "platform", replacing any
     * existing file; a failed rename is tried once more.
     */
    private void checkIsIndependentTask(File temp) {
        if (mIndependentTask) {
            String fileName = subpackageFileName.toLowerCase() + ".android.bundle";
            if (subpackageFileName.contains("platform")) {
                fileName = "platform.android.bundle";
            }
            String targetPath = UIUtils.getContext().getFilesDir().getPath() + File.separator + fileName + mTimeBaseline;
            File tmp = new File(targetPath);
            if (tmp.exists()) {
                tmp.delete();
            }
            if (!temp.renameTo(tmp)) {
                temp.renameTo(tmp);
            }
        }
    }

    /**
     * Gunzips a whole byte array in memory with a 1 KB buffer; null or empty input returns null,
     * and a corrupt stream is logged and yields whatever bytes were decoded before the error,
     * possibly none.
     */
    public static byte[] uncompress(byte[] bytes) {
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
