/*
 * Static date helpers: turn "yyyy-MM-dd" strings into Unix-second strings, map weekday numbers to
 * Chinese names, take day, month or year from millisecond times or the current time, and format
 * times as absolute or relative Chinese text. Every SimpleDateFormat is created per call, so no
 * formatter is shared between threads. Most methods use the device's default time zone;
 * getWeekdayNameToday fixes GMT+8.
 */
package ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * An empty string gives the current time in seconds. A parse failure, including a null input
     * that makes parse throw, prints a message and returns the empty string.
     */
    public static String toUnixSeconds(String dateStr) {//将字符串转为时间戳

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String timeStamp = "";

        if (!"".equals(dateStr)) {

            try {
                timeStamp = String.valueOf(format.parse(dateStr).getTime() / 1000);
            } catch (Exception e) {
                System.out.println("参数为空！");
            }
        } else {
            timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        }

        return timeStamp;
    }

    /**
     * 获取今天是星期几
     *
     * @return 今天星期几
     */
    public static String getWeekdayNameToday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers Sunday as 1 through Saturday as 7, and the zone is fixed to GMT+8, so
        // the weekday follows that zone, not the device's.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String weekDay = calendar.get(calendar.DAY_OF_WEEK) + "";

        if ("1".equals(weekDay)) {
            return "周日";
        } else if ("2".equals(weekDay)) {
            return "周一";
        } else if ("3".equals(weekDay)) {
            return "周二";
        } else if ("4".equals(weekDay)) {
            return "周三";
        } else if ("5".equals(weekDay)) {
            return "周四";
        } else if ("6".equals(weekDay)) {
            return "周五";
        } else if ("7".equals(weekDay)) {
            return "周六";
        }
        return weekDay;
    }

    /**
     * Here 1 means Monday and 7 Sunday, unlike Calendar.DAY_OF_WEEK, so Calendar values must not
     * be passed straight in; other numbers come back as their digits, e.g. 9 gives "9".
     */
    public static String getWeekdayName(int sDayOfWeek) {
        String weekDay = sDayOfWeek + "";


        if ("1".equals(weekDay)) {
            return "周一";
        } else if ("2".equals(weekDay)) {
            return "周二";
        } else if ("3".equals(weekDay)) {
            return "周三";
        } else if ("4".equals(weekDay)) {
            return "周四";
        } else if ("5".equals(weekDay)) {
            return "周五";
        } else if ("6".equals(weekDay)) {
            return "周六";
        } else if ("7".equals(weekDay)) {
            return "周日";
        }
        return weekDay;
    }


    public static int getDayOfMonth(long utc) {
        Date today = new Date(utc);
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentDayOfMonth() {
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentMonth() {
        int currentMonth;
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based; adding 1 gives 1 to 12.
        currentMonth = cal.get(Calendar.MONTH) + 1;
        return currentMonth;
    }

    public static int getMonth(long utc) {
        Date today = new Date(utc);
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        return c.get(Calendar.MONTH) + 1;
    }

    public static int getCurrentYear() {
        int year;
        Calendar cal = Calendar.getInstance();//获取系统当前时间
        year = cal.get(Calendar.YEAR);
        return year;
    }

    /**
     * A null time counts as 0 seconds. Multiplying by 1000L widens to long before the product, so
     * 2,000,000,000 seconds does not overflow int. The result is null only if the reparse throws.
     */
    public static String formatDate(Integer createTime) {
        if (createTime == null) {
            createTime = 0;
        }
        long lt = createTime * 1000L;
        SimpleDateFormat sdfyear = new SimpleDateFormat("yyyy年MM月dd日");
        String ymd = null;
        String date2s = sdfyear.format(lt);
        try {
            ymd = sdfyear.format(sdfyear.parse(date2s));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ymd;
    }

    /** Now, as "yyyyMMddHHmmss". */
    public static String getTimeStamp() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** A time as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }

    /**
     * Always relative; use the two-argument overload for an absolute date.
     */
    public static String format(long millis) {
        return formatRelative(millis);
    }

    /** Relative to now ("刚刚", "5分钟前", "3小时前", "2天前"), or the date with withDate. */
    public static String format(long millis, boolean withDate) {
        return withDate ? formatTime(millis) : formatRelative(millis);
    }

    public static String formatRelative(long millis) {
        // Future times clamp to 0 and give "刚刚". For example, 7500 seconds ago gives 7500 / 3600 =
        // 2, "2小时前". Thirty days or more falls back to "yyyy-MM-dd HH:mm".
        long seconds = Math.max(0, (System.currentTimeMillis() - millis) / 1000);
        if (seconds < 60) return "刚刚";
        if (seconds < 3600) return seconds / 60 + "分钟前";
        if (seconds < 86400) return seconds / 3600 + "小时前";
        if (seconds < 86400 * 30) return seconds / 86400 + "天前";
        return formatTime(millis);
    }
}
