package com.bm001.arena.network.v1;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.error.LogRecord;
import com.bm001.arena.network.ILogoutCallback;
import com.bm001.arena.network.task.HTTPDownloadTask;
import com.bm001.arena.network.task.HTTPGetTask;
import com.bm001.arena.network.task.HTTPPostTask;
import com.bm001.arena.network.task.HTTPUploadTask;
import com.bm001.arena.network.task.IHTTPDownloadTaskCallback;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.UIUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 业务层接口
 */
public class BizNetworkHelp implements ILogoutCallback {
    public static final MediaType JSONTYPE = MediaType.parse("application/json;charset=utf-8");
    private OkHttpClient mOkHttpClient;
    private static BizNetworkHelp sInstance;
    public final static String APP_VERSION = "app-version";
    public final static String PLATFORM = "platform";
    public final static String PLATFORM_VAL = "bm";
    public final static String SYSTEMCODE = "systemSourceId";
    public final static String SYSTEMCODE_VAL = "2";
    public final static String APP_NAME = "AppName";
    /**
     * This is volatile, so a token cleared on logout is seen by all threads. An empty value makes
     * getToken reload it from the SP cache.
     */
    public volatile static String TOKEN = "";
    /**
     * The window, in milliseconds, that interceptRequest uses to treat a repeated request as a
     * duplicate.
     */
    private int threshold = 400;//阈值

    public static String getToken() {
        if (TextUtils.isEmpty(TOKEN)) {
            // Falls back to "" when nothing is cached, so the next call reads the cache again.
            TOKEN = CacheApplication.getInstance().readSpCache(ArenaBaseConstant.TOKEN, String.class, "");
            Log.i("SERVER_URL", "getToken---" + !TextUtils.isEmpty(TOKEN));
        }
        return TOKEN;
    }

    /**
     * Maps url + json to the time it was last requested, in milliseconds. Entries are never
     * removed.
     */
    private HashMap<String, Long> urlParamsMap = new HashMap<>();


    /**
     * 单例
     */
    public static BizNetworkHelp getInstance() {
        // Lazily builds the single shared OkHttpClient on first use.
        if (sInstance == null) {
            synchronized (BizNetworkHelp.class) {
                if (sInstance == null) {
                    sInstance = new BizNetworkHelp();
                }
            }
        }
        return sInstance;
    }

