/*
 * Converts between dates, strings and millis, and works out age and constellation from a birthday.
 * Invalid input never throws: parsing gives -1, and the age and constellation helpers turn -1 or
 * null into 0 or "". Each format call builds a new SimpleDateFormat in the default locale.
 */
package com.zx.yixing.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: date/string/millis conversion, age and constellation (星座) of a birthday.
 * Birthdays from the server are "yyyy-MM-dd", which is also the default pattern of
 * string2Millis(String).
 */
public class TimeUtils {
    /**
     * Default pattern of string2Millis(String): the birthday format.
     */
    private final static String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Default pattern of millis2String(long).
     */
    private final static String TIME_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * string2Millis returns this for an empty or unparsable string; getAgeByBirth and getZodiac
     * treat it as "no birthday".
     */
    private final static long INVALID_MILLIS = -1;

    /**
     * First day of the constellation that starts in each month (index 0 = January).
     */
    private final static int[] ZODIAC_FLAGS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * ZODIAC[i] starts in month i + 1 on day ZODIAC_FLAGS[i].
     */
    private final static String[] ZODIAC = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * A null date or format gives "".
     */
    public static String date2String(Date date, DateFormat format) {
        if (date == null || format == null) {
            return "";
        }
        return format.format(date);
    }

    /**
     * Parses with "yyyy-MM-dd" (the birthday format). Text after the date, such as a time, is
     * ignored. Returns -1 for an empty or unparsable string.
     */
    public static long string2Millis(String time) {
        return string2Millis(time, new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()));
    }

    /**
     * Returns -1 for an empty or unparsable string.
     */
    public static long string2Millis(String time, DateFormat format) {
        // Null, blank or a null format all give -1 rather than an exception.
        if (time == null || time.trim().length() == 0 || format == null) {
            return INVALID_MILLIS;
        }
        try {
            // Surrounding spaces are trimmed first, so " 1990-01-01 " still parses.
            return format.parse(time.trim()).getTime();
        } catch (ParseException e) {
            return INVALID_MILLIS;
        }
    }

    /**
     * Local time as "yyyy-MM-dd HH:mm". Zero or less (no time known) gives "".
     */
    public static String millis2String(long millis) {
        // -1 from a failed parse also lands here and gives "".
        if (millis <= 0) {
            return "";
        }
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Whole years of age today. -1 (unparsable birthday) and birthdays in the future give 0.
     */
    public static int getAgeByBirth(long birthMillis) {
        if (birthMillis == INVALID_MILLIS) {
            return 0;
        }
        return getAgeByBirth(new Date(birthMillis));
    }

    /**
     * Whole years of age today: one less than the year difference until this year's birthday
     * is reached. A null or future date gives 0.
     */
    public static int getAgeByBirth(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // The raw difference counts a year that hasn't finished yet: a birthday later in this
        // year's calendar is one too many.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        // Month is compared first, then the day within the same month; on the birthday itself the
        // age is not reduced.
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A future birthday gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 星座 of the date, e.g. 白羊座. -1 (unparsable birthday) gives "".
     */
    public static String getZodiac(long millis) {
        if (millis == INVALID_MILLIS) {
            return "";
        }
        return getZodiac(new Date(millis));
    }

    /**
     * 星座 of the date, e.g. 白羊座. A null date gives "".
     */
    public static String getZodiac(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so 1 is added to get the month number 1 to 12 that
        // getZodiac(int, int) expects.
        return getZodiac(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 星座 of the date the string holds. An empty or unparsable string gives "".
     */
    public static String getZodiac(String time, DateFormat format) {
        return getZodiac(string2Millis(time, format));
    }

    /**
     * Before the month's flag day the date still belongs to the previous month's constellation.
     */
    private static String getZodiac(int month, int day) {
        // (month + 10) % 12 is the index of the previous month's constellation: 10 January is
        // before flag 20, so (1 + 10) % 12 = 11 gives 摩羯座, while 10 March gives (3 + 10) % 12 = 1,
        // which is 双鱼座.
        return ZODIAC[day >= ZODIAC_FLAGS[month - 1] ? month - 1 : (month + 10) % 12];
    }
}
