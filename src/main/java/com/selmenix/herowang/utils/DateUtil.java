package com.selmenix.herowang.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing and formatting. Server dates are UTC strings such as "2018-05-02T08:30:00.000Z"
 * (pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'): a pattern ending in the literal 'Z' is read and written
 * in UTC, any other pattern in the device's time zone. Text that cannot be parsed gives "" (or
 * null for the Date and Long results).
 */
public class DateUtil {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format;
    }

    /**
     * UTC for a pattern ending in the literal 'Z', otherwise the device's zone.
     */
    private static TimeZone zoneOf(String pattern) {
        return pattern.endsWith("'Z'") ? UTC : TimeZone.getDefault();
    }

    private static Date parse(String date, String pattern, TimeZone timeZone) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return format(pattern, timeZone).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    // <editor-fold desc="formatting">

    public static String getCurrentTime(String pattern) {
        return date2Str(new Date(), pattern);
    }

    public static String date2Str(Date date, String pattern) {
        return format(pattern, zoneOf(pattern)).format(date);
    }

    public static String getDateStr(long millis, String pattern) {
        return date2Str(new Date(millis), pattern);
    }

    public static String getDateStr(Date date, String pattern) {
        return date == null ? "" : date2Str(date, pattern);
    }

    public static Date str2Date(String date, String pattern) {
        return parse(date, pattern, zoneOf(pattern));
    }

    /**
     * Rewrites date from one pattern to another without moving it between time zones (only the
     * form changes).
     */
    public static String getConvertDateString(String date, String fromPattern, String toPattern) {
        Date parsed = parse(date, fromPattern, UTC);
        return parsed == null ? "" : format(toPattern, UTC).format(parsed);
    }

    /**
     * Reads date as Greenwich (UTC) time and writes it as the device's local time: with the
     * device in China, "2018-05-02 08:30" gives "2018-05-02 16:30".
     */
    public static String formateGrenLocalData(String date, String fromPattern, String toPattern) {
        Date parsed = parse(date, fromPattern, UTC);
        return parsed == null ? "" : format(toPattern, TimeZone.getDefault()).format(parsed);
    }

    /**
     * The reverse of formateGrenLocalData: reads date as the device's local (China) time and
     * writes it as UTC.
     */
    public static String formateChinaLocalData(String date, String fromPattern, String toPattern) {
        Date parsed = parse(date, fromPattern, TimeZone.getDefault());
        return parsed == null ? "" : format(toPattern, UTC).format(parsed);
    }

    /**
     * "周一" ... "周日" for a date in the form yyyyMMdd; "" when it cannot be read.
     */
    public static String getWeek(String yyyyMMdd) {
        Date date = parse(yyyyMMdd, "yyyyMMdd", UTC);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance(UTC);
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Elapsed seconds as "mm:ss", or "H:mm:ss" from one hour on.
     */
    public static String seconds2Str(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
    // </editor-fold>

    // <editor-fold desc="comparing">

    /**
     * Milliseconds since 1970 of date read with pattern; null when it cannot be read.
     */
    public static Long getMillisecondByDateTime(String date, String pattern) {
        Date parsed = str2Date(date, pattern);
        return parsed == null ? null : parsed.getTime();
    }

    /**
     * True when time has reached or passed other (e.g. now against an expiry), and when other is
     * unknown.
     */
    public static boolean compareDateLong(long time, Long other) {
        return other == null || time >= other;
    }

    /**
     * True when endAt is not after startAt, both read with pattern. False when either cannot be
     * read.
     */
    public static boolean getCompareMile(String endAt, String startAt, String pattern) {
        Long end = getMillisecondByDateTime(endAt, pattern);
        Long start = getMillisecondByDateTime(startAt, pattern);
        if (end == null || start == null) {
            return false;
        }
        return end <= start;
    }

    /**
     * Whole years from birthday to today; 0 for no birthday or one in the future.
     */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        if (birth.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
    // </editor-fold>
}
