/*
 * Date arithmetic, field setting and display for java.util.Date, done through a fresh Calendar in
 * the default time zone on each call, so the passed Date is never changed. Setters keep every
 * field they don't name. The interval helpers truncate both ends to midnight before comparing. The
 * chat-time formatters pick a pattern from the day difference between a timestamp and now.
 */
package com.bm001.arena.util.time;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
    public static final SimpleDateFormat DATE_FORMATER_DAY = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_FORMATER_FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Indexed by DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to index 6.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private static Calendar cal(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Calendar.add carries into larger fields and clamps the day, so adding one month to the 31st
     * of a month gives the last day of a shorter next month; time of day is kept.
     */
    private static Date add(Date date, int field, int amount) {
        Calendar c = cal(date);
        c.add(field, amount);
        return c.getTime();
    }

    /**
     * Calendar is lenient by default, so an out-of-range value rolls over: setDay(date, 32) in a
     * 31-day month lands on the 1st of the next month.
     */
    private static Date set(Date date, int field, int value) {
        Calendar c = cal(date);
        c.set(field, value);
        return c.getTime();
    }

    public static String formatDate(Date date) {
        return DATE_FORMATER_DAY.format(date);
    }

    public static String getTime(long time, String pattern) {
        // Builds a new format on each call, so any pattern works; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 秒数转 mm:ss，超过一小时为 HH:mm:ss
     */
    public static String getTime(int seconds) {
        if (seconds < 0) seconds = 0;
        // 3725 gives h=1, m=2, s=5 and prints "01:02:05"; 125 gives "02:05".
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    public static Date addDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addMonth(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date addYear(Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    public static Date setMonth(Date date, int month) {
        return set(date, Calendar.MONTH, month);
    }

    public static Date setDay(Date date, int day) {
        return set(date, Calendar.DAY_OF_MONTH, day);
    }

    public static Date setHour(Date date, int hour) {
        return set(date, Calendar.HOUR_OF_DAY, hour);
    }

    public static Date setMinute(Date date, int minute) {
        return set(date, Calendar.MINUTE, minute);
    }

    public static Date setSecond(Date date, int second) {
        return set(date, Calendar.SECOND, second);
    }

    /**
     * 设置月(0起)、日、时、分、秒，传 -1 的项保持不变，毫秒清零
     */
    public static Date setTime(Date date, int month, int day, int hour, int minute, int second) {
        Calendar c = cal(date);
        // Any negative value, not only -1, leaves its field alone.
        if (month >= 0) c.set(Calendar.MONTH, month);
        if (day >= 0) c.set(Calendar.DAY_OF_MONTH, day);
        if (hour >= 0) c.set(Calendar.HOUR_OF_DAY, hour);
        if (minute >= 0) c.set(Calendar.MINUTE, minute);
        if (second >= 0) c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static int getYear(Date date) {
        return cal(date).get(Calendar.YEAR);
    }

    /**
     * 文本日期（yyyy、yyyy-MM、yyyy-MM-dd…）的年份
     */
    public static int getYear(String date) {
        try {
            // Takes the first four characters: text starting "1234-" gives 1234, while null,
            // shorter text or non-digits fall back to the current year.
            return Integer.parseInt(date.trim().substring(0, 4));
        } catch (Exception e) {
            return getYear(new Date());
        }
    }

    /**
     * 月份，0起（与 Calendar 一致）
     */
    public static int getMonth(Date date) {
        return cal(date).get(Calendar.MONTH);
    }

    public static int getDay(Date date) {
        return cal(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        return cal(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return cal(date).get(Calendar.MINUTE);
    }

    /**
     * 当月天数
     */
    public static int getDays(Date date) {
        // Uses the real month length, so February gives 28 or 29 depending on the year.
        return cal(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static Date getLastDayOfMonth(Date date) {
        // Keeps the time of day of the given date.
        return setDay(date, getDays(date));
    }

    public static Date lastDayOfMonth(Date date) {
        return getLastDayOfMonth(date);
    }

    /**
     * 两个日期相隔的自然日数
     */
    public static int getIntervalDays(Date start, Date end) {
        // Both ends are truncated to midnight, so only calendar days count: 23:50 to 00:10 the
        // next day gives 1. Rounding absorbs a 23- or 25-hour day around a daylight-saving change.
        // The result is negative when end is before start.
        long s = setTime(start, -1, -1, 0, 0, 0).getTime();
        long e = setTime(end, -1, -1, 0, 0, 0).getTime();
        return (int) Math.round((e - s) / (24d * 3600 * 1000));
    }

    public static Date getThisWeekMonday(Date date) {
        Calendar c = cal(date);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Weeks start on Monday: Wednesday (4) moves by 2 - 4 = -2, and Sunday (1) goes back 6
        // days to the Monday before; time of day is kept.
        int offset = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTime();
    }

    public static Date geLastWeekMonday(Date date) {
        // Seven days before this week's Monday, same time of day.
        return addDay(getThisWeekMonday(date), -7);
    }

    private static String week(Date date) {
        return WEEK[cal(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 周一…周日
     */
    public static String getWeekText(Date date) {
        return "周" + week(date);
    }

    /**
     * 星期一…星期日
     */
    public static String getWeekText2(Date date) {
        return "星期" + week(date);
    }

    public static String getWeekNumberText(Date date) {
        return "周" + week(date);
    }

    private static int dayDiff(long time, Date now) {
        // now is passed as the start, so a future time gives a positive difference and yesterday
        // gives -1.
        return getIntervalDays(now, new Date(time));
    }

    /**
     * 聊天时间：今天 HH:mm，昨天 HH:mm，其余 yyyy-MM-dd HH:mm
     */
    public static String getNewChatTime(long time) {
        int diff = dayDiff(time, new Date());
        // Only today and yesterday get short forms; tomorrow and every other day show the full
        // date and time.
        if (diff == 0) return getTime(time, "HH:mm");
        if (diff == -1) return "昨天 " + getTime(time, "HH:mm");
        return getTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 简略时间：今天 HH:mm，昨天，今年 MM-dd，其余 yyyy-MM-dd
     */
    public static String getNewChatTimeSketchy(long time) {
        Date now = new Date();
        int diff = dayDiff(time, now);
        if (diff == 0) return getTime(time, "HH:mm");
        if (diff == -1) return "昨天";
        // Compares calendar years, so a time from the previous year shows its year even when it
        // was only days ago.
        return getTime(time, getYear(new Date(time)) == getYear(now) ? "MM-dd" : "yyyy-MM-dd");
    }

    public static String getNewChatTimeSketchy(long time, boolean showTodayText, boolean showNearDayText,
                                               String dayPattern, String otherPattern) {
        return getNewChatTimeSketchy(time, showTodayText, showNearDayText, dayPattern, otherPattern, new Date());
    }

    /**
     * 相对 now 的简略时间：同一天为 [今天]+dayPattern；前一天/后一天为 昨天/明天+dayPattern；
     * 其余用 otherPattern（为空时用 MM-dd+dayPattern，跨年时补年份）
     */
    public static String getNewChatTimeSketchy(long time, boolean showTodayText, boolean showNearDayText,
                                               String dayPattern, String otherPattern, Date now) {
        // A null now means the current time.
        if (now == null) now = new Date();
        int diff = dayDiff(time, now);
        if (diff == 0) {
            // dayPattern is appended straight after the word, so any space must be inside the
            // pattern: " HH:mm" gives "今天 09:30".
            return (showTodayText ? "今天" : "") + getTime(time, dayPattern);
        }
        // Yesterday and tomorrow get words only when showNearDayText is set; otherwise they fall
        // through to the date pattern.
        if (showNearDayText && (diff == -1 || diff == 1)) {
            return (diff == -1 ? "昨天" : "明天") + getTime(time, dayPattern);
        }
        String pattern = TextUtils.isEmpty(otherPattern) ? "MM-dd" + dayPattern : otherPattern;
        // Any 'y' anywhere in the pattern counts as a year. With otherPattern empty, dayPattern "
        // HH:mm" and a time in another year, the pattern becomes "yyyy-MM-dd HH:mm".
        if (!pattern.contains("y") && getYear(new Date(time)) != getYear(now)) {
            pattern = "yyyy-" + pattern.trim();
        }
        return getTime(time, pattern);
    }
}
