/*
 * Formats dates and durations as display strings. dateLongToSNS turns a millisecond timestamp into
 * a relative label by comparing it with the current time and with the start of today from
 * getMorning, and falls back to dateLongToString, which takes seconds rather than milliseconds.
 * toDhms and toMs split a duration into zero-padded fields through extend. Each call builds its
 * own SimpleDateFormat, so the default locale and time zone apply.
 */
package com.tf8.banana.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String getToday() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);
    }

    /**
     * 0-29秒 刚刚 30-59秒 xx秒前 1-60分钟 xx分钟前 当天之内 xx小时前 昨天之内 昨天 02:21
     * 更早 按格式显示的时间
     *
     * @param timestamp 毫秒为单位
     */
    public static String dateLongToSNS(long timestamp) {
        return dateLongToSNS(timestamp, "HH:mm");
    }

    public static String dateLongToSNS(long timestamp, String type) {
        long now = System.currentTimeMillis();
        // The difference is truncated to whole seconds, and a timestamp in the future gives a
        // negative value.
        long diff = (now - timestamp) / 1000;// 秒
        String sns = null;
        // Future timestamps are shown as an absolute time in the given pattern; dividing by 1000
        // gives the seconds that dateLongToString expects.
        if (diff < 0) {
            sns = dateLongToString(timestamp / 1000, type);
        } else if (diff < 30) {
            sns = "刚刚";
        } else if (diff < 60) {
            sns = String.format("%s秒前", diff);
        } else if (diff < 60 * 60) {
            // Example: a diff of 125 seconds gives 125 / 60 = 2, so the label is "2分钟前".
            sns = String.format("%s分钟前", (diff / 60));
        } else {
            // From one hour upward the label depends on calendar days rather than elapsed time:
            // today, the 24 hours before today's midnight, or earlier.
            long morning = getMorning(new java.util.Date()).getTime();

            // Example: at 15:00, a timestamp from 09:30 has a diff of 19800 seconds, and 19800 /
            // 3600 = 5 gives "5小时前".
            if (timestamp >= morning) {
                // 当天之内
                sns = String.format("%s小时前", diff / (60 * 60));
            } else if (timestamp < morning && timestamp >= morning - (24 * 60 * 60 * 1000)) {
                // 昨天之内
                sns = "昨天 " + dateLongToString(timestamp / 1000, "HH:mm");
            } else {
                // 其他时间
                sns = dateLongToString(timestamp / 1000, type);

            }

        }
        return sns;
    }

    /**
     * Returns the given date with hour, minute and second set to zero in the default time zone.
     */
    private static Date getMorning(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * @param second 秒为单位的时间
     */
    public static String dateLongToString(long second, String type) {
        // Zero or negative seconds give the literal "Empty" instead of a formatted date.
        if (second <= 0) {
            return "Empty";
        }
        DateFormat dateFormat = new SimpleDateFormat(type);
        Date date = new Date(second * 1000);
        return dateFormat.format(date);
    }

    /**
     * @param millis 毫秒
     * @param format 格式
     */
    public static String format(long millis, String format) {
        Date date = new Date(millis);
        DateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    /**
     * @param format 格式
     */
    public static String formatNowYMD(String format) {
        Date date = new Date();
        DateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    /**
     * Example: 90061000 ms is 90061 s, which splits into 1 day, 1 hour, 1 minute and 1 second and
     * gives "01天 01:01:01". Under one day the day prefix is left out, for example "01:01:01".
     */
    public static String toDhms(long millis) {
        long secondAmount = millis / 1000;
        int day = (int) (secondAmount / (60 * 60 * 24));
        int hour = (int) (secondAmount % (60 * 60 * 24) / (60 * 60));
        int min = (int) (secondAmount % (60 * 60 * 24) % (60 * 60) / 60);
        int s = (int) (secondAmount % (60 * 60 * 24) % (60 * 60) % 60);

        String timeDay = extend(day);

        String timeDayStr;

        if (!TextUtils.isEmpty(timeDay) && "00".equals(timeDay)) {
            timeDayStr = "";
        } else {
            timeDayStr = timeDay + "天 ";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(timeDayStr).append(extend(hour));
        sb.append(":").append(extend(min));
        sb.append(":").append(extend(s));
        return sb.toString();
    }

    /**
     * Pads values below 10 to two digits; values of 10 and above are returned as they are.
     */
    private static String extend(int value) {
        return value < 10 ? "0".concat(String.valueOf(value)) : String.valueOf(value);
    }

    /**
     * Example: 125 seconds gives minute 2 and second 5, so the result is "02:05". Minutes are not
     * wrapped into hours.
     */
    public static String toMs(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        StringBuilder sb = new StringBuilder();
        sb.append(extend(minute)).append(":").append(extend(second));
        return sb.toString();
    }

}
