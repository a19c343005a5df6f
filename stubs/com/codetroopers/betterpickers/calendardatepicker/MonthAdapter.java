/*
 * Stand-in for betterpickers (com.code-troopers.betterpickers:library; the served 3.1.0 is built on the
 * old support library, not androidx):
 * the calendar day used for the picker's range.
 */
package com.codetroopers.betterpickers.calendardatepicker;

import java.util.Calendar;

/**
 * Here MonthAdapter is only a holder for CalendarDay, with a private constructor. The library's
 * MonthAdapter is a BaseAdapter that feeds the picker's month views.
 */
public final class MonthAdapter {
    private MonthAdapter() {
    }

    public static class CalendarDay implements Comparable<CalendarDay> {
        public final int year;
        public final int month;
        public final int day;

        public CalendarDay(Calendar calendar) {
            this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public long getDateInMillis() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTimeInMillis();
        }

        @Override
        public int compareTo(CalendarDay other) {
            if (year != other.year) return Integer.compare(year, other.year);
            if (month != other.month) return Integer.compare(month, other.month);
            return Integer.compare(day, other.day);
        }
    }
}
