package com.bm001.arena.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bm001.arena.base.AppConfig;
import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.log.LogUtils;
import com.facebook.react.views.text.ReactFontManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *
 * 加载字体文件的服务
 * 流程：
 * 1、更新判断
 * 2、读取字体文件到RN中
 * **/

public class DownloadTtfService extends Service {

    private final static String TAG = "DownloadTtfService";

    /**
     * Notification channel id used for the foreground notification while the font is being
     * fetched.
     */
    public static final String CHANNEL_ID_DOWNLOAD = "com.bm001.arena.download";//下载的通知渠道
    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8.0 and above a channel must exist before a notification can use it, so the
        // channel is created first and then the service goes foreground with notification id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // 通道名称
            String channelName = "download";
            // 通道等级
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_DOWNLOAD, channelName, importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
            startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID_DOWNLOAD).build());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //开始进行下载逻辑
        this.downTTFFile();
        return super.onStartCommand(intent, flags, startId);
    }

    /***
     * 去服务器判断是否需要更新
     * **/
    public void downTTFFile(){
        HashMap<String,String> hashMap = new HashMap<String,String>();
        NetworkHelp.getInstance().getAsyncHttp("/api/ttf", hashMap, new NetworkHelp.NetworkCallBack() {
            @Override
            //此处的version就是url
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // A status other than 1 does not download; lastDeal applies the font already
                    // on disk and stops the service.
                    int status = jsonObject.getInt("status");
                    if(status == 1){
                        JSONObject data = jsonObject.getJSONObject("data");
                        String version = data.getString("version");
                        // The version string is also the download URL. A download happens only
                        // when it differs from the stored version and is not empty or the literal
                        // text "null".
                        if(!AppConfig.getTTFVersion().equals(version) && ( version != null && !"".equals(version) && !"null".equals(version))){
                            //去下载文件保存，设置文件和修改保存version
                            LogUtils.d(TAG, version);
                            downFile(version, AppConfig.getARENAICON());
                        }else{
                            // The version is unchanged, so the font file already on disk is
                            // applied and the service stops.
                            lastDeal();
                        }
                    }else{
                        lastDeal();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    lastDeal();
                }
            }

            @Override
            public void onFailure(Object error) {
                error.toString();
                lastDeal();
            }
        });
    }

    /***
     * 新的更新网络字体的方法
     * ***/
    public void downTTFFileNew() {
    }

    public void downFile(final String url, final String path){
        //下载文件
        NetworkHelp.getInstance().downloadAsyncHttp(url, new NetworkHelp.NetworkCallBack() {
            @Override
            //此处的result是io
            public void onSuccess(Object result) {
                try {
                    InputStream input = (InputStream)result;
                    // The download goes to path + ".tmp" and is renamed only once complete, so an
                    // interrupted download never replaces the font file that setRNTypeface reads.
                    File downloadFile = new File(path+".tmp");
                    File parentDir = downloadFile.getParentFile();
                    if (!parentDir.exists()) {
                        parentDir.mkdir();
                    }
                    //保存文件之后去设置字体包和保存version
                    downloadFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(downloadFile, false);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    //读取文件
                    byte[] buf = new byte[4096];//缓冲区
                    int len = 0;
                    // read returns -1 at end of stream; the loop also stops if a read returns 0.
                    while((len = input.read(buf)) > 0){
                        bos.write(buf,0,len);
                    }
                    input.close();
                    bos.close();
                    //重命名文件名字
                    downloadFile.renameTo(new File(path));
                    //修改版本号
                    AppConfig.setTTFVersion(url);
                    lastDeal();//设置RN字体
                }catch(IOException e){
                    // On an IOException a log line is written and lastDeal applies the existing
                    // font and stops the service.
                    LogUtils.d(TAG, e.getMessage());
                    lastDeal();
                }
            }

            @Override
            public void onFailure(Object error) {
                lastDeal();
            }
        });
    }

    /**
     * Returns true only when TTF_PATH is a directory holding at least one entry.
     */
    public boolean checkFile(){
        boolean retData = false;
        String hasFile = "0";
        File fileDir = new File(FileUtil.TTF_PATH);
        if(fileDir.isDirectory()){
            File[] fileList = fileDir.listFiles();
            if(fileList.length > 0){
                hasFile = "1";
            }
        }
        if("1".equals(hasFile)){
            retData = true;
        }
        return retData;
    }

    /**
    * 1、设置字体包的方法
    * **/
    public void setRNTypeface(){
        ReactFontManager reactFontManager = ReactFontManager.getInstance();
        try{
            // createFromFile throws if the file is missing or unreadable. The fallback registers
            // the bundled asset under the same "iconfont" family, so React Native always gets a
            // typeface.
            Typeface typeface = Typeface.createFromFile(AppConfig.getARENAICON());
            reactFontManager.setTypeface("iconfont",Typeface.NORMAL,typeface);
        }catch (Exception e){
            //二次处理，为了防止加载字体文件失败
            Typeface typeface = Typeface.createFromAsset(this.getAssets(), AppConfig.getAssetsFontIconfont());
            reactFontManager.setTypeface("iconfont",Typeface.NORMAL,typeface);
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
    *  下载完毕，最后的操作
     * **/
    private void lastDeal(){
        this.setRNTypeface();
        this.stopSelf();
    }
}
