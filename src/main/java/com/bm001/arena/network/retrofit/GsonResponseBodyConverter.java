package com.bm001.arena.network.retrofit;

import android.text.TextUtils;

import com.bm001.arena.network.v1.HTTPResponseParseHandler;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T>
        implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * The adapter must produce a NetBaseResponse. rescode 200 and 201 are returned. 202 runs the
     * logout handler and then still throws, like every other code. For example, code 500 with
     * empty msg gives "请求错误-500-". The body is always closed.
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            NetBaseResponse responseData = (NetBaseResponse) adapter.fromJson(value.charStream());
            if (responseData.rescode == 200) {
                return (T) responseData;
            } else if (responseData.rescode == 202) {
                HTTPResponseParseHandler.code202ByLogout();
            } else if (responseData.rescode == 201) {
                return (T) responseData;
            }
            // 服务器错误需要抛出，便于RxJava处理错误
            throw new ServerResponseException(String.format("请求错误-%d-%s", responseData.rescode, !TextUtils.isEmpty(responseData.msg) ? responseData.msg : ""));
        } catch (ServerResponseException e) {
            throw e;
        } catch (IOException e) {
            throw new ServerResponseException("解析返回结果异常", e);
        } finally {
            value.close();
        }
    }
}
