package com.bm001.arena.network.task;

import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.HTTPResponseParseHandler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET请求Task
 *
 * @param <T>
 */
public class HTTPGetTask<T>
{
    private String mUrl;
    private OkHttpClient mOkHttpClient;
    private Map<String, Object> mParam;
    private Class<T> mClass;
    private boolean mNeedOrgData;
    private HTTPResponseParseHandler mResponseParseHandler;
    private int mRetrySize;

    public HTTPGetTask(OkHttpClient okHttpClient, String url, Map<String, Object> param, Class<T> cls, boolean needOrgData)
    {
        mOkHttpClient = okHttpClient;
        mUrl = url;
        mParam = param;
        mClass = cls;
        mNeedOrgData = needOrgData;
        // Three retries after the first attempt. The counter is shared by get() and getAsync() on
        // the same task and is never reset.
        mRetrySize = 3;
        mResponseParseHandler = new HTTPResponseParseHandler();
    }

    /**
     * The token is read on each build, so a retry sends the current token.
     */
    private Request buildRequest()
    {
        String url = BizNetworkHelp.getUrl(mUrl, mParam);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", BizNetworkHelp.getToken())
                .build();
        return request;
    }

    /**
     * 同步GET请求返回
     */
    public <T> SimpleResponseData get()
    {
        try
        {
            Request request = buildRequest();
            Response response = mOkHttpClient.newCall(request).execute();
            if (mNeedOrgData && (response != null))
            {
                SimpleResponseData simpleResponseData = new SimpleResponseData();
                simpleResponseData.data = response.body().string();
                return simpleResponseData;
            }
            SimpleResponseData simpleResponseData = mResponseParseHandler.parseHandler(response, mClass);

            //解析数据之后检查是否有修改
            BusDataOperationHandler.getInstance().checkDataModify(mUrl, simpleResponseData);
            return simpleResponseData;
        }
        catch (Throwable throwable){
            // A Throwable from parsing or from checkDataModify also triggers a retry of the whole
            // request.
            if (mRetrySize > 0)
            {
                mRetrySize--;
                return get();
            }
            BizNetworkHelp.handleHttpError(throwable);
        }

        return null;
    }

    /**
     * 异步GET请求返回
     */
    public void getAsync(final BizNetworkHelp.HttpCallBack httpCallBack) {
        try {
            Request request = buildRequest();
            // OkHttp runs these callbacks on its dispatcher thread, not the Android main thread.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException throwable)
                {
                    if (mRetrySize > 0) {
                        mRetrySize--;
                        getAsync(httpCallBack);
                    } else {
                        if (httpCallBack != null) {
                            httpCallBack.onFailure();
                        }
                        BizNetworkHelp.handleHttpError(throwable);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException
                {
                    if (response == null) {
                        if (mRetrySize > 0) {
                            mRetrySize--;
                            getAsync(httpCallBack);
                            return;
                        }
                    }
                    SimpleResponseData simpleResponseData = null;
                    try{
                        // The async path always parses and ignores mNeedOrgData.
                        simpleResponseData = mResponseParseHandler.parseHandler(response, mClass);
                    }catch (Exception e){
                        if (mRetrySize > 0) {
                            mRetrySize--;
                            getAsync(httpCallBack);
                            return;
                        }
                        // The finally block also runs when a retry returns early, so
                        // checkDataModify can receive null. After the last failed parse, onFailure
                        // is called instead of onSuccess.
                        if (httpCallBack != null) {
                            httpCallBack.onFailure();
                        }
                        BizNetworkHelp.handleHttpError(e);
                        return;
                    }finally {
                        //解析数据之后检查是否有修改
                        BusDataOperationHandler.getInstance().checkDataModify(mUrl, simpleResponseData);
                    }
                    if (httpCallBack != null) {
                        httpCallBack.onSuccess(simpleResponseData);
                    }
                }
            });
        } catch (Exception e) {
            if (mRetrySize > 0) {
                mRetrySize--;
                getAsync(httpCallBack);
                return;
            }

            if (httpCallBack != null) {
                httpCallBack.onFailure();
            }
            BizNetworkHelp.handleHttpError(e);
        }
    }
}
