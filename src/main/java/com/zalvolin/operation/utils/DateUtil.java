/*
 * Date helpers that work in the device's default time zone and locale through Calendar and
 * SimpleDateFormat. They compare dates by week, year and day of year, measure gaps in days,
 * minutes or milliseconds, format timestamps and parse fixed patterns. formatRelativeTime builds
 * its label from isSameYear, dayOfYearDifference and isSameWeek, each checked against the current
 * clock. Every formatter is created per call, so no SimpleDateFormat is shared between threads.
 * Most parse failures are printed or logged and become null, 0 or the unparsed input rather than
 * being thrown.
 */
package com.zalvolin.operation.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * 选择的日期是否在本周内
     *
     * @param date 日期
     * @return true or false
     */
    public static boolean isSameWeek(Date date) {
        // A null date is never in this week, so false is returned before any Calendar work.
        if (date == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        Date thisDate = new Date();
        calendar.setTime(thisDate);
        calendar1.setTime(date);

        // The week-of-year numbers are compared, using the default locale's week rules, and the
        // dates must also lie less than eight days apart so a week from another year never matches.
        return calendar.get(Calendar.WEEK_OF_YEAR) == calendar1.get(Calendar.WEEK_OF_YEAR)
                && Math.abs(date.getTime() - thisDate.getTime()) < 8L * 24 * 3600 * 1000;
    }

    /**
     * 两个日期是否在同一年内
     *
     * @param start 时间
     * @param end   时间
     * @return true or false
     */
    public static boolean isSameYear(Date start, Date end) {
        // Each date becomes its year in the default time zone, so two instants minutes apart
        // around midnight at year end count as different years.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        int year = calendar.get(Calendar.YEAR);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(end);
        int year1 = calendar1.get(Calendar.YEAR);
        return year == year1;
    }

    //两个日期在年中第几天的差值
    public static int dayOfYearDifference(Date start, Date end) {
        // Only the day-of-year fields are subtracted and the years are ignored, so the result only
        // means something within one year; day 60 against day 62 gives -2.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(end);
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);

        return day - day1;
    }

    /**
     * 比较两个时间之间相差多少天
     *
     * @param beginTime 较小的时间
     * @param endTime   较大的时间
     * @return 相差天数
     */
    public static int daysBetweenDates(Date beginTime, Date endTime) {
        Calendar aCalendar = Calendar.getInstance();
        Calendar bCalendar = Calendar.getInstance();

        // Formatting and reparsing with a date-only pattern drops the time of day, so 23:50 and
        // 00:10 the next day count as one day apart, not zero.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date newBeginTime = beginTime;
        Date newEndTime = endTime;

        try {
            newBeginTime = sdf.parse(sdf.format(beginTime));
            newEndTime = sdf.parse(sdf.format(endTime));
        } catch (ParseException e) {
            // On failure the original dates are kept, so their time of day then takes part in the
            // rounding below.
            e.printStackTrace();
        }

        aCalendar.setTime(newBeginTime);
        long time1 = aCalendar.getTimeInMillis();
        bCalendar.setTime(newEndTime);
        long time2 = bCalendar.getTimeInMillis();

        // 1000 * 3600 * 24 = 86,400,000 fits in an int. The quotient is rounded to the nearest day
        // so a 23- or 25-hour day counts as one, and the result is negative when endTime is before
        // beginTime; 172,800,000 ms gives 2.
        return (int) Math.round((time2 - time1) / (double) (1000 * 3600 * 24));
    }

    /**
     * 比较两个时间之间相差多少毫秒
     *
     * @param beginTime 较小的时间
     * @param endTime   较大的时间
     * @return 相差毫秒数
     */
    public static long millisBetweenDates(Date beginTime, Date endTime) {
        Calendar aCalendar = Calendar.getInstance();
        Calendar bCalendar = Calendar.getInstance();

        // Round-tripping through a pattern that stops at seconds discards milliseconds, so
        // 10:00:00.900 and 10:00:01.100 give 1000 rather than 200.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date newBeginTime = beginTime;
        Date newEndTime = endTime;

        try {
            newBeginTime = sdf.parse(sdf.format(beginTime));
            newEndTime = sdf.parse(sdf.format(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        aCalendar.setTime(newBeginTime);
        long time1 = aCalendar.getTimeInMillis();
        bCalendar.setTime(newEndTime);
        long time2 = bCalendar.getTimeInMillis();

        return (time2 - time1);
    }

    /**
     * 一分钟内显示 刚刚
     * 一小时内显示 N分钟前
     * 若为今天显示 今天 HH:mm
     * 若为昨天显示 昨天 HH:mm
     * 若为本周7天之内显示周几 HH:mm
     * 其余显示 yyyy-MM-dd HH:mm
     *
     * @param time 毫秒时间戳
     * @return result
     */
    public static String formatRelativeTime(long time) {
        SimpleDateFormat sf = (SimpleDateFormat) SimpleDateFormat.getInstance();
        Date thisTime = new Date(time);
        Date now = new Date();
        // Positive for past timestamps and negative for future ones; every branch below is chosen
        // by this gap.
        long distance = now.getTime() - thisTime.getTime();
        String thisTitle;
        if (distance >= 0 && distance <= 60000L) {
            thisTitle = "刚刚";
        } else if (distance < 0 || distance >= 3600000L) {
            if (!isSameYear(thisTime, now)) {
                sf.applyPattern("yyyy-MM-dd HH:mm");
                thisTitle = sf.format(thisTime);
            } else {
                // Both dates share a year here, so the day-of-year difference holds: 0 is today
                // and -1 is yesterday.
                int day = dayOfYearDifference(thisTime, now);
                if (day == 0) {
                    sf.applyPattern("HH:mm");
                    thisTitle = "今天 " + sf.format(thisTime);
                } else if (day == -1) {
                    sf.applyPattern("HH:mm");
                    thisTitle = "昨天 " + sf.format(thisTime);
                } else if (day < -7 || !isSameWeek(thisTime)) {
                    sf.applyPattern("yyyy-MM-dd HH:mm");
                    thisTitle = sf.format(thisTime);
                } else {
                    // EEEE gives the full weekday name in the default locale, followed by the
                    // time.
                    sf.applyPattern("EEEE");
                    String dayOfWeek = sf.format(thisTime);
                    sf.applyPattern("HH:mm");
                    thisTitle = dayOfWeek + " " + sf.format(thisTime);
                }
            }
        } else {
            // Integer division floors the minutes: 150,000 ms gives 2 and 60,001 ms gives 1.
            thisTitle = distance / 60000L + "分钟前";
        }
        return thisTitle;
    }

    public static String formatRelativeTimeFromString(String strTime) {
        if (strTime != null) {
            // The string must hold a millisecond timestamp; Long.parseLong throws
            // NumberFormatException on anything else.
            return formatRelativeTime(Long.parseLong(strTime));
        }
        return null;
    }

    /**
     * date1和date2两个时间相差的分钟数
     *
     * @param date1 大的时间
     * @param date2 小的时间
     * @return 相差的分钟数
     */
    public static long minutesBetweenStrings(String date1, String date2) {
        long minute = 0;
        try {
            long timeout1 = Long.parseLong(date1);
            long timeout2 = Long.parseLong(date2);
            // Division truncates toward zero, so 119,999 ms gives 1; the result is negative when
            // date1 is earlier.
            minute = (timeout1 - timeout2) / 60 / 1000;//分钟为单位
        } catch (Exception e) {
            // A null or non-numeric string leaves minute at 0, so 0 also stands for bad input.
            LogUtil.logError("getHourDistance parse long error");
        }
        return minute;
    }

    /**
     * date1和date2两个时间相差的分钟数
     *
     * @param date1 大的时间
     * @param date2 小的时间
     * @return 相差的分钟数
     */
    public static long minutesBetween(long date1, long date2) {
        long minute = 0;
        try {
            minute = (date1 - date2) / 60 / 1000;//分钟为单位
        } catch (Exception e) {
            LogUtil.logError("getHourDistance parse long error");
        }
        return minute;
    }

    public static int daysBetween(long date1, long date2) {
        // The order is date2 minus date1, the reverse of minutesBetween; 1000 * 86400 is
        // 86,400,000, which fits in an int, and 1.9 days truncates to 1.
        long difference = (date2 - date1) / (1000 * 86400);
        return (int) difference;
    }

    public static String getToday() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());
    }

    public static String getDateDaysAgo(int daysAgo) {
        Calendar cal = Calendar.getInstance();
        // Calendar is lenient by default, so a day of year below 1 rolls back into the previous
        // year; a negative daysAgo moves forward.
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - daysAgo);
        Date dateDaysAgo = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dateDaysAgo);
    }

    public static String formatDateTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(cal.getTime());
    }

    public static String formatDate(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(cal.getTime());
    }

    public static Date parseDate(String dateStr) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        if (dateStr != null) {
            // Strings shorter than five characters, like a null string, give null without any
            // parsing.
            if (dateStr.length() < 5)
                return date;

            try {
                date = sf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static long parseDateTime(String dateStr) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long time;
        try {
            date = df.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            // 0 is returned on failure, so it stands for both the epoch and an unparsed string.
            time = 0;
            e.printStackTrace();
        }
        return time;
    }

    public static long parseDateMinute(String dateStr) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        long time;
        try {
            date = df.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            // Same 0-on-failure rule as parseDateTime, with a pattern that stops at minutes.
            time = 0;
            e.printStackTrace();
        }
        return time;
    }
}
