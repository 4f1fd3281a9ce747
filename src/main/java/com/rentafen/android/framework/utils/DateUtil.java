/*
 * Builds Calendars and millisecond values from year, month and day numbers or date strings, and
 * checks whether a time falls on today. Most methods take months as 1 to 12 and subtract one for
 * Calendar's zero-based months. getMaxDayOfMonth is the exception and uses the unshifted value as
 * the following month. Calendar.getInstance starts at the current moment, so wherever only date
 * fields are set, the current time of day remains. The parse helpers return 0 on failure.
 */
package com.rentafen.android.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static Calendar toCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        return calendar;
    }

    public static Date toDate(long time) {
        return new Date(time);
    }

    public static Calendar toCalendarViaDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(toDate(time));

        return calendar;
    }

    /**
     * 指定时间为中午12点
     *
     * @param date
     * @return
     */
    public static long parseDateAtNoon(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Appending 12:00:01 pins the time near noon, so "2016-03-01" becomes that day at
            // 12:00:01 local time. A null date becomes the text "null 12:00:01", fails to parse
            // and returns 0.
            return sdf.parse(date + " 12:00:01").getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 精确到分
     * @param date
     * @return
     */
    public static long parseDateMinutes(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return sdf.parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        // 从当月第一天回滚一天，即当月最后一天
        calendar.roll(Calendar.DATE, -1);

        return calendar.get(Calendar.DATE);
    }

    public static int getMaxDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // The month argument lands on the zero-based index of the following month, and day 0 steps
        // back one day. For (2016, 2) this sets March 0, which the lenient Calendar turns into
        // February 29, giving 29.
        calendar.set(year, month, 0);

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 将星期日作为一周的第一天返回
     *
     * @param year
     * @param month 需要 +1
     * @return
     */
    public static int getWeekdayOfFirstDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static Calendar getCalendarByMonthOffset(int year, int month, int offset) {
        Calendar calendar = Calendar.getInstance();
        // The lenient Calendar normalises out-of-range months: (2016, 1, -1) sets month -1, giving
        // 1 December 2015.
        calendar.set(year, month + offset - 1, 1);

        return calendar;
    }

    public static long getMillisOfDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month-1);
        calendar.set(Calendar.DATE, day);

        return calendar.getTimeInMillis();
    }

    public static boolean isSameDayAsToday(long date) {
        // getClampedNow raises any year before 2016 to 2016, so on a clock set earlier, today is
        // compared as a day in 2016.
        Calendar calendar1 = getClampedNow();
        int month1 = calendar1.get(Calendar.MONTH) + 1;
        int year1 = calendar1.get(Calendar.YEAR);
        int date1 = calendar1.get(Calendar.DATE);

        Calendar calendar2 = toCalendarViaDate(date);
        int month2 = calendar2.get(Calendar.MONTH) + 1;
        int year2 = calendar2.get(Calendar.YEAR);
        int date2 = calendar2.get(Calendar.DATE);

        return year1 == year2 && month1 == month2 && date1 == date2;
    }

    /**
     * 指定月份的开始时间和结束时间
     *
     * @param year
     * @param month
     * @return
     */
    public static long[] getMonthRangeMillis(int year, int month){
        int days = getDaysInMonth(year, month);
        String startDate,endDate;
        long[] monthMillis = new long[2];
        // Months below 10 need a leading zero to fill yyyyMMdd: (2016, 3) with 31 days gives
        // 20160301 00:00:00.001 and 20160331 23:59:59.999. Day counts are never below 28, so the
        // end day needs no padding.
        if(month < 10){
            startDate = year + "0" + month + "01 00:00:00.001";
            endDate = year +  "0" +  month + days + " 23:59:59.999";
            monthMillis[0] = DateUtils.parseDateWithPattern(startDate, "yyyyMMdd hh:mm:ss.SSS");
            monthMillis[1] = DateUtils.parseDateWithPattern(endDate, "yyyyMMdd hh:mm:ss.SSS");

        }else{
            startDate = "" + year +  month  + "01 00:00:00.001";
            endDate = ""+ year +  month + days + " 23:59:59.999";
            monthMillis[0] = DateUtils.parseDateWithPattern(startDate, "yyyyMMdd hh:mm:ss.SSS");
            monthMillis[1] = DateUtils.parseDateWithPattern(endDate, "yyyyMMdd hh:mm:ss.SSS");

        }
        return monthMillis;
    }
    public static Date getNow() {
        return new Date();
    }

    public static Calendar getClampedNow() {
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.YEAR) < 2016) {
            calendar.set(Calendar.YEAR, 2016);
        }

        return calendar;
    }

    /**
     * 年月文字，如 2016-03
     */
    public static String formatMonth(int year, int month) {
        return String.format(Locale.CHINA, "%d-%02d", year, month);
    }
}
