package com.bm001.arena.error;

import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton. Lines are kept per tag and only written to Bugly when a request id mapped to that tag
 * is flushed. The maps are plain HashMaps with no locking.
 */
public class LogRecord {

    public static class LogTag {
        public final static String HTTP_UPLOAD = "HTTP_UPLOAD";
    }

    private static final LogRecord mLogRecord = new LogRecord();
    private Map<Integer, String> mLogReqeustRole = new HashMap<>(10);
    private Map<String, List<String>> mLogTempCache = new HashMap<>(10);


    public void record(String text) {
        try {
            BuglyLog.i("bm001", text);
        } catch (Throwable e) {}
    }

    /**
     * Lines pile up under the tag with no limit until a request id mapped to it is flushed or
     * cleared.
     */
    public void recordTempLog(String tag, String text) {
        try {
            List<String> logs;
            if (mLogTempCache.containsKey(tag)) {
                logs = mLogTempCache.get(tag);
            } else {
                logs = new ArrayList<>(50);
                mLogTempCache.put(tag, logs);
            }
            if (logs != null) {
                logs.add(text);
            }
        } catch (Throwable e) {}
    }

    /**
     * Drops the tag's buffered lines without writing them. An unknown id does nothing.
     */
    public void clearTempLog(int requestId) {
        if (mLogReqeustRole.containsKey(requestId)) {
            String tag = mLogReqeustRole.get(requestId);
            if (mLogTempCache.containsKey(tag)) {
                List<String> logs = mLogTempCache.get(tag);
                mLogTempCache.remove(tag);
            }
            mLogReqeustRole.remove(requestId);
        }
    }

    /**
     * Writes each buffered line through record(), then removes both the buffer and the id mapping.
     * An unknown id does nothing.
     */
    public void recordTempLog(int requestId) {
        if (mLogReqeustRole.containsKey(requestId)) {
            String tag = mLogReqeustRole.get(requestId);
            List<String> logs;
            if (mLogTempCache.containsKey(tag)) {
                logs = mLogTempCache.get(tag);
            } else {
                logs = new ArrayList<>(50);
                mLogTempCache.put(tag, logs);
            }
            if (logs != null) {
                for (String item : logs) {
                    record(item);
                }
            }
            mLogTempCache.remove(tag);
            mLogReqeustRole.remove(requestId);
        }
    }

    /**
     * Reusing an id replaces its tag. Ids that share a tag share one buffer, so flushing one
     * empties it for all.
     */
    public void requestLogRecord(int requestId, String role) {
        mLogReqeustRole.put(requestId, role);
    }

    public static LogRecord getInstance() {
        return mLogRecord;
    }
}
