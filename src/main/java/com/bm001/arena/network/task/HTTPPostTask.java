package com.bm001.arena.network.task;

import android.text.TextUtils;

import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.HTTPResponseParseHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Post请求Task
 *
 * @param <T>
 */
public class HTTPPostTask<T>
{
    private String mUrl;
    private OkHttpClient mOkHttpClient;
    private String mParam;
    private Class<T> mClass;
    private boolean mNeedOrgData;
    private HTTPResponseParseHandler mResponseParseHandler;
    private int mRetrySize;

    public HTTPPostTask(OkHttpClient okHttpClient, String url, String param,
                        Class<T> cls, boolean isRetry, boolean needOrgData)
    {
        mOkHttpClient = okHttpClient;
        mUrl = url;
        mParam = param;
        mClass = cls;
        mNeedOrgData = needOrgData;
        // When isRetry is false, mRetrySize stays 0 and no request is repeated.
        if (isRetry)
        {
            //是否允许重试
            mRetrySize = 3;
        }
        mResponseParseHandler = new HTTPResponseParseHandler();
    }

    private Request buildRequest()
    {
        // Null params are passed, so the query string carries nothing and all parameters travel in
        // the JSON body.
        String url = BizNetworkHelp.getUrl(mUrl, null);
        // A null or empty param is sent as "{}", so the POST body is never empty.
        RequestBody body = RequestBody.Companion.create(TextUtils.isEmpty(mParam) ? "{}" : mParam, BizNetworkHelp.JSONTYPE);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", BizNetworkHelp.getToken())
                .post(body)
                .build();

        return request;
    }

    /**
     * 同步POST请求返回
     */
    public <T> SimpleResponseData post()
    {
        try
        {
            Request request = buildRequest();
            Response response = mOkHttpClient.newCall(request).execute();

            // If no retries are left, execution falls through and the null response goes to
            // parseHandler.
            if (response == null)
            {
                //不成功是否需要重试
                if (mRetrySize > 0)
                {
                    mRetrySize--;
                    return post();
                }
            }

            SimpleResponseData simpleResponseData = mResponseParseHandler.parseHandler(response, mClass);

            //解析数据之后检查是否有修改
            BusDataOperationHandler.getInstance().checkDataModify(mUrl, simpleResponseData);

            return simpleResponseData;
        } catch (Throwable throwable) {
            if (mRetrySize > 0)
            {
                mRetrySize--;
                return post();
            }

            BizNetworkHelp.handleHttpError(throwable);
        }

        return null;
    }

    /**
     * 异步POST请求返回
     */
    public void postAsync(final BizNetworkHelp.HttpCallBack httpCallBack)
    {
        try
        {
            Request request = buildRequest();
            mOkHttpClient.newCall(request).enqueue(new Callback()
            {
                @Override
                public void onFailure(Call call, IOException throwable)
                {
                    if (mRetrySize > 0)
                    {
                        mRetrySize--;
                        postAsync(httpCallBack);
                    } else
                    {
                        if (httpCallBack != null)
                        {
                            httpCallBack.onFailure();
                        }

                        BizNetworkHelp.handleHttpError(throwable);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException
                {
                    if (response == null)
                    {
                        //不成功是否需要重试
                        if (mRetrySize > 0)
                        {
                            mRetrySize--;
                            postAsync(httpCallBack);
                            return;
                        }
                    }

                    // Raw mode sets rescode 200 and result "ok" whatever the HTTP status is. The
                    // body string can be read only once.
                    if (mNeedOrgData)
                    {
                        SimpleResponseData simpleResponseData = new SimpleResponseData();
                        simpleResponseData.rescode = 200;
                        simpleResponseData.result = "ok";
                        try {
                            simpleResponseData.data = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }

                        if (httpCallBack != null)
                        {
                            httpCallBack.onSuccess(simpleResponseData);
                        }

                        return;
                    }

                    SimpleResponseData simpleResponseData = null;

                    try {
                        // The finally block runs even when a retry returns early, so
                        // checkDataModify can receive null. After the last failed parse, onFailure
                        // is called.
                        simpleResponseData = mResponseParseHandler.parseHandler(response, mClass);
                    } catch (Exception e) {
                        if (mRetrySize > 0) {
                            mRetrySize--;
                            postAsync(httpCallBack);
                            return;
                        }
                        if (httpCallBack != null) {
                            httpCallBack.onFailure();
                        }
                        BizNetworkHelp.handleHttpError(e);
                        return;
                    } finally {
                        //解析数据之后检查是否有修改
                        BusDataOperationHandler.getInstance().checkDataModify(mUrl, simpleResponseData);
                    }
                    if (httpCallBack != null) {
                        httpCallBack.onSuccess(simpleResponseData);
                    }
                }
            });
        } catch (Exception e) {
            // onFailure is reported only after every allowed retry has been used.
            if (mRetrySize > 0) {
                mRetrySize--;
                postAsync(httpCallBack);
                return;
            }
            if (httpCallBack != null) {
                httpCallBack.onFailure();
            }
            BizNetworkHelp.handleHttpError(e);
        }
    }
}