    private BizNetworkHelp() {
        // Interceptors run in the order they are added. Headers are set first, then the URL may be
        // rewritten by configBusinessAllianceRequestUrl.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder1 = chain.request().newBuilder();
                        // addHeader appends rather than replaces. A request that already carries
                        // one of these names ends up with two values.
                        builder1.addHeader("Content-Encoding", "gzip")
                                .addHeader(SYSTEMCODE, SYSTEMCODE_VAL)
                                .addHeader(PLATFORM, PLATFORM_VAL)
                                .addHeader(APP_VERSION, AppUtils.getVersionName(UIUtils.getContext()))
                                .addHeader(APP_NAME, "JZJ_B_APP");
                        Request request = builder1.build();
                        return chain.proceed(request);
                    }
                });


        // 动态切换请求地址
        builder.addInterceptor((Interceptor.Chain chain) -> {
            Request request1 = chain.request();
            request1 = BasisConfigConstant.configBusinessAllianceRequestUrl(request1);
            return chain.proceed(request1);
        });

        // Connect fails after 15 s and each read or write after 20 s. Connection failures are
        // retried by OkHttp.
        mOkHttpClient = builder
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public JSONObject getHttp(String url, HashMap<String, Object> params) {
        // This locks on the String instance, not its value. Only calls passing the same String
        // object, such as the same literal, are serialized; equal strings built separately are
        // not.
        synchronized (url) {
            HTTPGetTask task = new HTTPGetTask(mOkHttpClient, url, params, null, true);
            SimpleResponseData<String> responseData = task.get();
            // Returns null when the task gives no response or no data. Otherwise the data is
            // parsed as a JSONObject.
            if (responseData != null && responseData.data != null) {
                return JSON.parseObject(responseData.data);
            }
            return null;
        }
    }

    /**
     * 处理网络请求异常
     *
     * @param throwable
     */
    public static boolean handleHttpError(Throwable throwable) {
        // Returns true for network-level failures, matched by class-name substring: DNS, socket,
        // timeout, EOF, TLS handshake, errno, unknown host, or "isConnected failed". A
        // JSONException counts only when its message contains "502 Bad Gateway".
        boolean isTip = false;
        try {
            String simpleName = throwable.getClass().getName();
            String message = throwable.getMessage();
            if (simpleName.contains("GaiException")) {
                isTip = true;
            } else {
                if (simpleName.contains("SocketException")) {
                    isTip = true;
                } else {
                    if (simpleName.contains("SocketTimeoutException")) {
                        isTip = true;
                    } else {
                        if (simpleName.contains("EOFException")) {
                            isTip = true;
                        } else {
                            if (simpleName.contains("SSLHandshakeException")) {
                                isTip = true;
                            } else {
                                if (simpleName.contains("ErrnoException")) {
                                    isTip = true;
                                } else {
                                    if (simpleName.contains("JSONException")) {
                                        if (message != null && message.contains("502 Bad Gateway")) {
                                            isTip = true;
                                        }
                                    } else {
                                        if (throwable instanceof UnknownHostException) {
                                            isTip = true;
                                        } else {
                                            if (message != null && message.contains("isConnected failed")) {
                                                isTip = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {

        }
        // Only errors not classified as network failures are sent to Bugly.
        if (!isTip) {
            CrashReport.postCatchedException(throwable);
        }
        return isTip;
    }

    public void postAsyncHttpOrgData(String url, HashMap<String, Object> params, boolean isTip, HttpCallBack callBack) {
        synchronized (url) {
            String json = GsonHelper.getInstance().toJson(params);
            HTTPPostTask task = new HTTPPostTask(mOkHttpClient, url, json, null, isTip, true);
            task.postAsync(callBack);
        }
    }

    public <T> SimpleResponseData postHttp(String url) {
        return postHttp(url, false);
    }

    public <T> SimpleResponseData postHttp(String url, boolean isTip) {
        // Synchronous posts without params send "{}" as the body, while the async overloads send
        // "".
        return postHttp(url, "{}", null, isTip);
    }

    public <T> SimpleResponseData postHttp(String url, Class<T> clazz) {
        return postHttp(url, clazz, false);
    }

    public <T> SimpleResponseData postHttp(String url, Class<T> clazz, boolean isTip) {
        return postHttp(url, "{}", clazz, isTip);
    }

    public <T> SimpleResponseData postHttp(String url, Map<String, Object> params) {
        return postHttp(url, params, false);
    }


    public <T> SimpleResponseData postHttp(String url, Map<String, Object> params, boolean isTip) {
        // Params are serialized with Gson before posting.
        String json = GsonHelper.getInstance().toJson(params);
        return postHttp(url, json, null, isTip);
    }


    public <T> SimpleResponseData postHttp(String url, Map<String, Object> params, Class<T> clazz) {
        return postHttp(url, params, clazz, false);
    }


    public <T> SimpleResponseData postHttp(String url, Map<String, Object> params, Class<T> clazz, boolean isTip) {
        String json = GsonHelper.getInstance().toJson(params);
        return postHttp(url, json, clazz, isTip);
    }


    /**
     * @param url        地址
     * @param jsonParams 参数
     * @param clazz      类型
     * @return 结果
     */
    public <T> SimpleResponseData postHttp(String url, String jsonParams, Class<T> clazz) {
        return postHttp(url, jsonParams, clazz, false);
    }


    public <T> SimpleResponseData postHttp(String url, String jsonParams, Class<T> clazz, boolean isTip) {
        synchronized (url) {
            HTTPPostTask task = new HTTPPostTask(mOkHttpClient, url, jsonParams, clazz, isTip, false);
            return task.post();
        }
    }

    public <T> SimpleResponseData getHttp(String url) {
        return getHttp(url, null, null);
    }

    public <T> SimpleResponseData getHttp(String url, Map<String, Object> params) {
        return getHttp(url, params, null);
    }

    public <T> SimpleResponseData getHttp(String url, Map<String, Object> params, Class<T> clazz) {
        return getHttp(url, params, clazz, false);
    }


    public <T> SimpleResponseData getHttp(String url, Map<String, Object> params, Class<T> clazz, boolean isTip) {
        synchronized (url) {
            HTTPGetTask task = new HTTPGetTask(mOkHttpClient, url, params, clazz, isTip);
            return task.get();
        }
    }

    @Deprecated
    public interface NetworkCallBack {
        void onSuccess(Object result);

        void onFailure(Object object);
    }

    /**
     * Older callers' requests: onSuccess gets the raw body text, onFailure an error text, both on
     * an OkHttp worker thread. The *Token variants send the login token.
     */
    public void getAsyncHttp(String url, Map<String, ?> params, NetworkCallBack callBack) {
        enqueue(new Request.Builder().url(getUrl(url, (Map<String, Object>) params)), false, callBack);
    }

    public void getAsyncHttpToken(String url, Map<String, ?> params, NetworkCallBack callBack) {
        enqueue(new Request.Builder().url(getUrl(url, (Map<String, Object>) params)), true, callBack);
    }

    public void postAsyncHttpJson(String url, Map<String, ?> params, NetworkCallBack callBack) {
        enqueue(jsonPost(url, params), false, callBack);
    }

    public void postAsyncHttpJsonToken(String url, Map<String, ?> params, NetworkCallBack callBack) {
        enqueue(jsonPost(url, params), true, callBack);
    }

    /**
     * Form post with the token; onSuccess gets the okhttp3.Response itself (for image bodies).
     */
    public void postAsyncHttp(String url, Map<String, String> params, final NetworkHelp.NetworkCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(getUrl(url, null)).post(form.build())
                .addHeader("Authorization", getToken()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * Multipart upload of one file under the part name; onSuccess gets the body text.
     */
    public void uploadAsyncHttp(String url, String name, String filePath, MediaType mediaType, NetworkCallBack callBack) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(name, file.getName(), RequestBody.Companion.create(file, mediaType))
                .build();
        enqueue(new Request.Builder().url(getUrl(url, null)).post(body), true, callBack);
    }

    private Request.Builder jsonPost(String url, Map<String, ?> params) {
        String json = params == null ? "{}" : GsonHelper.getInstance().toJson(params);
        return new Request.Builder().url(getUrl(url, null)).post(RequestBody.Companion.create(json, JSONTYPE));
    }

    // Replies are handed on one at a time: callers count them in plain fields (PersonAuthActivity's imgCount).
    private final Object mCallbackLock = new Object();

    private void enqueue(Request.Builder builder, boolean token, final NetworkCallBack callBack) {
        if (token) {
            builder.addHeader("Authorization", getToken());
        }
        mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleHttpError(e);
                synchronized (mCallbackLock) {
                    callBack.onFailure(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                synchronized (mCallbackLock) {
                    callBack.onSuccess(body);
                }
            }
        });
    }

    public interface HttpCallBack<T> {
        void onSuccess(SimpleResponseData<T> entity);

        void onFailure();
    }

    public <T> void getAsyncHttp(String url, Map<String, Object> params, Class<T> clazz, HttpCallBack<T> callBack) {
        synchronized (url) {
            HTTPGetTask task = new HTTPGetTask(mOkHttpClient, url, params, clazz, false);
            task.getAsync(callBack);
        }
    }

    public void postAsyncHttp(String url, HttpCallBack callBack) {
        postAsyncHttp(url, false, callBack);
    }

    public <T> void postAsyncHttp(String url, boolean isTip, HttpCallBack callBack) {
        postAsyncHttp(url, "", null, isTip, callBack);
    }


    public <T> void postAsyncHttp(String url, Class<T> clazz, HttpCallBack callBack) {
        postAsyncHttp(url, clazz, false, callBack);
    }


    public <T> void postAsyncHttp(String url, Class<T> clazz, boolean isTip, HttpCallBack callBack) {
        postAsyncHttp(url, "", clazz, isTip, callBack);

    }

    public <T> void postAsyncHttp(String url, Map<String, Object> params, HttpCallBack callBack) {
        postAsyncHttp(url, params, false, callBack);
    }

    public <T> void postAsyncHttp(String url, Map<String, Object> params, boolean isTip, HttpCallBack callBack) {
        postAsyncHttp(url, GsonHelper.getInstance().toJson(params), null, isTip, callBack);
    }


    public <T> void postAsyncHttp(String url, Map<String, Object> params, Class<T> clazz, HttpCallBack callBack) {
        postAsyncHttp(url, params, clazz, false, callBack);
    }


    public <T> void postAsyncHttp(String url, Map<String, Object> params, Class<T> clazz, boolean isTip, HttpCallBack callBack) {
        postAsyncHttp(url, GsonHelper.getInstance().toJson(params), clazz, isTip, callBack);
    }


    public <T> void postAsyncHttp(String url, String params, Class<T> clazz, HttpCallBack callBack) {
        postAsyncHttp(url, params, clazz, false, callBack);
    }


    public <T> void postAsyncHttp(String url, String params, Class<T> clazz, boolean isTip, HttpCallBack callBack) {
        synchronized (url) {
            HTTPPostTask task = new HTTPPostTask(mOkHttpClient, url, params, clazz, isTip, false);
            task.postAsync(callBack);
        }
    }


    public void downloadAsyncHttp(String url, IHTTPDownloadTaskCallback downloadTaskCallback) {
        downloadAsyncHttp(url, null, downloadTaskCallback);
    }


    public void downloadAsyncHttp(String url, HashMap<String, Object> params, IHTTPDownloadTaskCallback downloadTaskCallback) {
        // The download runs on the long pool, so the callback fires on that worker thread.
        ThreadManager.getLongPool().execute(() -> {
            HTTPDownloadTask task = new HTTPDownloadTask(mOkHttpClient, url, params, null);
            task.download(downloadTaskCallback);
        });

    }

    public InputStream downloadHttp(String url) {
        return downloadHttp(url, null, null);
    }

    /**
     * This blocks the calling thread until the stream is available.
     */
    public InputStream downloadHttp(String url, HashMap<String, Object> params, ProgressResponseListener progressResponseListener) {
        synchronized (url) {
            HTTPDownloadTask task = new HTTPDownloadTask(mOkHttpClient, url, params, progressResponseListener);
            return task.download(null);
        }
    }


    /**
     * get 方法直接带着 url上拼接参数
     *
     * @param url
     * @param params
     * @return
     */
    public static String getUrl(String url, Map<String, Object> params) {
        // Any url containing "http" anywhere is treated as absolute. Otherwise one leading "/" is
        // dropped so the join adds a single slash: "/a/b" becomes SERVER_URL + "/a/b".
        if (!url.contains("http")) {
            if (url.startsWith("/")) {
                url = url.substring(1, url.length());
            }
            url = BasisConfigConstant.SERVER_URL + "/" + url;
        }
        if (params == null) {
            return url;
        }
        // Keys and values (by toString()) are URL-encoded. A null value throws. Order follows
        // the map's iteration, e.g. {a=1,b=x&y} on ".../p" gives ".../p?a=1&b=x%26y".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().toString();
            url += (url.contains("?") ? "&" : "?") + Uri.encode(key) + "=" + Uri.encode(value);
        }
        return url;
    }

    /**
     * 防止短时间内连续发出同一个请求，进行拦截
     *
     * @param url
     * @param json
     * @return true 代表本次请求需要拦截掉 false 不拦截
     */
    private boolean interceptRequest(String url, String json) {
        // Every call refreshes the timestamp, so repeats keep being blocked while the gaps stay
        // under threshold. With calls at 0, 300 and 800 ms, the second is blocked (300 < 400) and
        // the third passes (500 ≥ 400).
        String key = url + json;
        Long now = System.currentTimeMillis();
        if (urlParamsMap.get(key) == null) {
            urlParamsMap.put(key, now);
            return false;
        } else {
            Long last = urlParamsMap.get(key);
            if (now - last < threshold) {//需要拦截
                urlParamsMap.put(key, now);
                return true;
            } else {
                urlParamsMap.put(key, now);
                return false;
            }
        }
    }


    /**
     * 自定义上传图片
     */
    public SimpleResponseData customUploadImageHttp(List<String> files, String path, String key, Class clazz) {
        // path is appended to SERVER_URL as is, so it needs its own leading "/".
        String url = ConfigConstant.SERVER_URL + path;
        HTTPUploadTask task = new HTTPUploadTask(mOkHttpClient);
        return task.upload(url, files, key, MediaType.parse("image/jpeg"), clazz);
    }

    /**
     * 上传文件
     *
     * @param path         文件路径
     * @param markWater    是否带有水印
     * @param iUploadCall  回调
     * @param progressCall 上传进度回调
     */
    public void uploadAsync(String path, boolean markWater, IUploadFileCallback iUploadCall, ProgressRequestListener progressCall) {
        List<String> result = new ArrayList<>(1);
        result.add(path);
        // Single-file upload without the OSS flag.
        uploadAsync(result, markWater, false, iUploadCall, progressCall);
    }

    /**
     * 上传文件,传路径
     *
     * @param path        文件路径
     * @param markWater   是否带有水印
     * @param needOSS     是否是用OSS上传接口
     * @param iUploadCall 回调
     */
    public void uploadAsync(String path, boolean markWater, boolean needOSS, IUploadFileCallback iUploadCall) {
        List<String> result = new ArrayList<>(1);
        result.add(path);
        uploadAsync(result, markWater, needOSS, iUploadCall, null);
    }

    /**
     * 上传文件集合
     *
     * @param files        文件路径集合
     * @param markWater    是否带有水印
     * @param needOSS      是否是用OSS上传接口
     * @param iUploadCall  回调
     * @param progressCall 上传进度回调
     */
    public void uploadAsync(List<String> files, boolean markWater, boolean needOSS, IUploadFileCallback iUploadCall, ProgressRequestListener progressCall) {
        LogRecord.getInstance().recordTempLog("HTTP_UPLOAD", "\u8c03\u7528uploadFile\u5f00\u59cb\u4e0a\u4f20\u6587\u4ef6");
        // No extra params are sent; the batch endpoint receives only the files.
        HTTPUploadTask task = new HTTPUploadTask(mOkHttpClient, files, markWater, needOSS, null, iUploadCall, progressCall);
        task.uploadAsync();
    }


    @Override
    public void run() {
        TOKEN = "";
    }
}
