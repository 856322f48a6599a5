/*
 * Process-wide singleton that writes timestamped React Native startup, load and runtime
 * breadcrumbs to the Bugly log and posts failures through CrashReport. Every record prefixes its
 * message with the milliseconds elapsed since the singleton was created, so lines from init, the
 * ReactMarker listener and the record methods share one timeline. init must run to hook
 * ReactMarker; the record methods work without it. error keeps the last message and its time in
 * instance fields so that a repeat within one second is logged but not reported again.
 */
package com.bm001.arena.rn;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.rn.cache.RNCustomConfig;
import com.bm001.arena.rn.cache.SubpackageManager;
import com.bm001.arena.rn.error.RNException;
import com.bm001.arena.rn.error.RNInitException;
import com.bm001.arena.rn.error.RNLoadException;
import com.bm001.arena.thread.ThreadManager;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.JavascriptException;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * RN生命周期监控
 */
public class RNLifecycleMonitoring {

    private static final String TAG = "RNLifecycleMonitoring";

    /**
     * Created eagerly when the class loads, so mStartTime marks class-load time and is the zero
     * point for every elapsed figure logged here.
     */
    private static final RNLifecycleMonitoring mRNLifecycleMonitoring = new RNLifecycleMonitoring();

    /**
     * Static so that a repeated init can find and unregister the previous listener before adding a
     * new one; without that, each init would add another listener and every marker would be logged
     * several times.
     */
    private static ReactMarker.MarkerListener mMarkerListener;

    /**
     * RN异常：最后一次异常记录的内容
     */
    private String mLastErrorInfo;

    /**
     * RN异常：最后一次的记录时间
     */
    private long mLastErrorRecordTime;

    /**
     * Uptime base in milliseconds; uptimeMillis does not advance in deep sleep, so elapsed figures
     * leave out time the device spent asleep.
     */
    public final long mStartTime;

    private RNLifecycleMonitoring() {
        mStartTime = SystemClock.uptimeMillis();
    }

