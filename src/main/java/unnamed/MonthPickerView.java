/*
 * Converts between the month picker's numeric values and calendar months for the shared
 * DatePickerView, where each year is one row of twelve positions and a position is the zero-based
 * month. createDateFromValue is the single conversion point: dateForValue and dateFor both go
 * through it, and yearOf and positionOf read its result back. Dates are built in UTC so no local
 * offset moves the first of the month.
 */
package unnamed;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Month and year picker of an input type=month. Values count months from January 1970 (0 is
 * January 1970, 650 is March 2024).
 */
public class MonthPickerView extends DatePickerView {
    public MonthPickerView(Context context, double minValue, double maxValue) {
        super(context, minValue, maxValue);
    }

    /** The first day (UTC) of the month the value names. */
    public static Calendar createDateFromValue(double value) {
        // floorDiv and floorMod keep negative values in the right year: -1 gives year 1970 + (-1)
        // = 1969 and month 11, December, where / and % would give 1970 and -1.
        int months = (int) Math.floor(value);
        int year = 1970 + Math.floorDiv(months, 12);
        int month = Math.floorMod(months, 12);
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() drops the time fields getInstance filled in, so the result is midnight on the
        // first.
        date.clear();
        date.set(year, month, 1);
        return date;
    }

    @Override
    public Calendar dateForValue(double value) {
        return createDateFromValue(value);
    }

    @Override
    public double defaultMinValue() {
        // -70 * 12 = -840.
        return (1900 - 1970) * 12;
    }

    @Override
    public double defaultMaxValue() {
        // 130 * 12 + 11 = 1571, the last month of the range.
        return (2100 - 1970) * 12 + 11;
    }

    @Override
    public Calendar dateFor(int year, int position) {
        // Year 1971, position 2 gives 12 + 2 = 14.
        return createDateFromValue((year - 1970) * 12 + position);
    }

    @Override
    public int yearOf(Calendar date) {
        return date.get(Calendar.YEAR);
    }

    @Override
    public int positionOf(Calendar date) {
        return date.get(Calendar.MONTH);
    }

    @Override
    public int minPosition() {
        return 0;
    }

    @Override
    public int maxPosition(int year) {
        return 11;
    }

    @Override
    public String[] positionLabels(int min, int max) {
        // The end index of copyOfRange is exclusive, hence max + 1 to include max.
        return Arrays.copyOfRange(DateFormatSymbols.getInstance().getShortMonths(), min, max + 1);
    }
}
