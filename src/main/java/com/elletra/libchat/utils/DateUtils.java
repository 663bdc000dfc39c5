/*
 * Formats dates and durations for chat display. formatConversationTime and formatTimeWithPeriod
 * pick a pattern by whether the time falls in today's or yesterday's range, and by whether the
 * default locale's language starts with "zh". The ranges are rebuilt on every call from Calendar
 * in the default time zone and returned as TimeInfo millisecond bounds, and isToday and
 * isYesterday compare against them. formatDuration and formatElapsed render seconds or
 * milliseconds as mm:ss, or as HH:mm:ss once an hour is reached.
 */
package com.elletra.libchat.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关
 */
public class DateUtils {

    /**
     * 格式化日期
     *
     * @return "MM-dd HH:mm:ss", Locale.CHINA；time 为 null 时返回 " "
     */
    public static String formatDateTime(Date time) {
        if (time == null) {
            return " ";
        }
        return new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA).format(time);
    }

    /**
     * 格式化日期
     */
    public static String formatConversationTime(Date time) {
        // The language code decides two things: whether Chinese or English patterns are used, and
        // which locale formats the result.
        boolean isZH = Locale.getDefault().getLanguage().startsWith("zh");
        long msgTime = time.getTime();
        String format;
        // Today shows only the clock time, and yesterday returns a fixed word without formatting.
        // Older dates show month and day in Chinese, or only the abbreviated month name in
        // English, e.g. "Mar".
        if (isToday(msgTime)) {
            if (isZH) {
                format = "aa hh:mm";
            } else {
                format = "hh:mm aa";
            }
        } else if (isYesterday(msgTime)) {
            if (isZH) {
                return "昨天";
            } else {
                return "Yesterday ";
            }
        } else {
            if (isZH) {
                format = "M月d日";
            } else {
                format = "MMM";
            }
        }

        if (isZH) {
            return new SimpleDateFormat(format, Locale.CHINESE).format(time);
        } else {
            return new SimpleDateFormat(format, Locale.ENGLISH).format(time);
        }
    }

    /**
     * 格式化日期,带上午、下午
     */
    public static String formatTimeWithPeriod(Date time) {
        boolean isZH = Locale.getDefault().getLanguage().startsWith("zh");
        long msgTime = time.getTime();
        // This default pattern stays unchanged only for an English time of today.
        String format = "hh:mm aa";
        if (isToday(msgTime)) {
            if (isZH) {
                format = "aa hh:mm";
            }
        } else if (isYesterday(msgTime)) {
            if (isZH) {
                // Characters that are not ASCII letters are not pattern letters, so
                // SimpleDateFormat copies the Chinese text into the output as it stands.
                format = "昨天" + "aa hh:mm";
            } else {
                // English yesterday returns early, prefixing a word to a clock time formatted
                // separately.
                return "Yesterday " + new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(time);
            }
        } else {
            if (isZH) {
                format = "M月d日" + "aa hh:mm";
            } else {
                format = "MMM dd hh:mm aa";
            }
        }

        if (isZH) {
            return new SimpleDateFormat(format, Locale.CHINESE).format(time);
        } else {
            return new SimpleDateFormat(format, Locale.ENGLISH).format(time);
        }
    }


    /**
     * 获取今天起始时间
     */
    public static TimeInfo getTodayRange() {
        // Start of the current day, midnight in the default time zone.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long startTime = start.getTime().getTime();

        Calendar finish = Calendar.getInstance();
        // End of the current day, 23:59:59.999, so the range spans the whole day in milliseconds.
        finish.set(Calendar.HOUR_OF_DAY, 23);
        finish.set(Calendar.MINUTE, 59);
        finish.set(Calendar.SECOND, 59);
        finish.set(Calendar.MILLISECOND, 999);
        long endTime = finish.getTime().getTime();

        TimeInfo range = new TimeInfo();
        range.setStart(startTime);
        range.setEnd(endTime);
        return range;
    }

    /**
     * Plain holder for a start and an end in epoch milliseconds, as built by the two range
     * methods.
     */
    public static class TimeInfo {
        private long start;
        private long end;

        public long getEnd() {
            return end;
        }

        public long getStart() {
            return start;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public void setStart(long start) {
            this.start = start;
        }
    }

    /**
     * 获取昨天的起止时间
     */
    public static TimeInfo getYesterdayRange() {
        Calendar start = Calendar.getInstance();
        // Stepping back a day before setting the fields lets Calendar roll over months and years,
        // e.g. on the 1st it lands on the last day of the month before.
        start.add(Calendar.DAY_OF_MONTH, -1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long startTime = start.getTime().getTime();

        Calendar finish = Calendar.getInstance();
        finish.add(Calendar.DAY_OF_MONTH, -1);
        finish.set(Calendar.HOUR_OF_DAY, 23);
        finish.set(Calendar.MINUTE, 59);
        finish.set(Calendar.SECOND, 59);
        finish.set(Calendar.MILLISECOND, 999);
        long endTime = finish.getTime().getTime();

        TimeInfo range = new TimeInfo();
        range.setStart(startTime);
        range.setEnd(endTime);

        return range;
    }

    /**
     * 判断日期是否是今天
     */
    private static boolean isToday(long time) {
        TimeInfo today = getTodayRange();
        // Both comparisons are strict, so a time of exactly 00:00:00.000 today is neither today
        // nor yesterday and gets the older-date pattern.
        return time > today.getStart() && time < today.getEnd();
    }

    /**
     * 判断日期是否是昨天
     */
    private static boolean isYesterday(long time) {
        TimeInfo yesterday = getYesterdayRange();
        return time > yesterday.getStart() && time < yesterday.getEnd();
    }

    @SuppressLint("DefaultLocale")
    public static String formatDuration(int length) {
        // Example: 125 seconds gives "02:05", 3725 seconds "01:02:05".
        int minute = length / 60;
        int second = length % 60;
        // The hour field appears only once minutes reach 60. For example, 3599 seconds still gives
        // "59:59".
        if (minute >= 60) {
            int hour = minute / 60;
            minute %= 60;
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Integer division drops the sub-second remainder, e.g. 65999 also gives "01:05".
     */
    public static String formatElapsed(long length) {
        // Elapsed milliseconds, shown as formatDuration shows seconds, whatever the time zone.
        // Example: 65000 gives "01:05", 3725000 "01:02:05".
        return formatDuration((int) (length / 1000));
    }

    /**
     * 判断落差不超过30s
     * @param currentTime 当前消息时间
     * @param prevTime    上一个消息时间
     */
    public static boolean isWithinThirtySeconds(long currentTime, long prevTime) {
        // Taking the absolute difference makes the argument order irrelevant. Times exactly 30000
        // ms apart return false.
        long diff = Math.abs(currentTime - prevTime);
        return diff < 30 * 1000;
    }

}
