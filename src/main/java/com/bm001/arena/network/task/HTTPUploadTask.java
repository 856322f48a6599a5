package com.bm001.arena.network.task;

import android.text.TextUtils;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.error.LogRecord;
import com.bm001.arena.network.v1.IUploadFileCallback;
import com.bm001.arena.network.v1.ProgressRequestListener;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.BasisToolFile;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * 上传文件任务
 */
public class HTTPUploadTask {
    //上传文件集合
    private List<String> mFileList;
    //是否打上水印
    private boolean mWatermark;
    //是否需要OSS上传
    private boolean mNeedOSSUpload;
    private Map<String, Object> mParam;

    private OkHttpClient mOkHttpClient;
    //回调
    private IUploadFileCallback mUploadFileCallback;
    private ProgressRequestListener mProgressRequestListener;

    public HTTPUploadTask(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    public HTTPUploadTask(OkHttpClient okHttpClient, List<String> mFileList, boolean mWatermark, boolean mNeedOSSUpload, Map<String, Object> mParam, IUploadFileCallback mUploadFileCallback,
                          ProgressRequestListener progressRequestListener) {
        this.mOkHttpClient = okHttpClient;
        this.mFileList = mFileList;
        this.mWatermark = mWatermark;
        this.mNeedOSSUpload = mNeedOSSUpload;
        this.mParam = mParam;
        this.mUploadFileCallback = mUploadFileCallback;
        this.mProgressRequestListener = progressRequestListener;
    }

    /**
     * True as soon as any character falls in the range checked by isChinese(char). A null path
     * counts as not Chinese.
     */
    private boolean isChinese(String str) {
        if (str == null) return false;
        char[] c = str.toCharArray();
        for (char value : c) {
            if (isChinese(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上传文件
     */
    public void uploadAsync() {
        LogRecord.getInstance().recordTempLog("HTTP_UPLOAD", "\u4e0a\u4f20\u6587\u4ef6");
        // The path handling, the uploads and the callbacks all run on the long pool thread.
        // Callers must not touch UI directly from IUploadFileCallback.
        ThreadManager.getLongPool().execute(() -> {
            LogRecord.getInstance().recordTempLog("HTTP_UPLOAD", "\u4e0a\u4f20\u6587\u4ef6-\u4efb\u52a1\u5f00\u59cb\u6267\u884c");
            List<String> tempFileTaskList = new ArrayList<>();
            // This must run before decomposeUploadFile, because it fills tempFileTaskList with the
            // copies that get deleted at the end.
            List<String> paths = handleFilePath(tempFileTaskList);
            decomposeUploadFile(paths, tempFileTaskList);
        });
    }

    public <T> SimpleResponseData<T> upload(String url, List<String> list, String filename, MediaType param, Class<T> clazz) {
        // Only the first path's extension is sent as "type", even when several files are passed.
        // An empty list throws at get(0).
        String fileExtName = FileUtil.getFileExtName(list.get(0));
        Map<String, Object> params = new HashMap<>(1);
        params.put("type", fileExtName);
        HTTPUploadItemTask<T> task = new HTTPUploadItemTask<T>(mOkHttpClient, url, list, filename, params, clazz, false, null);
        return task.upload(param);
    }

    /**
     * 分解上传文件
     */
    private void decomposeUploadFile(List<String> files, List<String> deleteFile) {
        LogRecord.getInstance().recordTempLog("HTTP_UPLOAD", "\u5206\u89e3\u4e0a\u4f20\u6587\u4ef6\u4efb\u52a1-decomposeUploadFile");
        List<String> urlList = new ArrayList<>(files.size());
        String url = ConfigConstant.SERVER_URL + "/core/upload/batchUploadGuard";
        //拆分文件逐个上传
        HTTPUploadItemTask task;
        // Each file gets its own request. A file with no response or an empty dataList is skipped,
        // and the remaining files are still uploaded.
        for (String file : files) {
            List<String> filesList = new ArrayList<>(1);
            filesList.add(file);
            task = new HTTPUploadItemTask<>(mOkHttpClient, url, filesList, "codes", mParam, String.class, mWatermark, mProgressRequestListener);
            LogRecord.getInstance().recordTempLog("HTTP_UPLOAD", "\u4e0a\u4f20\u6587\u4ef6-" + file);
            SimpleResponseData<String> data = task.upload(null);
            if (data == null || data.dataList.size() == 0) {
                continue;
            }
            String s = data.dataList.get(0);
            if (!TextUtils.isEmpty(s)) {
                urlList.add(s);
            }
        }
        // One returned URL is enough to report success, even if the other files failed. error
        // fires only when none came back. Both fire before the temporary copies are deleted.
        if (mUploadFileCallback != null) {
            if (urlList.size() != 0)
                mUploadFileCallback.success(urlList);
            else
                mUploadFileCallback.error("\u4e0a\u4f20\u6587\u4ef6\u5931\u8d25");
        }
        //最终删除本地临时文件
        if (deleteFile.size() != 0) {
            // Temporary copies are deleted whether or not the upload succeeded. Delete failures
            // are ignored.
            deleteFile.forEach((item) -> {
                try {
                    File tempFile = new File(item);
                    tempFile.delete();
                } catch (Exception e) {
                }

            });
        }
    }

    private List<String> handleFilePath(List<String> deleteFile) {
        //只有文件路径包含中文才复制到新的文件路径
        List<String> result = new ArrayList<>(mFileList.size());
        for (String path : mFileList) {
            if (path.startsWith("file://")) {
                path = path.substring(7);
            }
            String fileExtName = FileUtil.getFileExtName(path);
            // A path with Chinese characters is copied into the external cache dir as
            // "<currentTimeMillis>_<index>.<ext>", and the copy is uploaded instead. If the source cannot
            // be opened, the file is left out of the result.
            if (isChinese(path)) {
                String targetPath = UIUtils.getContext().getExternalCacheDir() + File.separator + System.currentTimeMillis() + "_" + result.size() + "." + fileExtName;
                try {
                    BasisToolFile.copyFile(targetPath, new FileInputStream(path));
                    // 添加到删除队列
                    deleteFile.add(targetPath);
                    result.add(targetPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                result.add(path);
            }
        }
        return result;
    }

    /**
     * 判断是否为中文
     *
     * @param c 字符
     * @return 是否为中文
     */
    private boolean isChinese(char c) {
        // Only U+4E00 to U+9FA5 count. CJK punctuation and ideographs outside this block do not.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

}
