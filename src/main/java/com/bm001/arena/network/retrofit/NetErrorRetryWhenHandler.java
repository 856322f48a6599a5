package com.bm001.arena.network.retrofit;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 描述：网络请求的重试机制
 */
public class NetErrorRetryWhenHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
    /**
     * 重试次数
     */
    private int maxConnectCount = 0;
    /**
     * 当前已重试次数
     */
    private int currentRetryCount = 0;
    /**
     * 重试等待时长
     */
    private int waitRetryTime = 0;

    private String TAG = "okhttp";

    public NetErrorRetryWhenHandler(int maxConnectCount) {
        this.maxConnectCount = maxConnectCount;
    }

    /**
     * Intended for retryWhen, where emitting an item resubscribes. Only IOException is retried,
     * and a maxConnectCount of 0 turns retries off. Each retry waits a fixed 200 ms. With
     * maxConnectCount 3 there are at most 4 attempts, and the fourth IOException is passed on.
     * currentRetryCount is never reset, so one instance keeps a single budget across all
     * subscriptions.
     */
    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable
                .flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {

                        Log.d(TAG, "发生异常 = " + throwable.getMessage());
                        if (maxConnectCount == 0 || !(throwable instanceof IOException)) {
                            Log.d(TAG, "发生了非网络异常（非I/O异常）");
                            return Observable.error(throwable);
                        }

                        Log.d(TAG, "属于I/O异常，需重试");

                        //  超出重试次数  　直接报错，不再重试
                        if (currentRetryCount < maxConnectCount) {
                            // 记录重试次数
                            currentRetryCount++;
                            Log.d(TAG, "重试次数 = " + currentRetryCount);

                            //重试间隔
                            waitRetryTime = 200;
                            Log.d(TAG, "等待时间 =" + waitRetryTime);

                            //延迟一段时间再进行重试
                            return Observable.just(1)
                                    .delay(waitRetryTime, TimeUnit.MILLISECONDS);

                        }
                        Log.d(TAG, "重试次数已超过设置次数 = " + currentRetryCount + "，即 不再重试");

                        return Observable.error(throwable);


                    }
                });
    }
}
