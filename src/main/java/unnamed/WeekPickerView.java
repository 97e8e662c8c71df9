package unnamed;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Week and year picker of an input type=week. Weeks are ISO weeks (Monday first, week 1 holds the
 * year's first Thursday); values are UTC milliseconds of a day in the week.
 */
public class WeekPickerView extends DatePickerView {
    public WeekPickerView(Context context, double minValue, double maxValue) {
        super(context, minValue, maxValue);
    }

    /**
     * Any instant comes back as Monday 00:00 UTC of its ISO week, so two values in the same week
     * give equal calendars.
     */
    public static Calendar createDateFromValue(double value) {
        Calendar date = isoCalendar();
        date.setTimeInMillis((long) value);
        return createDateFromWeek(getWeekYear(date), getWeek(date));
    }

    /** The Monday (UTC) of the given ISO week. */
    public static Calendar createDateFromWeek(int year, int week) {
        Calendar date = isoCalendar();
        // Clearing drops the current time's fields, so only year, week and weekday decide the
        // result, and it lands at midnight.
        date.clear();
        date.set(Calendar.YEAR, year);
        date.set(Calendar.WEEK_OF_YEAR, week);
        date.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return date;
    }

    /** The ISO week-year, which near New Year can differ from the calendar year. */
    public static int getWeekYear(Calendar date) {
        // For example, Monday 29 December 2014 has its Thursday on 1 January 2015, so its
        // week-year is 2015.
        Calendar thursday = thursdayOf(date);
        return thursday.get(Calendar.YEAR);
    }

    public static int getWeek(Calendar date) {
        Calendar thursday = thursdayOf(date);
        // A Thursday on day of year 1 to 7 is in week 1; day 10 gives (10 - 1) / 7 + 1 = 2.
        return (thursday.get(Calendar.DAY_OF_YEAR) - 1) / 7 + 1;
    }

    private static Calendar thursdayOf(Calendar date) {
        Calendar thursday = isoCalendar();
        thursday.setTimeInMillis(date.getTimeInMillis());
        // Monday is day 0 of an ISO week, so Thursday is 3 days on from it.
        int dayFromMonday = (thursday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Calendar counts Sunday as 1, so Sunday gives (1 + 5) % 7 = 6 and moves back to the
        // Thursday before it.
        thursday.add(Calendar.DAY_OF_MONTH, 3 - dayFromMonday);
        return thursday;
    }

    private static Calendar isoCalendar() {
        // UTC keeps a value's day from shifting with the device's zone. Monday first and four days
        // in week 1 make WEEK_OF_YEAR the ISO week.
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.setFirstDayOfWeek(Calendar.MONDAY);
        date.setMinimalDaysInFirstWeek(4);
        return date;
    }

    @Override
    public Calendar dateForValue(double value) {
        return createDateFromValue(value);
    }

    @Override
    public double defaultMinValue() {
        return createDateFromWeek(1900, 1).getTimeInMillis();
    }

    @Override
    public double defaultMaxValue() {
        return createDateFromWeek(2099, 52).getTimeInMillis();
    }

    @Override
    public Calendar dateFor(int year, int position) {
        return createDateFromWeek(year, position);
    }

    @Override
    public int yearOf(Calendar date) {
        return getWeekYear(date);
    }

    @Override
    public int positionOf(Calendar date) {
        return getWeek(date);
    }

    @Override
    public int minPosition() {
        return 1;
    }

    /** 53 when 28 December (always in the year's last week) is in week 53. */
    @Override
    public int maxPosition(int year) {
        Calendar date = isoCalendar();
        date.clear();
        date.set(year, Calendar.DECEMBER, 28);
        // The Thursday of 28 December's week falls between 25 and 31 December, so getWeek counts
        // it within the same year.
        return getWeek(date);
    }
}
