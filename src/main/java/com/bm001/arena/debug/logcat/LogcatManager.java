/*
 * Streams this process's logcat output on one daemon thread and parses threadtime lines into
 * LogcatInfo. It keeps the newest 1000 entries in a synchronized list and hands each new one to
 * the current callback on the reader thread. Setting a callback starts the reader, and pause drops
 * incoming lines instead of buffering them. When the stream ends, the reader clears its own handle
 * so start can run again.
 */
package com.bm001.arena.debug.logcat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取本进程 logcat（threadtime 格式），缓存最近 1000 条并回调给面板
 */
public class LogcatManager {
    private static final int MAX = 1000;
    private static final Pattern LINE = Pattern.compile(
            "^(\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+)\\s+\\d+\\s+\\d+\\s+([VDIWEF])\\s+(.*?)\\s*:\\s(.*)$");

    public interface Callback {
        void onReceiveLog(LogcatInfo info);
    }

    private static volatile LogcatManager sInstance;

    public final List<LogcatInfo> mLogData = Collections.synchronizedList(new ArrayList<>());
    private volatile Callback sCallback;
    private volatile boolean paused;
    private Thread reader;

    public static LogcatManager getInstance() {
        if (sInstance == null) {
            synchronized (LogcatManager.class) {
                if (sInstance == null) sInstance = new LogcatManager();
            }
        }
        return sInstance;
    }

    /**
     * 开始读取（重复调用无效）
     */
    public synchronized void start() {
        // The instance lock makes concurrent calls create at most one reader.
        if (reader != null) return;
        reader = new Thread(() -> {
            try {
                Process process = new ProcessBuilder("logcat", "-v", "threadtime",
                        "--pid=" + android.os.Process.myPid()).redirectErrorStream(true).start();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Lines read while paused are thrown away, not queued.
                        if (paused) continue;
                        Matcher m = LINE.matcher(line);
                        if (!m.matches()) continue;
                        LogcatInfo info = new LogcatInfo(m.group(1), m.group(2), m.group(3), m.group(4));
                        mLogData.add(info);
                        // Removing the oldest entry after each add holds the list at 1000; size
                        // and remove are separate locked calls on the synchronized list.
                        if (mLogData.size() > MAX) mLogData.remove(0);
                        Callback callback = sCallback;
                        // Runs on the reader thread, so a callback that touches UI must switch
                        // threads itself.
                        if (callback != null) callback.onReceiveLog(info);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                // Clearing under the same lock as start lets a later start launch a fresh reader
                // after the stream ends or fails.
                synchronized (LogcatManager.this) {
                    reader = null;
                }
            }
        }, "logcat-reader");
        // A daemon thread does not keep the JVM alive on its own.
        reader.setDaemon(true);
        reader.start();
    }

    public void setsCallback(Callback callback) {
        sCallback = callback;
        // Setting null only stops delivery; the reader keeps reading and filling mLogData.
        if (callback != null) start();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void clear() {
        mLogData.clear();
    }
}
