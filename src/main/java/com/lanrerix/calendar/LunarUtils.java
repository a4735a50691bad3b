/*
 * Converts Gregorian dates to ICU's Chinese calendar and answers festival and solar-term questions
 * about them. Each date is pinned by startOfDay to midnight of that day in UTC+8 before ICU sees
 * it, so answers do not depend on the device's time zone. Both festival lookups share find, which
 * matches a zero-padded MMdd key against a two-column table, while solarTerm compares the sun's
 * longitude at the start and end of the day.
 */
package com.lanrerix.calendar;

import com.ibm.icu.impl.CalendarAstronomer;
import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;

/**
 * The Chinese lunar calendar, as China keeps it (UTC+8), through ICU: lunar dates, the year's
 * stem and branch, festivals and the 24 solar terms.
 */
public final class LunarUtils {
    /**
     * A fixed offset with no daylight-saving rule.
     */
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    /** From the sun's longitude 0°, in steps of 15°. */
    private static final String[] SOLAR_TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};
    private static final String[][] GREGORIAN_FESTIVALS = {{"0101", "元旦"}, {"0214", "情人节"}, {"0308", "妇女节"},
            {"0312", "植树节"}, {"0501", "劳动节"}, {"0504", "青年节"}, {"0601", "儿童节"}, {"0701", "建党节"},
            {"0801", "建军节"}, {"0910", "教师节"}, {"1001", "国庆节"}, {"1225", "圣诞节"}};
    private static final String[][] TRADITION_FESTIVALS = {{"0101", "春节"}, {"0115", "元宵节"}, {"0505", "端午节"},
            {"0707", "七夕"}, {"0815", "中秋节"}, {"0909", "重阳节"}, {"1208", "腊八节"}};

    private LunarUtils() {
    }

    static final class LunarDate {
        final int year;
        final int month;
        final int day;
        final boolean leap;

        LunarDate(int year, int month, int day, boolean leap) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.leap = leap;
        }
    }

    /** The stem and branch of a lunar year, counted from 甲子 in the year 4. */
    public static String getGanZhiYear(int lunarYear) {
        // floorMod keeps the cycle within 0 to 59 even for years before 4; e.g. 2024 gives 40, the
        // first stem (40 % 10 = 0) and the fifth branch (40 % 12 = 4).
        int cycle = Math.floorMod(lunarYear - 4, 60);
        return "" + GAN.charAt(cycle % 10) + ZHI.charAt(cycle % 12);
    }

    static LunarDate lunarDate(int year, int month, int day) {
        ChineseCalendar chinese = new ChineseCalendar(CHINA);
        chinese.setTimeInMillis(startOfDay(year, month, day));
        // ICU's MONTH is 0-based, hence + 1; IS_LEAP_MONTH is 1 inside a leap month.
        return new LunarDate(chinese.get(ChineseCalendar.EXTENDED_YEAR), chinese.get(ChineseCalendar.MONTH) + 1,
                chinese.get(ChineseCalendar.DAY_OF_MONTH), chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1);
    }

    static String gregorianFestival(int month, int day) {
        return find(GREGORIAN_FESTIVALS, month, day);
    }

    /** A festival of a lunar date outside leap months; 除夕 is the day before 春节. */
    static String traditionFestival(LunarDate lunar, java.util.Calendar day) {
        // A leap month has no festivals, so the 5th of a leap fifth month is not matched against
        // 0505.
        if (lunar.leap) {
            return "";
        }
        // Advances the caller's Calendar in place; CalendarInfo passes a fresh one from toCalendar
        // each time.
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        LunarDate next = lunarDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1,
                day.get(java.util.Calendar.DAY_OF_MONTH));
        // If tomorrow is lunar 1/1 outside a leap month, today ends the lunar year, whether its
        // twelfth month has 29 or 30 days.
        if (next.month == 1 && next.day == 1 && !next.leap) {
            return "除夕";
        }
        return find(TRADITION_FESTIVALS, lunar.month, lunar.day);
    }

    /** The solar term whose longitude the sun reaches during this day in China, or "". */
    static String solarTerm(int year, int month, int day) {
        long start = startOfDay(year, month, day);
        // Each 15° sector gets an index; a day whose start and end, 24 hours later, fall in
        // different sectors crosses a term, e.g. 14.6° to 15.6° gives 0 and 1 and names
        // SOLAR_TERMS[1].
        int from = (int) (sunLongitude(start) / 15);
        int to = (int) (sunLongitude(start + 24 * 3600 * 1000L) / 15);
        // Crossing 360°, e.g. 359.6° to 0.5°, gives 23 and 0 and names SOLAR_TERMS[0]; % 24 keeps
        // the index within the 24 names.
        return from == to ? "" : SOLAR_TERMS[to % 24];
    }

    private static double sunLongitude(long millis) {
        // The astronomer gives the longitude in radians.
        return Math.toDegrees(new CalendarAstronomer(millis).getSunLongitude());
    }

    private static long startOfDay(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar(CHINA);
        // clear() zeroes the time fields, so the result is midnight of that date in UTC+8.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    private static String find(String[][] festivals, int month, int day) {
        // Locale.ROOT keeps ASCII digits so keys such as 0505 match the tables; the first match
        // wins and none gives an empty string.
        String key = String.format(java.util.Locale.ROOT, "%02d%02d", month, day);
        for (String[] festival : festivals) {
            if (festival[0].equals(key)) {
                return festival[1];
            }
        }
        return "";
    }
}
