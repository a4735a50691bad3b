/*
 * Checks what CalendarInfo derives from a Gregorian year, month and day: weekday numbers, the
 * eight-digit string form, lunar dates, traditional and Gregorian festivals, solar terms and leap
 * months. It also checks LunarUtils' stem-branch year names. Each test builds dates through day()
 * and compares the getters with fixed values.
 */
package com.lanrerix.calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalendarInfoTest {

    /**
     * Sets only year, month and day, so every other value asserted below must be derived by
     * CalendarInfo from these three.
     */
    private static CalendarInfo day(int year, int month, int day) {
        CalendarInfo info = new CalendarInfo();
        info.setYear(year);
        info.setMonth(month);
        info.setDay(day);
        return info;
    }

    @Test
    public void weekDaysCountFromSunday() {
        // 13 December 2026 is a Sunday, so 0 means Sunday and 6 means Saturday.
        assertEquals(0, day(2026, 12, 13).getWeek());
        assertEquals(3, day(2026, 12, 16).getWeek());
        assertEquals(6, day(2026, 12, 19).getWeek());
        // Month and day are zero-padded to two digits, so 3 and 5 become "0305".
        assertEquals("20260305", day(2026, 3, 5).toString());
    }

    @Test
    public void lunarDatesFestivalsAndSolarTermsAreChinas() {
        CalendarInfo newYear = day(2026, 2, 17);
        assertEquals("2026 1 1", newYear.getLunarCalendar().getYear() + " " + newYear.getLunarCalendar().getMonth() + " "
                + newYear.getLunarCalendar().getDay());
        assertEquals("春节", newYear.getTraditionFestival());
        assertEquals("除夕", day(2026, 2, 16).getTraditionFestival());
        // The eve of the lunar new year still belongs to lunar year 2025, although its Gregorian
        // year is 2026.
        assertEquals(2025, day(2026, 2, 16).getLunarCalendar().getYear());
        assertEquals("中秋节", day(2025, 10, 6).getTraditionFestival());
        assertEquals("", day(2026, 2, 18).getTraditionFestival());

        // 2025 has a leap sixth month; its days carry no festival
        assertEquals(6, day(2025, 7, 25).getLeapMonth());
        // The same year gives 6 in late July and 0 in late June, so the result depends on the day
        // and not only on the year.
        assertEquals(0, day(2025, 6, 25).getLeapMonth());

        // the winter solstice of 2026 falls at 04:50 on the 22nd in China
        assertEquals("", day(2026, 12, 21).getSolarTerm());
        assertEquals("冬至", day(2026, 12, 22).getSolarTerm());
        assertEquals("春分", day(2026, 3, 20).getSolarTerm());

        assertEquals("国庆节", day(2026, 10, 1).getGregorianFestival());
        assertEquals("", day(2026, 10, 2).getGregorianFestival());
        assertEquals("丙午", LunarUtils.getGanZhiYear(2026));
        // 1984 and 2026 check two different points of the sixty-year stem-branch cycle.
        assertEquals("甲子", LunarUtils.getGanZhiYear(1984));
    }
}
