package com.lanrerix.calendar;

import java.util.Calendar;

/**
 * A day of the Gregorian calendar, with its scheme mark and its Chinese lunar date and festivals.
 */
public class CalendarInfo {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private LunarUtils.LunarDate lunar;

    public CalendarInfo() {
    }

    CalendarInfo(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        lunar = null;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
        lunar = null;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
        lunar = null;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** The day of the week, 0 for Sunday to 6 for Saturday. */
    public int getWeek() {
        return toCalendar().get(Calendar.DAY_OF_WEEK) - 1;
    }

    public boolean isCurrentDay() {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == month && today.get(Calendar.DAY_OF_MONTH) == day;
    }

    /** The lunar date of this day: its lunar year (by its Gregorian number), month and day. */
    public CalendarInfo getLunarCalendar() {
        LunarUtils.LunarDate date = lunar();
        return new CalendarInfo(date.year, date.month, date.day);
    }

    /** The lunar month if this day falls in a leap month, else 0. */
    public int getLeapMonth() {
        LunarUtils.LunarDate date = lunar();
        return date.leap ? date.month : 0;
    }

    public String getGregorianFestival() {
        return LunarUtils.gregorianFestival(month, day);
    }

    public String getTraditionFestival() {
        return LunarUtils.traditionFestival(lunar(), toCalendar());
    }

    public String getSolarTerm() {
        return LunarUtils.solarTerm(year, month, day);
    }

    Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private LunarUtils.LunarDate lunar() {
        if (lunar == null) {
            lunar = LunarUtils.lunarDate(year, month, day);
        }
        return lunar;
    }

    /** yyyyMMdd, the key of the scheme map. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
