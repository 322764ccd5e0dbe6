/*
 * Static helpers that format durations, clock times and dates, parse date strings and measure
 * elapsed time. The duration formatters split a count of seconds into mm:ss or hh:mm:ss. The date
 * formatters create a fresh SimpleDateFormat on each call, so no formatter is shared between
 * threads. isOlderThanOneDay and isOlderThanThreeDays compare the current time with timestamps
 * stored in preferences, and the remaining methods convert between hours, minutes, seconds and
 * milliseconds.
 */
package com.braletec.cubohue.util;

import android.annotation.SuppressLint;

import com.braletec.cubohue.base.App;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * 3,600,000 ms; DAY_MILLIS is 86,400,000 and THREE_DAYS_MILLIS 259,200,000.
     */
    private static final long HOUR_MILLIS = 3600 * 1000;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final long THREE_DAYS_MILLIS = 3 * DAY_MILLIS;

    public static String formatDefaultDate(long ms) {
        return new SimpleDateFormat("").format(ms);
    }

    /**
     * Takes seconds. Example: 125 gives min 2 and "02:05". 3725 gives min 62 and hour 1, then min
     * 2 and seconds 3725-3600-120 = 5, so "01:02:05". Zero or negative gives "00:00", and more
     * than 99 hours gives "".
     */
    public static String formatDurationSeconds(int duration) {
        if (duration <= 0) {
            return "00:00";
        }
        int min = duration / 60;
        if (min < 60) {
            duration %= 60;
            return padTwoDigits(min) + ":" + padTwoDigits(duration);
        } else {
            int hour = min / 60;
            if (hour > 99) {
                return "";
            }
            min %= 60;
            duration = duration - hour * 3600 - min * 60;
            return padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(duration);
        }
    }

    /**
     * Uses the same arithmetic on a long and divides straight by 60, so the input is counted as
     * seconds, e.g. 59 gives "00:59".
     */
    public static String formatDurationMillis(long duration) {
        if (duration <= 0) {
            return "00:00";
        }
        long min = duration / 60;
        if (min < 60) {
            duration %= 60;
            return padTwoDigitsLong(min) + ":" + padTwoDigitsLong(duration);
        } else {
            long hour = min / 60;
            if (hour > 99) {
                return "";
            }
            min %= 60;
            duration = duration - hour * 3600 - min * 60;
            return padTwoDigitsLong(hour) + ":" + padTwoDigitsLong(min) + ":" + padTwoDigitsLong(duration);
        }
    }

    /**
     * Pads only 0 to 9 with a leading zero; other values print as they are, e.g. 7 gives "07" and
     * -3 gives "-3".
     */
    public static String padTwoDigits(int num) {
        String ret;

        if (num >= 0 && num < 10) {
            ret = "0" + Integer.toString(num);
        } else {
            ret = "" + num;
        }

        return ret;
    }

    public static String padTwoDigitsLong(long num) {
        String ret;

        if (num >= 0 && num < 10) {
            ret = "0" + Long.toString(num);
        } else {
            ret = "" + num;
        }

        return ret;
    }

    /**
     * Also true for any time in the future, because the difference is then negative.
     */
    public static boolean isWithinLastHour(long time) {
        return System.currentTimeMillis() - time <= HOUR_MILLIS;
    }

    /**
     * Takes milliseconds, using integer division. Example: 3,725,000 gives 3725 s, so sec 5, then
     * 62 minutes, so min 2 and hour 1. The hour field is left out of the format when it is zero.
     */
    @SuppressLint("DefaultLocale")
    public static String formatClockSeconds(int ms) {

        ms /= 1000;
        int sec = ms % 60;
        ms = ms / 60;
        int min = ms % 60;
        int hour = ms / 60;

        if (hour != 0) {
            return StringFormatter.format("", hour, min, sec);
        } else {
            return StringFormatter.format("", min, sec);
        }
    }

    @SuppressLint("DefaultLocale")
    public static String formatClockMillis(long ms) {

        ms /= 1000;
        long sec = ms % 60;
        ms = ms / 60;
        long min = ms % 60;
        long hour = ms / 60;

        if (hour != 0) {
            return StringFormatter.format("", hour, min, sec);
        } else {
            return StringFormatter.format("", min, sec);
        }
    }

    /**
     * Expects text such as "Mon,05 Jan 2015 10:00:00 -0500", with no space after the comma and US
     * month and day names. It reformats the result as yyyy-MM-dd in the default time zone, and
     * unparseable text returns "".
     */
    public static String formatRfc822Date(String date) {

        String rfc822FormatStr = "EEE,dd MMM yyyy HH:mm:ss Z";
        SimpleDateFormat sdf = new SimpleDateFormat(rfc822FormatStr, Locale.US);
        sdf.setTimeZone(java.util.TimeZone.getTimeZone("-0500"));
        Date parsedDate = null;
        try {
            parsedDate = sdf.parse(date);

            long time = parsedDate.getTime();
            String formatStr = "yyyy-MM-dd";
            sdf = new SimpleDateFormat(formatStr);


            System.out.println();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return sdf.format(parsedDate);
    }

    /**
     * Whole days, truncated toward zero, e.g. 47 hours ago gives 1; a future time gives 0 or a
     * negative count.
     */
    public static int daysSince(long olderTime) {
        long currentTime = System.currentTimeMillis();

        return (int) ((currentTime - olderTime) / DAY_MILLIS);
    }

    public static String formatMonthDayYear(long l) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        return formatter.format(new Date(l));
    }

    /**
     * Fractional days rounded half-up to three places, e.g. 36 hours ahead gives 1.5; past times
     * come out negative.
     */
    public static double daysUntil(long futureTime) {
        long currentTime = System.currentTimeMillis();
        BigDecimal b1 = new BigDecimal(futureTime - currentTime);
        BigDecimal b2 = new BigDecimal(DAY_MILLIS);
        return b1.divide(b2, 3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String currentUtcDate() {
        DateFormat formatter = new SimpleDateFormat("");
        formatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date());
    }

    /**
     * Parses in the default time zone; any ParseException leaves the result at 0.
     */
    public static long parseDateTime(String datetime) {
        long milliseconds = 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = f.parse(datetime);
            milliseconds = d.getTime();
        } catch (ParseException e) {
            // unparseable input yields 0
        }
        return milliseconds;
    }

    public static String formatMonthDay(long l) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d", Locale.ENGLISH);
        return formatter.format(new Date(l));
    }

    public static String formatIsoDate(long l) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(l));
    }

    public static String formatDefaultLocal(long l) {
        return new SimpleDateFormat("").format(new Date(l));
    }

    public static String formatIsoDateTime(long l) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(l));
    }

    public static String formatDefaultShort(long l) {
        return new SimpleDateFormat("").format(new Date(l));
    }

    public static String formatDefaultLong(long l) {
        return new SimpleDateFormat("").format(new Date(l));
    }

    public static String formatUsDate(long l) {
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date(l));
    }

    public static String formatMonthDayYearEn(long l) {
        return new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(new Date(l));
    }

    public static String formatGmt8(long l) {
        SimpleDateFormat df = new SimpleDateFormat("");
        df.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
        return df.format(new Date(l));
    }

    public static long todayMillis() {
        return TimeUtils.parseDateTime(TimeUtils
                .formatIsoDate(System.currentTimeMillis()) + "");
    }

    /**
     * With no stored timestamp, the default 0 makes the difference the whole current epoch time,
     * so the result is true.
     */
    public static boolean isOlderThanThreeDays() {
        long lastCheckTime = PrefUtils.getLong2(App.getInstance(), DecodedStringConstants.KEY_LAST_THREE_DAY_CHECK, 0);
        long currentTime = System.currentTimeMillis();
        return currentTime - lastCheckTime > THREE_DAYS_MILLIS;
    }

    public static boolean isOlderThanOneDay() {
        long lastCheckTime = PrefUtils.getLong2(App.getInstance(), DecodedStringConstants.KEY_LAST_DAILY_CHECK, 0);
        long currentTime = System.currentTimeMillis();
        return currentTime - lastCheckTime > DAY_MILLIS;
    }

    /**
     * Truncates, e.g. 5,399,999 ms gives 1 hour.
     */
    public static long millisToHours(long millis) {
        return millis / 1000 / 60 / 60;
    }

    /**
     * The cast to long before multiplying keeps large inputs from overflowing int, e.g. 1000 hours
     * is 3,600,000,000 ms.
     */
    public static long hoursToMillis(int h) {
        return (long) h * 60 * 60 * 1000;
    }

    /**
     * The product is computed in int before widening, so inputs up to 596,523 hours stay within
     * range.
     */
    public static long hoursToSeconds(int h) {
        return h * 60 * 60;
    }

    public static long minutesToMillis(int min) {
        return (long) min * 60 * 1000;
    }

    /**
     * Computed in int before widening to long.
     */
    public static long minutesToSeconds(int min) {
        return min * 60;
    }


}
