/*
 * Immutable holder for one parsed logcat line: the time, a one-letter level, the tag and the
 * message, as captured by LogcatManager's pattern.
 */
package com.bm001.arena.debug.logcat;

/**
 * 一条 logcat 日志（threadtime 格式解析结果）
 */
public class LogcatInfo {
    private final String time;
    private final String level;
    private final String tag;
    private final String log;

    public LogcatInfo(String time, String level, String tag, String log) {
        this.time = time;
        this.level = level;
        this.tag = tag;
        this.log = log;
    }

    public String getTime() {
        return time;
    }

    public String getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getLog() {
        return log;
    }

    @Override
    public String toString() {
        // Rebuilds the line as "time level/tag: message", for example "<time> D/Main: hi".
        return time + " " + level + "/" + tag + ": " + log;
    }
}
