package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picker of a year and a position in that year (a month or a week), kept between a minimum and a
 * maximum date. MonthPickerView and WeekPickerView say what a position is.
 */
public abstract class DatePickerView extends FrameLayout implements NumberPicker.OnValueChangeListener {
    /** Told of the dialog that holds the picker. */
    public interface PickerListener {
    }

    public final NumberPicker positionPicker;
    public final NumberPicker yearPicker;
    public final Calendar minDate;
    public final Calendar maxDate;
    public Calendar currentDate;
    public PickerListener listener;

    /** An empty or reversed range (min >= max) falls back to the subclass's default range. */
    public DatePickerView(Context context, double minValue, double maxValue) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        positionPicker = new NumberPicker(context);
        yearPicker = new NumberPicker(context);
        row.addView(positionPicker);
        row.addView(yearPicker);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        positionPicker.setOnValueChangedListener(this);
        yearPicker.setOnValueChangedListener(this);
        // NaN fails every comparison, so it is tested apart; NaN, an empty range or a reversed
        // range all fall back to the subclass's default range.
        if (Double.isNaN(minValue) || Double.isNaN(maxValue) || minValue >= maxValue) {
            minDate = dateForValue(defaultMinValue());
            maxDate = dateForValue(defaultMaxValue());
        } else {
            minDate = dateForValue(minValue);
            maxDate = dateForValue(maxValue);
        }
        // A copy, so changing currentDate never moves minDate.
        currentDate = (Calendar) minDate.clone();
    }

    public abstract Calendar dateForValue(double value);

    public abstract double defaultMinValue();

    public abstract double defaultMaxValue();

    /** The first day of the given position in the given year. */
    public abstract Calendar dateFor(int year, int position);

    public abstract int yearOf(Calendar date);

    public abstract int positionOf(Calendar date);

    public abstract int minPosition();

    public abstract int maxPosition(int year);

    /** Labels of the positions min..max, or null to show the numbers. */
    public String[] positionLabels(int min, int max) {
        return null;
    }

    public void init(int year, int positionInYear, PickerListener listener) {
        this.listener = listener;
        setCurrentDate(dateFor(year, positionInYear));
    }

    public int getYear() {
        return yearOf(currentDate);
    }

    public int getPositionInYear() {
        return positionOf(currentDate);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        int year = yearPicker.getValue();
        // A position that fits the old year may lie past the end of the newly picked year, so it
        // is capped at that year's last position first.
        int position = Math.min(positionPicker.getValue(), maxPosition(year));
        setCurrentDate(dateFor(year, position));
    }

    /** Clamps the date into min..max and brings both spinners to it. */
    public void setCurrentDate(Calendar date) {
        // Out-of-range dates are replaced by a copy of the nearest bound, so currentDate never
        // shares an object with minDate or maxDate.
        if (date.before(minDate)) {
            date = (Calendar) minDate.clone();
        } else if (date.after(maxDate)) {
            date = (Calendar) maxDate.clone();
        }
        currentDate = date;
        int year = yearOf(date);
        int minYear = yearOf(minDate);
        int maxYear = yearOf(maxDate);
        // Only the first and last years are cut short by the bounds; every other year offers its
        // full range of positions.
        int min = year == minYear ? positionOf(minDate) : minPosition();
        int max = year == maxYear ? positionOf(maxDate) : maxPosition(year);
        // Labels are cleared before the range changes and set again after it, so a labels array
        // never has to fit an old range.
        positionPicker.setDisplayedValues(null);
        positionPicker.setMinValue(min);
        positionPicker.setMaxValue(max);
        positionPicker.setDisplayedValues(positionLabels(min, max));
        positionPicker.setValue(positionOf(date));
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        // Off, so scrolling past the last year does not jump to the first.
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(year);
    }
}
