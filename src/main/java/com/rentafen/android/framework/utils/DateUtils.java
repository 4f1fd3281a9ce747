/*
 * Formats epoch milliseconds into fixed date and time patterns and parses strings back. Every call
 * builds its own SimpleDateFormat in the default time zone. The parse methods signal failure
 * differently: parseDateWithPattern returns -1, parseMinuteDate returns 0 and parseToCalendar
 * returns null.
 */
package com.rentafen.android.framework.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String formatTime(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(new Date(time));
    }

    public static String formatMonthDay(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        return formatter.format(new Date(time));
    }

    public static String formatDateTime(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(new Date(time));
    }

    public static String formatDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(time));
    }

    public static boolean isToday(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Compares today's date text with the formatted argument, so any time on the same local
        // day counts.
        String timeStamp = formatter.format(new Date()).toString();
        String compareTime = formatDate(time);
        if(TextUtils.equals(timeStamp, compareTime)){
            return  true;
        }
        return  false;
    }


    public static long parseDateWithPattern(String dateString, String pattern) {
        // -1 stays as the result when parse throws ParseException.
        long ms = -1;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date;

        try {
            date = format.parse(dateString);
            ms = date.getTime();

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return ms;
    }


    public static long parseMinuteDate(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 0 stays as the result when the text does not match yyyy-MM-dd HH:mm.
        long ms = 0L;
        Date date = null;
        try {
            date = format.parse(dateString);
            ms = date.getTime();

        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return ms;
    }


    public static Calendar parseToCalendar(String pDateString, String pDatePattern) {
        SimpleDateFormat format = null;
        Date date = null;
        Calendar calendar = null;
        // pDateString must not be null, since trim is called on it.
        pDateString = pDateString.trim();

        if (pDatePattern != null) {
            format = new SimpleDateFormat(pDatePattern);

        } else {
            // With no pattern, the length picks the format: "yyyy-MM-dd" has 10 characters and the
            // form with seconds has 19. A 16-character "2016-03-01 12:30" therefore selects the
            // seconds pattern, fails to parse and returns null.
            if (pDateString.length() > 14) {// HH:mm:ss
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            } else {
                format = new SimpleDateFormat("yyyy-MM-dd");

            }

        }
        try {
            date = format.parse(pDateString);

        } catch (ParseException e) {
            date = null;

        }

        if (date != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(date);

        }

        return calendar;
    }

}