    /**
     * 初始化，注册ReactMarker
     */
    public void init(Runnable rnRuntimeVersionRecordTask) {
        // Removal failures are swallowed so that a stale listener can never block registering the
        // new one.
        if (mMarkerListener != null) {
            try {
                ReactMarker.removeListener(mMarkerListener);
            } catch (Exception ignored) {
            }
        }
        mMarkerListener = new ReactMarker.MarkerListener() {
            @Override
            public void logMarker(ReactMarkerConstants react_marker_constants, String s, int i) {
                // The bundle-run start marker gets its own label, the listed module, constants and
                // root-view measure markers are skipped, and every other marker is logged with its
                // name, tag string and instance id.
                if (react_marker_constants == ReactMarkerConstants.RUN_JS_BUNDLE_START) {
                    BuglyLog.i(TAG, "RN运行标记-加载JSbundle文件" + (SystemClock.uptimeMillis() - RNLifecycleMonitoring.this.mStartTime) + "-" + react_marker_constants + "-" + s + "-" + i);
                } else if (react_marker_constants == ReactMarkerConstants.INITIALIZE_MODULE_START
                        || react_marker_constants == ReactMarkerConstants.INITIALIZE_MODULE_END
                        || react_marker_constants == ReactMarkerConstants.CONVERT_CONSTANTS_START
                        || react_marker_constants == ReactMarkerConstants.CONVERT_CONSTANTS_END
                        || react_marker_constants == ReactMarkerConstants.NATIVE_MODULE_SETUP_START
                        || react_marker_constants == ReactMarkerConstants.NATIVE_MODULE_SETUP_END
                        || react_marker_constants == ReactMarkerConstants.GET_CONSTANTS_START
                        || react_marker_constants == ReactMarkerConstants.GET_CONSTANTS_END
                        || react_marker_constants == ReactMarkerConstants.CREATE_MODULE_START
                        || react_marker_constants == ReactMarkerConstants.CREATE_MODULE_END
                        || react_marker_constants == ReactMarkerConstants.ROOT_VIEW_ON_MEASURE_START
                        || react_marker_constants == ReactMarkerConstants.ROOT_VIEW_ON_MEASURE_END) {
                    //这些埋点不记录
                } else {
                    BuglyLog.i(TAG, "RN运行标记-" + (SystemClock.uptimeMillis() - RNLifecycleMonitoring.this.mStartTime) + "-" + react_marker_constants + "-" + s + "-" + i);
                }
            }
        };
        ReactMarker.addListener(mMarkerListener);
        // The caller's task runs synchronously after the listener is added, so any markers it
        // triggers are already captured.
        if (rnRuntimeVersionRecordTask != null) {
            rnRuntimeVersionRecordTask.run();
        }
        // Environment lines are written on a ThreadManager pool thread because they read the
        // database and shared-preference caches; any Throwable there is swallowed so a cache
        // failure cannot break init.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BuglyLog.i(TAG, "环境-RN生命周期监控初始化-时间-" + (SystemClock.uptimeMillis() - RNLifecycleMonitoring.this.mStartTime));
                    BuglyLog.i(TAG, "环境-壳子类型-线上");
                    BuglyLog.i(TAG, "环境-分包构建版本-2.2.0");
                    BuglyLog.i(TAG, "环境-RN内置版本-5.1.7");
                    // The downloaded config is logged as JSON only when a cached entry exists;
                    // otherwise only the fixed environment lines appear.
                    RNCustomConfig rnCustomConfig = CacheApplication.getInstance().loadSingleDBCache(SubpackageManager.CACHE_KEY_RN_CUSTOM_CONFIG, RNCustomConfig.class);
                    if (rnCustomConfig != null) {
                        //下载配置中的版本
                        BuglyLog.i(TAG, "环境-当前版本(下载配置)-" + JSON.toJSONString(rnCustomConfig));
                    }
                    String downloadBundleFile = CacheApplication.getInstance().readSpCache("time_line_rn_1", String.class, "");
                    if (!TextUtils.isEmpty(downloadBundleFile)) {
                        //当前正在使用的版本
                        BuglyLog.i(TAG, "环境-当前版本(使用文件)-" + downloadBundleFile);
                    }
                } catch (Throwable e) {
                    //忽略
                }
            }
        });
    }

    /**
     * 环境记录
     */
    public void envRecord(String message) {
        BuglyLog.i(TAG, "环境-" + (SystemClock.uptimeMillis() - mStartTime) + "-" + message);
    }

    /**
     * 初始化记录
     */
    public void initRecord(String message) {
        BuglyLog.i(TAG, "初始化-" + (SystemClock.uptimeMillis() - mStartTime) + "-" + message);
    }

    /**
     * 初始化记录
     */
    public void initRecord(String message, Throwable throwable) {
        // Logs like the one-argument form; when a cause is given it is also posted as a handled
        // exception wrapped in RNInitException, so it groups as an init failure. A null throwable
        // only logs.
        BuglyLog.i(TAG, "初始化-" + (SystemClock.uptimeMillis() - mStartTime) + "-" + message);
        if (throwable != null) {
            CrashReport.postCatchedException(new RNInitException("RN初始化失败", throwable));
        }
    }

    /**
     * 加载记录
     */
    public void loadRecord(String message) {
        BuglyLog.i(TAG, "加载-" + (SystemClock.uptimeMillis() - mStartTime) + "-" + message);
    }

    /**
     * 加载记录
     */
    public void loadRecord(String message, Throwable throwable) {
        // Same pattern as initRecord, but a non-null cause is wrapped in RNLoadException so it
        // groups as a load failure.
        BuglyLog.i(TAG, "加载-" + (SystemClock.uptimeMillis() - mStartTime) + "-" + message);
        if (throwable != null) {
            CrashReport.postCatchedException(new RNLoadException("RN加载失败", throwable));
        }
    }

    /**
     * 运行记录
     */
    public void run(String message) {
        BuglyLog.i(TAG, "运行-" + (SystemClock.uptimeMillis() - mStartTime) + "-" + message);
    }

    /**
     * 异常处理/上报
     */
    public void error(Exception exception) {
        // The same message within 1000 ms of the last report is only logged. For example, a
        // message reported at uptime 5000 and repeated at 5800 is logged as a repeat, while a
        // repeat at 6100 is reported again. The time is updated only on a report, so a stream of
        // repeats cannot stretch the window. A null or empty last message never matches, so it is
        // always reported.
        String errorMessage = exception.getMessage();
        if (!TextUtils.isEmpty(mLastErrorInfo) && mLastErrorInfo.equals(errorMessage) && (SystemClock.uptimeMillis() - mLastErrorRecordTime) < 1000) {
            //1秒内重复的RN异常不进行上报
            BuglyLog.i(TAG, "重复异常：" + errorMessage);
        } else {
            mLastErrorInfo = errorMessage;
            mLastErrorRecordTime = SystemClock.uptimeMillis();
            // For JavaScript errors the report text is widened to class name, message and
            // extra-data JSON; the dedup key stays the bare message.
            if (exception instanceof JavascriptException) {
                JavascriptException javascriptException = (JavascriptException) exception;
                errorMessage = exception.getClass().getName() + "--" + errorMessage + "--" + javascriptException.getExtraDataAsJson();
            }
            CrashReport.postCatchedException(new RNException(errorMessage, exception));
        }
    }

    /**
     * 单例
     */
    public static RNLifecycleMonitoring getInstance() {
        return mRNLifecycleMonitoring;
    }
}
