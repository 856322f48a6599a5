/*
 * Downloads the icon font used by the React Native layer, then configures it through
 * RnApplication. The font URL comes from the constructor or from a per-project config request. The
 * URL itself serves as the version: it is compared with the value cached in static TTF_VERSION and
 * shared preferences, and a download happens only when it differs or the font file is missing. The
 * file is written to a .tmp sibling and renamed into place, the URL is stored as the new version,
 * and each normal path ends with configRNTypefaceIconfont.
 */
package com.bm001.arena.rn.cache;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.log.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 下载字体文件
 * **/
public class DownloadTtfTask implements Runnable {

    private static final String TAG = "DownloadTtfTask---";
    public static String TTF_VERSION_SP_KEY="TTF_VERSION";
    public static String TTF_VERSION_SP_KEY_RN="TTF_VERSION_SP_KEY_RN";
    /**
     * Static, so all instances share the last known version once it has been read or set.
     */
    private static String TTF_VERSION = "";

    /**指定下载路径，否则读取PROJECT_ID*/
    private String mDownloadUrl;
    /**
     * While positive, failed requests in downFile are retried by recursion, so there are at most
     * three attempts.
     */
    private int mRetryDownloadSize=2;

    public DownloadTtfTask(){

    }

    public DownloadTtfTask(String downloadUrl){
        this.mDownloadUrl=downloadUrl;
    }

    @Override
    public void run() {
        Log.i("BM001_LOG",TAG+"开始下载ttf文件");
        if(!TextUtils.isEmpty(mDownloadUrl)){
            checkAndDownload(mDownloadUrl);
        }else{
            downTTFFile();
        }
        Log.i("BM001_LOG",TAG+"执行完成");
    }

    public void downTTFFile()  {
        // Config endpoint keyed by PROJECT_ID; a status of 1 means data.version holds the font
        // URL, and anything else keeps the current font.
        String url = "https://config.example/api/ttf/" + RnApplication.getInstance().PROJECT_ID;
        JSONObject json = null;
        try {
            json = BizNetworkHelp.getInstance().getHttp(url,null);
        }catch (Exception e) {
            // A failed request is reported and leaves json null, which is handled like a missing
            // config below.
            CrashReport.postCatchedException(e);
        }
        if (json != null) {
            Integer status = json.getInteger("status");
            if (status != null && status == 1) {
                JSONObject data=json.getJSONObject("data");
                String  versionUrl = data.getString("version");
                checkAndDownload(versionUrl);
            } else {
                RnApplication.getInstance().configRNTypefaceIconfont();
            }
        }else{
            Log.i("BM001_LOG",TAG+"获得下载配置信息，异常");
            RnApplication.getInstance().configRNTypefaceIconfont();
        }
    }

    private void checkAndDownload(String versionUrl) {
        if(checkNeedDownload(versionUrl)){

            LogUtils.d(TAG,versionUrl);
            Log.i("BM001_LOG",TAG+"获得下载配置信息，新版本："+versionUrl);
            String arenaIcon = CacheApplication.getInstance().getArenaIcon();
            downFile(versionUrl,arenaIcon);
        }else{
            Log.i("BM001_LOG",TAG+"获得下载配置信息，无新版本下载");
            RnApplication.getInstance().configRNTypefaceIconfont();
        }
    }

    public boolean checkNeedDownload(String versionUrl){

        String arenaIcon = CacheApplication.getInstance().getArenaIcon();
        File file = new File(arenaIcon);
        // Download when the URL is non-empty and either differs from the stored version or the
        // font file is absent, or when the path exists but is not a regular file; a stored version
        // equal to versionUrl with a regular file present gives false.
        return (!TextUtils.isEmpty(versionUrl) && (!getTTFVersion().equals(versionUrl) || !file.exists()))
                || file.exists()&& !file.isFile();
    }

    public void downFile(String versionUrl,String fontFilePath) {
        InputStream is = BizNetworkHelp.getInstance().downloadHttp(versionUrl);
        if(is!=null) {

            Log.i("BM001_LOG",TAG+"下载ttf文件成功，开始保存");
            BufferedSink sink = null;
            try {
                BufferedSource source = Okio.buffer(Okio.source(is));
                File temp = new File(fontFilePath+".tmp");
                // A directory at the temp path would block the file sink, and File.delete removes
                // it only if it is empty.
                if(temp.isDirectory()){
                    temp.delete();
                }
                // Parent directory is the path up to its last separator, created along with any
                // missing ancestors.
                File parentFile = new File(fontFilePath.substring(0, fontFilePath.lastIndexOf(File.separator)));
                if(!parentFile.exists()) parentFile.mkdirs();
                if (!temp.exists()) temp.createNewFile();
                sink = Okio.buffer(Okio.sink(temp));
                sink.writeAll(source);
                File ttfFile = new File(fontFilePath);
                // The version is stored only after this rename call, so a failure while writing
                // keeps the old version and a later run tries again.
                temp.renameTo(ttfFile);
                setTTFVersion(versionUrl);

                Log.i("BM001_LOG",TAG+"下载ttf文件成功，保存成功");
            } catch (FileNotFoundException e) {
                Log.i("BM001_LOG",TAG+"下载ttf文件成功，保存异常："+e.getMessage());
                e.printStackTrace();
            } catch (Throwable  e) {
                Log.i("BM001_LOG",TAG+"下载ttf文件成功，保存异常："+e.getMessage());
                e.printStackTrace();
            }  finally {
                try {
                    if(sink!=null) sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            RnApplication.getInstance().configRNTypefaceIconfont();

        }else{
            if(mRetryDownloadSize>0){
                mRetryDownloadSize--;
                downFile(versionUrl,fontFilePath);
            }else{
                RnApplication.getInstance().configRNTypefaceIconfont();
            }
        }
    }


    /**
     * Reads shared preferences only while StrUtils.isNull reports the static value unset, passing
     * the current value as the default.
     */
    public String getTTFVersion() {
        if(StrUtils.isNull(TTF_VERSION)){
            TTF_VERSION=CacheApplication.getInstance().readSpCache(TTF_VERSION_SP_KEY, String.class,TTF_VERSION);
        }
        return TTF_VERSION;
    }

    /**
     * Updates the shared static value and persists it under TTF_VERSION_SP_KEY.
     */
    public void setTTFVersion(String ttfVersion) {
        this.TTF_VERSION=ttfVersion;
        CacheApplication.getInstance().refreshSpCache(TTF_VERSION_SP_KEY,String.class,ttfVersion,false);
    }

}
