package com.bm001.arena.network.task;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.error.LogRecord;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.HTTPResponseParseHandler;
import com.bm001.arena.network.v1.ProgressRequestBody;
import com.bm001.arena.network.v1.ProgressRequestListener;
import com.bm001.arena.util.BasisToolFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart upload of one or more files under one form field, plus string form fields, with up to
 * three retries.
 */
public class HTTPUploadItemTask<T>
{
    private OkHttpClient mOkHttpClient;
    private final String mUrl;
    private final List<String> mFilePaths;
    private final String mFieldName;
    private Map<String, Object> mParam;
    private Class<T> mClass;
    private final boolean mWatermark;
    private final ProgressRequestListener mProgressRequestListener;
    private int mRetrySize;
    private HTTPResponseParseHandler mResponseParseHandler;
    private MediaType mType;

    public HTTPUploadItemTask(OkHttpClient okHttpClient, String url, List<String> filePaths, String fileName,
                              Map<String, Object> param, Class<T> cls,boolean watermark,
                              ProgressRequestListener progressRequestListener)
    {
        mOkHttpClient = okHttpClient;
        mUrl = url;
        mFilePaths = filePaths;
        // The fileName argument becomes the form field name that every file part uses.
        mFieldName = fileName;
        mParam = param;
        mClass = cls;
        mWatermark=watermark;
        mProgressRequestListener = progressRequestListener;
        mRetrySize = 3;
        mResponseParseHandler = new HTTPResponseParseHandler();
    }

    private Request buildRequest() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String filePath : mFilePaths) {
            // The MIME type comes from mType when upload() supplied one. Otherwise it comes from
            // the first path, and that type is applied to every file part.
            MediaType type = mType ==null ?MediaType.parse(BasisToolFile.getMimeType(mFilePaths.get(0))) : mType;
            LogRecord.getInstance().recordTempLog("HTTP_UPLOAD", "mimeType：" + type.type());
            File file = new File(filePath);
            RequestBody requestBody = RequestBody.Companion.create(file, type);
            builder.addFormDataPart(mFieldName, BasisToolFile.getFileName(filePath) , requestBody);
        }
        if (mParam != null && mParam.size() != 0) {
            for (String key : mParam.keySet()) {
                // Values are turned into strings by concatenation, so a null value is sent as the
                // text "null".
                builder.addFormDataPart(key, mParam.get(key) + "");
            }
        }

        // FORM makes the body multipart/form-data.
        MultipartBody requestBody = builder
                .setType(MultipartBody.FORM)
                .build();

        Request request = new Request.Builder()
                .url(mUrl)
                .addHeader("Authorization", BizNetworkHelp.getToken())
                .post(requestBody)
                .build();

        return request;
    }

    private OkHttpClient addProgressRequestListener(final ProgressRequestListener progressListener)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request.Builder builder1 = chain.request().newBuilder();
                builder1.addHeader("systemSourceId", "2")
                        .addHeader("platform", "bm")
                        .addHeader("AppName", "JZJ_B_APP");
                return chain.proceed(builder1.build());
            }
        });

        //添加监听请求进度的拦截器
        builder.addInterceptor(new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                final Request request = chain.request();
                // The request body is wrapped so bytes written report progress. The method is kept
                // as it was.
                Request newRequest = request.newBuilder().method(request.method(), new ProgressRequestBody(request.body(), progressListener)).build();
                return chain.proceed(newRequest);
            }
        });

        // 添加失败重试机制
        builder.retryOnConnectionFailure(true);

        //创建OkHttpClient
        return builder.build();
    }

    private SimpleResponseData doUpload() {
        //进度
        if (mProgressRequestListener != null)
        {
            // Reports a zero start before any bytes are sent. A retry reports it again.
            mProgressRequestListener.onRequestProgress(0, 0, false);
        }
        LogRecord.getInstance().recordTempLog("HTTP_UPLOAD","执行文件上传-HTTPUploadItemTask.doUpload");
        try {
            // Merging into mParam changes the caller's map. "watermark"="1" is added only when the
            // flag is set. Clearing the flag never removes a value already put there. Repeating
            // the put on a retry has no further effect.
            Map<String, Object> otherParma =  new HashMap<>(1);
            if(mWatermark){
                otherParma.put("watermark","1");
            }
            if(mParam==null){
                mParam = otherParma;
            }else{
                mParam.putAll(otherParma);
            }
            Request request = buildRequest();
            OkHttpClient okHttpClient = mOkHttpClient;
            if (mProgressRequestListener != null) {
                // With a progress listener, a new client is built on each attempt instead of
                // mOkHttpClient, so its settings do not apply.
                okHttpClient = addProgressRequestListener(mProgressRequestListener);
            }
            Response response = okHttpClient.newCall(request).execute();
            if (response == null) {
                //不成功是否需要重试
                if (mRetrySize > 0) {
                    mRetrySize--;
                    return doUpload();
                }
            }
            return mResponseParseHandler.parseHandler(response, mClass);
        } catch (Throwable throwable) {
            // Three retries after the first attempt, so at most four uploads. The failure is
            // logged and passed to handleHttpError only at the end.
            if (mRetrySize > 0) {
                mRetrySize--;
                return doUpload();
            }
            String exception_message = throwable.getMessage();
            LogRecord.getInstance().recordTempLog("HTTP_UPLOAD","出现异常-Exception：" + exception_message);
            LogRecord.getInstance().record(exception_message);
            BizNetworkHelp.handleHttpError(throwable);
        }
        return null;
    }

    /**
     * 上传
     *
     * @return 上传结果，失败时返回 null
     */
    public SimpleResponseData<T> upload(MediaType type) {
        LogRecord.getInstance().recordTempLog("HTTP_UPLOAD","执行文件上传-HTTPUploadItemTask");
        if(type!=null){
            mType = type;
        }
        SimpleResponseData simpleResponseData = doUpload();
        if (simpleResponseData != null && simpleResponseData.dataList != null && simpleResponseData.dataList.size() != 0) {
            LogRecord.getInstance().recordTempLog("HTTP_UPLOAD","文件上传完成-成功");
            String json = JSON.toJSONString(simpleResponseData.dataList);
            LogRecord.getInstance().recordTempLog("HTTP_UPLOAD",json);
            return simpleResponseData;
        } else if (simpleResponseData != null && simpleResponseData.data != null) {
            LogRecord.getInstance().recordTempLog("HTTP_UPLOAD","文件上传完成-成功");
            String json = JSON.toJSONString(simpleResponseData.data);
            LogRecord.getInstance().recordTempLog("HTTP_UPLOAD",json);
            return simpleResponseData;
        } else {
            if(simpleResponseData!=null){
                LogRecord.getInstance().recordTempLog("HTTP_UPLOAD","文件上传完成-失败："+JSON.toJSONString(simpleResponseData));
            }
            return null;
        }
    }
}
