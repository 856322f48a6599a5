package com.bm001.arena.network.v1;

import android.net.Uri;
import android.util.Log;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Singleton holding the one OkHttpClient used for every call made here, so all requests share its
 * connection pool, timeouts and common headers.
 */
public class NetworkHelp {
    /**
     * Volatile so the double-checked read in getInstance never sees a half-built instance from
     * another thread.
     */
    private static volatile NetworkHelp sInstance = null;
    public OkHttpClient mOkHttpClient;

    private NetworkHelp() {
        OkHttpClient.Builder builder = getOkHttpClientBuilder();
        //添加共用请求头参数
        builder.addInterceptor(chain -> {
            Request oldRequest = chain.request();
            // addHeader appends rather than replaces, so a request that already carries one of
            // these names sends both values. The app version is read again on every request.
            Request newRequest = oldRequest.newBuilder()
                    .addHeader("Content-Encoding", "gzip")
                    .addHeader("systemSourceId", "2")
                    .addHeader("platform", "bm")
                    .addHeader("app-version", AppUtils.getVersionName(UIUtils.getContext()))
                    .addHeader("AppName", "JZJ_B_APP")
                    .build();
            return chain.proceed(newRequest);
        });
        mOkHttpClient = builder.build();
    }

    /**
     * Returns a new builder each call. The common-header interceptor is not on it, so a client
     * built from it gets the timeouts but not the headers.
     */
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.retryOnConnectionFailure(true)//设置出现错误之后是否重连
                .connectTimeout(15, TimeUnit.SECONDS)
                //设置写的超时时间
                .writeTimeout(20, TimeUnit.SECONDS)
                //设置读的超时时间
                .readTimeout(20, TimeUnit.SECONDS);
    }

    public static NetworkHelp getInstance() {
        if (sInstance == null) {
            synchronized (NetworkHelp.class) {
                if (sInstance == null) {
                    sInstance = new NetworkHelp();
                }
            }
        }
        return sInstance;
    }

    /**
     * Params go into the query string. Both callbacks run on an OkHttp worker thread, not the main
     * thread. Any HTTP response, whatever its status, reaches onSuccess with the raw body text.
     */
    public void getAsyncHttp(String path, HashMap<String, String> params, final NetworkCallBack callBack) {
        String url;
        try {
            url = getUrl(path, params);
            Request request = new Request.Builder().url(url).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        callBack.onFailure("error");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // string() reads the whole body into memory and closes it.
                    String json;
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    try {
                        callBack.onSuccess(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            // Errors raised while building or enqueuing the request are reported to Bugly and
            // passed to onFailure on the calling thread.
            CrashReport.postCatchedException(e);
            Log.i("HTTP", e.getMessage());
            if (callBack != null) {
                callBack.onFailure("error");
            }
        }
    }

    /**
     * Params are sent as a form body in HashMap iteration order, which is unordered.
     */
    public void postAsyncHttp(String path, HashMap<String, String> params, final NetworkCallBack callBack) {
        String url;
        try {
            // Null is passed so no params are added to the query string; they are sent only in the
            // body.
            url = getUrl(path, null);
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
            FormBody body = builder.build();
            Request request = new Request.Builder().url(url).post(body).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        callBack.onFailure("error");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    String json;
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    try {
                        callBack.onSuccess(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
            Log.i("HTTP", e.getMessage());
            if (callBack != null) {
                callBack.onFailure("error");
            }
        }
    }

    /**
     * GET that hands the body stream to onSuccess (on an OkHttp worker thread); the response is
     * closed when onSuccess returns. onFailure gets "error".
     */
    public void downloadAsyncHttp(String path, final NetworkCallBack callBack) {
        try {
            Request request = new Request.Builder().url(getUrl(path, null)).build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.onFailure("error");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.isSuccessful()) {
                            callBack.onSuccess(response.body().byteStream());
                        } else {
                            callBack.onFailure("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        response.close();
                    }
                }
            });
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
            callBack.onFailure("error");
        }
    }

    /**
     * 拼接请求参数数据
     */
    private String getUrl(String path, HashMap<String, String> params) {
        String url;
        // Any path containing "http" is used as-is. Otherwise one leading slash is dropped and the
        // path is appended to SERVER_URL, e.g. "/user/info" becomes SERVER_URL + "user/info".
        if (path.contains("http")) {
            url = path;
        } else {
            if (path.startsWith("/")) {
                path = path.substring(1, path.length());
            }
            url = BasisConfigConstant.SERVER_URL + path;
        }
        if (params == null) {
            return url;
        }
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The first param uses "?" and later ones "&". This also holds for a path that already
            // has a query, e.g. "a?x=1" with {k=v} gives "a?x=1&k=v".
            url += (url.contains("?")) ? "&" : "?";
            url += (Uri.encode(key) + "=" + Uri.encode(value));
        }
        return url;
    }

    /**
     * This class only ever passes a String: the response body on success, "error" on failure.
     */
    public interface NetworkCallBack {
        public void onSuccess(Object data);

        void onFailure(Object message);
    }


}
