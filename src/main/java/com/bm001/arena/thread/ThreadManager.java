package com.bm001.arena.thread;

import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Three shared pools, each created on first request under its own lock, so callers of one pool
 * never wait on another pool's lock.
 */
public class ThreadManager {
    // 长耗时线程池
    private static ThreadPoolProxy mLongPool;
    private static int mLongThreadSize = 3;

    // 短耗时线程池
    private static ThreadPoolProxy mShortPool;
    private static int mShortThreadSize = 6;
    // 分页线程池
    private static ThreadPoolProxy mPagePool;
    private static int mPageThreadSize = 2;

    private static final Object mLongLock = new Object();
    private static final Object mShortLock = new Object();
    private static final Object mSingleLock = new Object();
    private static final Object mPageLock = new Object();

    // 获取长耗时线程池
    public static ThreadPoolProxy getLongPool() {
        synchronized (mLongLock) {
            if (mLongPool == null) {
                // Core and maximum sizes are equal, so each pool runs a fixed number of threads.
                // The 5 ms keep-alive only governs threads above the core count.
                mLongPool = new ThreadPoolProxy(mLongThreadSize, mLongThreadSize, 5L);
            }
            return mLongPool;
        }
    }

    // 获取短耗时线程池
    public static ThreadPoolProxy getShortPool() {
        synchronized (mShortLock) {
            if (mShortPool == null) {
                mShortPool = new ThreadPoolProxy(mShortThreadSize, mShortThreadSize, 5L);
            }
            return mShortPool;
        }
    }

    // 获取分页线程池
    public static ThreadPoolProxy getPagePool() {
        synchronized (mPageLock) {
            if (mPagePool == null) {
                mPagePool = new ThreadPoolProxy(mPageThreadSize, mPageThreadSize, 5L);
            }
        }
        return mPagePool;
    }

    // 线程池构造
    public static class ThreadPoolProxy {
        /**
         * 线程池管理单元
         */
        public ThreadPoolExecutor mPool;
        private int mCorePoolSize; // 核心线程数
        private int mMaximumPoolSize; // 最大线程数
        private long mKeepAliveTime; // 空闲线程存活时间

        /**
         * The executor is not built here. execute creates it on first use, and again after stop.
         */
        private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.mCorePoolSize = corePoolSize;
            this.mMaximumPoolSize = maximumPoolSize;
            this.mKeepAliveTime = keepAliveTime;
        }

        /**
         * 清空线程池队列中的任务
         */
        public void clearTask() {
            try {
                // Before the first execute mPool is null and the resulting exception is swallowed,
                // so nothing happens. Only queued tasks are removed; running ones continue.
                mPool.getQueue().clear();
            } catch (Throwable ignored) {

            }
        }

        /**
         * 执行线程任务
         *
         * @param task 任务
         */
        public synchronized void execute(Runnable task) {
            if (task == null) {
                return;
            }
            if (mPool == null || mPool.isShutdown()) {
                // The queue is unbounded, so extra tasks wait instead of starting threads past the
                // core size. The abort policy therefore only rejects tasks after shutdown.
                LinkedBlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<Runnable>();
                try {
                    mPool = new ThreadPoolExecutor(mCorePoolSize, // 核心池大小
                            mMaximumPoolSize, // 最大线程
                            mKeepAliveTime, // 空闲线程存活时间
                            TimeUnit.MILLISECONDS, // 时间单位
                            blockingQueue, // 任务队列
                            Executors.defaultThreadFactory(), // 用来创建线程的工厂
                            new ThreadPoolExecutor.AbortPolicy());// 处理拒绝任务的策略
                } catch (OutOfMemoryError e) {
                    // There is one retry after requesting a collection. A second OutOfMemoryError
                    // propagates to the caller.
                    System.gc();
                    SystemClock.sleep(100); // 等待内存回收

                    mPool = new ThreadPoolExecutor(mCorePoolSize, // 核心池大小
                            mMaximumPoolSize, // 最大线程
                            mKeepAliveTime, // 空闲线程存活时间
                            TimeUnit.MILLISECONDS, // 时间单位
                            blockingQueue, // 任务队列
                            Executors.defaultThreadFactory(), // 用来创建线程的工厂
                            new ThreadPoolExecutor.AbortPolicy());// 处理拒绝任务的策略
                }
            }
            try {
                // Rejected or failing submissions are dropped without notice.
                mPool.execute(task);
            } catch (Throwable ignored) {

            }
        }

        /**
         * 从线程池队列中删除任务
         *
         * @param task 任务
         */
        public synchronized void cancel(Runnable task) {
            // isTerminating implies shut down, so this passes while the pool is running or still
            // draining. It fails only once the pool has fully terminated.
            if (mPool != null && (!mPool.isShutdown() || mPool.isTerminating())) {
                mPool.getQueue().remove(task);
            }
        }

        /**
         * 判断线程池队列中是否包含指定的任务
         *
         * @param task 任务
         * @return true:里面有我们的任务，false:没有
         */
        public synchronized boolean contains(Runnable task) {
            if (mPool != null && (!mPool.isShutdown() || mPool.isTerminating())) {
                return mPool.getQueue().contains(task);
            }
            return false;
        }

        /**
         * 立即停止线程池
         */
        public void stop() {
            if (mPool != null && (!mPool.isShutdown() || mPool.isTerminating())) {
                // This interrupts running tasks and discards the queue. The next execute builds a
                // fresh executor.
                mPool.shutdownNow();
            }
        }
    }
}
