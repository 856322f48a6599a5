package com.bm001.arena.network.task;

import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.ProgressResponseBody;
import com.bm001.arena.network.v1.ProgressResponseListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载任务
 */
public class HTTPDownloadTask
{
    private String mUrl;
    private OkHttpClient mOkHttpClient;
    private HashMap<String, Object> mParamMap;
    private ProgressResponseListener mProgressResponseListener;
    private int mRetrySize;

    public HTTPDownloadTask(OkHttpClient okHttpClient, String url, HashMap<String, Object> paramMap,
                            ProgressResponseListener progressResponseListener)
    {
        mOkHttpClient = okHttpClient;
        mUrl = url;
        mParamMap = paramMap;
        mProgressResponseListener = progressResponseListener;
        // Three retries after the first attempt, so at most four requests. The counter is per task
        // and never reset, so reusing a task leaves it fewer retries.
        mRetrySize = 3;
    }

    /**
     * 下载
     *
     * @return 下载的输入流，传入回调时返回 null
     */
    public InputStream download(IHTTPDownloadTaskCallback file_download_task_callback)
    {
        try
        {
            String url = BizNetworkHelp.getUrl(mUrl, mParamMap);
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            OkHttpClient okHttpClient = mOkHttpClient;
            if (mProgressResponseListener != null)
            {
                // With a progress listener, a new OkHttpClient is built on every call instead of
                // using mOkHttpClient, so settings of the injected client do not apply.
                okHttpClient = addProgressResponseListener(mProgressResponseListener);
            }
            Response response = okHttpClient.newCall(request).execute();
            if (response != null && response.isSuccessful())
            {
                InputStream inputStream = response.body().byteStream();

                if (file_download_task_callback != null)
                {
                    file_download_task_callback.finish(inputStream);
                }
                else
                {
                    return inputStream;
                }
            }
            else
            {
                if (response != null)
                {
                    response.close();
                }
                if (mRetrySize > 0)
                {
                    mRetrySize--;
                    return download(file_download_task_callback);
                }
                if (file_download_task_callback != null)
                {
                    file_download_task_callback.error("下载异常");
                }
            }
        }
        catch (Throwable throwable)
        {
            // Any Throwable, including one thrown inside the callback's finish(), issues the whole
            // request again. error() is called only once retries run out.
            if (mRetrySize > 0)
            {
                mRetrySize--;
                return download(file_download_task_callback);
            }

            BizNetworkHelp.handleHttpError(throwable);

            if (file_download_task_callback != null)
            {
                file_download_task_callback.error("下载异常");
            }

        }

        return null;
    }

    public OkHttpClient addProgressResponseListener(final ProgressResponseListener progressListener)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request.Builder builder1 = chain.request().newBuilder();
                // Fixed headers added to every request made through the progress client.
                builder1.addHeader("systemSourceId", "2")
                        .addHeader("platform", "bm")
                        .addHeader("AppName", "JZJ_B_APP");
                return chain.proceed(builder1.build());
            }
        });

        //添加监听返回的拦截器
        builder.addInterceptor(new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                //拦截
                Response response = chain.proceed(chain.request());
                //包装响应体并返回
                return response.newBuilder()//
                        .body(new ProgressResponseBody(response.body(), progressListener))//
                        .build();
            }
        });

        // 添加失败重试机制
        builder.retryOnConnectionFailure(true);

        //创建OkHttpClient
        return builder.build();
    }
}
