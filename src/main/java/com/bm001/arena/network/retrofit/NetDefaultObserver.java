package com.bm001.arena.network.retrofit;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * des：观察者基类
 */
public abstract class NetDefaultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * onFinish follows every item, so a stream with several items calls it several times.
     */
    @Override
    public void onNext(T t) {
        onSuccess(t);
        onFinish();
    }

    /**
     * ConnectException and UnknownHostException are tested before their InterruptedIOException
     * sibling check. ServerResponseException passes the server message straight to onFail without
     * an ExceptionReason. onFinish runs after every branch.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else if (e instanceof ServerResponseException) {
            onFail(e.getMessage());
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
        onFinish();
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    /**
     * 返回失败，非错误
     *
     * @param msg 错误信息
     */
    public void onFail(String msg) {

    }

    /**
     * 错误、异常处理
     *
     * @param reason 异常类型
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                break;

            case PARSE_ERROR:
                break;

            case BAD_NETWORK:

                break;
            case CONNECT_TIMEOUT:
                break;
            case UNKNOWN_ERROR:

                break;
            default:
                break;
        }
        // Subclasses that don't override this receive the enum name, for example
        // "CONNECT_TIMEOUT", as the failure message.
        onFail(reason.name());
    }

    public void onFinish() {

    }

    /**
     * 请求异常的原因
     */
    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
