package com.bm001.arena.network.retrofit;

import android.text.TextUtils;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.network.v1.NetworkHelp;
import com.bm001.arena.util.GsonHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds one Retrofit built from BasisConfigConstant.SERVER_URL. Every service created through it
 * shares the auth and body interceptor, the Gson converter and the RxJava2 call adapter set up in
 * getRetrofitBuilder.
 */
public class RetrofitServiceManager
{
    private static RetrofitServiceManager mRetrofitServiceManager;

    private Retrofit mRetrofit;

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static RetrofitServiceManager getInstance()
    {
        if (mRetrofitServiceManager == null)
        {
            synchronized (RetrofitServiceManager.class)
            {
                mRetrofitServiceManager = new RetrofitServiceManager();
            }
        }

        return mRetrofitServiceManager;
    }

    /**
     * Starts from NetworkHelp's OkHttpClient through newBuilder, so the interceptor added here
     * applies only to clients built from this builder, not to the shared client.
     */
    public static Retrofit.Builder getRetrofitBuilder(String baseUrl)
    {
        // 定制化gson
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();

        return new Retrofit.Builder()
                .client(NetworkHelp.getInstance().mOkHttpClient.newBuilder()
                        .addInterceptor(chain -> {
                            Request request = chain.request();
                            // A caller-supplied Authorization header is kept. The token is added
                            // only when that header is missing or empty.
                            if (TextUtils.isEmpty(request.headers().get("Authorization")))
                            {
                                request = chain.request().newBuilder()
                                        .addHeader("Authorization", BizNetworkHelp.getToken())
                                        .build();
                            }
                            String oldUrl = request.url().toString();

                            //判断新请求地址，并动态替换域名
                            request = BasisConfigConstant.configBusinessAllianceRequestUrl(request);
                            // POST 请求体为空时补一个空 JSON 体
                            if (request.method().equalsIgnoreCase("POST"))
                            {
                                if (request.body() instanceof RequestBody)
                                {
                                    RequestBody requestBody = request.body();
                                    // A body of length 0, or with no content type, is replaced by
                                    // "{}" typed as JSON. A body of unknown length (-1) that has a
                                    // content type is sent unchanged.
                                    if (requestBody.contentLength() == 0 || requestBody.contentType() == null)
                                    {
                                        RequestBody newBody = RequestBody.Companion.create("{}", BizNetworkHelp.JSONTYPE);
                                        request = request.newBuilder().post(newBody).build();
                                    }
                                }
                            }

                            Response response = chain.proceed(request);

                            return response;
                        })
                        .build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl);
    }

    private RetrofitServiceManager()
    {
        mRetrofit = getRetrofitBuilder(converBaseUrl()).build();
    }

    /**
     * 获取对应的Service
     *
     * @param service Service 的 class
     * @param <T>
     * @return
     */
    public <T> T create(final Class<T> service)
    {
        return mRetrofit.create(service);
    }

    /**
     * 重置接口网络请求地址
     */
    public void resetBaseUrl()
    {
        // Services obtained from create() before this call stay bound to the previous Retrofit and
        // must be created again to use the new base URL.
        mRetrofit = getRetrofitBuilder(converBaseUrl()).build();
    }

    private String converBaseUrl()
    {
        // Retrofit needs a base URL ending in "/"; the services' paths are absolute.
        return BasisConfigConstant.SERVER_URL + "/";
    }

    /**
     * 根据map生成RequestBody
     *
     * @param params 参数
     * @return 参数请求Body
     */
    public RequestBody getRequestBody(Map<String, Object> params)
    {
        String requestString = "";

        // A null or empty map, or a serialization that yields an empty string, ends up sent as
        // "{}".
        if (params != null && params.size() > 0)
        {
            requestString = GsonHelper.getInstance().toJson(params);
        }

        //不能为空
        if (TextUtils.isEmpty(requestString))
        {
            requestString = "{}";
        }

        return RequestBody.Companion.create(requestString, BizNetworkHelp.JSONTYPE);
    }

    /**
     * 根据json串生成RequestBody
     *
     * @param jsonString json格式参数
     * @return 参数请求Body
     */
    public RequestBody getRequestBodyByJsonString(String jsonString)
    {
        //不能为空
        if (TextUtils.isEmpty(jsonString))
        {
            jsonString = "{}";
        }

        return RequestBody.Companion.create(jsonString, BizNetworkHelp.JSONTYPE);
    }
}
