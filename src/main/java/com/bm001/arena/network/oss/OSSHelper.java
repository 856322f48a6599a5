package com.bm001.arena.network.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.BasisToolFile;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.MD5Util;

import java.io.File;

/**
 * Eagerly created singleton. uploadFile reads mOSSConfigData and mOss, so initOSS must have
 * succeeded before any upload.
 */
public class OSSHelper {

    private OSSConfigData mOSSConfigData;
    private OSS mOss;

    private static final OSSHelper mOSSHelper = new OSSHelper();

    private OSSHelper() {
    }

    /**
     * Asynchronous. On failure or empty data nothing is set, and the client stays uninitialised.
     */
    public void initOSS(final Context context) {
        BizNetworkHelp.getInstance().postAsyncHttp("/core/oss/tempAK", OSSConfigData.class, new BizNetworkHelp.HttpCallBack<OSSConfigData>() {
            @Override
            public void onSuccess(SimpleResponseData<OSSConfigData> data) {
                if (data == null || data.data == null) {
                    return;
                }
                doInitOSS(context, data.data);
            }

            @Override
            public void onFailure() {

            }

        });

    }

    private void doInitOSS(Context context, final OSSConfigData ossConfigData) {
        mOSSConfigData = ossConfigData;
        // Each request is signed locally with accessid and screctKey from the fetched config.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return OSSUtils.sign(ossConfigData.accessid, ossConfigData.screctKey, content);
            }
        };
        // 30 s connection and socket timeouts, at most 5 concurrent requests, and up to 3 retries
        // after a failure.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(3); // 失败后最大重试次数
        // The client endpoint has the upload directory appended, joined by the platform file
        // separator.
        mOss = new OSSClient(context, ossConfigData.endpoint + File.separator + ossConfigData.dir, credentialProvider, conf);
        OSSLog.enableLog();
    }

    public String uploadFile(String localFilePath, boolean needSave) {
        synchronized (localFilePath) {
            long start = System.currentTimeMillis();
            OSSLog.logDebug("upload start");

            String extName = FileUtil.getFileExtName(localFilePath);
            boolean needConf = true;
            if ("jpg".equalsIgnoreCase(extName)) {
                needConf = true;
            } else if ("png".equalsIgnoreCase(extName)) {
                needConf = true;
            }
            // Hashing the path together with the current time gives the same file a different
            // object key on each upload.
            String md5Name = MD5Util.hash(localFilePath + System.currentTimeMillis());
            String objectName = mOSSConfigData.dir + md5Name + "." + extName;

            File f = new File(localFilePath);
            // A missing local file returns null before any request is made.
            if (!f.exists()) {
                OSSLog.logDebug("FileNotExist");
                OSSLog.logDebug(localFilePath);
                return null;
            }

            OSSLog.logDebug("create PutObjectRequest ");


            PutObjectRequest put = new PutObjectRequest(mOSSConfigData.bucketName, objectName, localFilePath);

            // 开启CRC校验
            put.setCRC64(OSSRequest.CRC64Config.YES);

            ObjectMetadata meta = new ObjectMetadata();
            meta.setContentType(BasisToolFile.getMimeType(localFilePath));
            put.setMetadata(meta);

            OSSLog.logDebug("putObject ");

            try {
                // putObject is the synchronous SDK call, so it blocks the calling thread until the
                // upload ends.
                PutObjectResult putResult = mOss.putObject(put);


                OSSLog.logDebug("upload cost: " + (((System.currentTimeMillis() - start)/1000.0f)));
                put.getObjectKey();
                putResult.getETag();
                putResult.getRequestId();
                putResult.getServerCallbackReturnBody();
            } catch (ClientException e) {
                // 本地异常如网络异常等
                e.printStackTrace();
                e.printStackTrace();
                OSSLog.logDebug(e.toString());
                return null;
            } catch (ServiceException e) {
                // 服务异常
                e.printStackTrace();
                Log.e("ErrorCode", e.getErrorCode());
                Log.e("RequestId", e.getRequestId());
                Log.e("HostId", e.getHostId());
                Log.e("RawMessage", e.getRawMessage());
                OSSLog.logDebug(e.toString());
                return null;
            } catch (Exception e) {
                OSSLog.logDebug(e.getMessage());
                return null;
            }

            String resultPath = String.format("http://%s.%s/%s",mOSSConfigData.bucketName,mOSSConfigData.endpoint.replaceFirst("^https?://",""),objectName);
            OSSLog.logDebug("upload success:"+ resultPath);
            return resultPath;
        }
    }


    public static OSSHelper getInstance() {
        return mOSSHelper;
    }
}
