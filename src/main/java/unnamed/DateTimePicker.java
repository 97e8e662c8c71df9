/*
 * Shows one picker dialog at a time for a date, time, date with time, month or week, and reports
 * the chosen value to the callback as a double. showFromValue decodes an incoming value into
 * calendar fields, showPicker builds the matching dialog and wires its Set, Cancel and Clear
 * buttons, and the set listeners pass the user's choice to commitValue. The committed flag, reset
 * whenever a dialog is shown, lets only the first commit per dialog through. The callback must
 * also be a DateTimeListener, as commitValue casts it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

// Picker types: 8 date, 9 and 10 date with time, 11 month, 12 time, 13 week.
public class DateTimePicker {

    public final Context mContext;
    public final DateSelectionTarget callback;
    /**
     * The dialog currently shown; each showPicker dismisses it if still showing before replacing
     * it.
     */
    public AlertDialog dialog;
    public boolean committed;

    public DateTimePicker(Context context, DateSelectionTarget callback) {
        mContext = context;
        this.callback = callback;
    }

    public void dismissDialog() {
        boolean dismissed = dialog != null && dialog.isShowing();
        if (dismissed) {
            dialog.dismiss();
        }
    }

    /**
     * A NaN value means no value, so the picker starts at the current local time with milliseconds
     * cleared; months and weeks use their own decoders, and all other types read value as UTC
     * epoch milliseconds. Only the fields a picker type uses are passed on, the rest as 0; a type
     * outside 8 to 13 shows nothing.
     */
    public void showFromValue(int pickerType, double value, double min, double max, double step) {
        Calendar pickerCalendar;
        if (Double.isNaN(value)) {
            pickerCalendar = Calendar.getInstance();
            pickerCalendar.set(Calendar.MILLISECOND, 0);
        } else if (pickerType == 11) {
            pickerCalendar = MonthPickerView.createDateFromValue(value);
        } else if (pickerType == 13) {
            pickerCalendar = WeekPickerView.createDateFromValue(value);
        } else {
            GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            // Moving the Gregorian cutover to the earliest possible date makes the calendar purely
            // Gregorian, so dates before 1582 are not shifted to the Julian calendar.
            gc.setGregorianChange(new Date(Long.MIN_VALUE));
            gc.setTimeInMillis((long) value);
            pickerCalendar = gc;
        }

        if (pickerType == 8) {
            showPicker(pickerType,
                    pickerCalendar.get(Calendar.YEAR),
                    pickerCalendar.get(Calendar.MONTH),
                    pickerCalendar.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0, 0, 0,
                    min, max, step);
        } else if (pickerType == 12) {
            // Seconds and milliseconds are passed as 0, so the time dialog opens on a whole
            // minute; e.g. value 5,400,000 gives 01:30 in UTC.
            showPicker(pickerType,
                    0, 0, 0,
                    pickerCalendar.get(Calendar.HOUR_OF_DAY),
                    pickerCalendar.get(Calendar.MINUTE),
                    0, 0, 0,
                    min, max, step);
        } else if (pickerType == 9 ||
                pickerType == 10) {
            showPicker(pickerType,
                    pickerCalendar.get(Calendar.YEAR),
                    pickerCalendar.get(Calendar.MONTH),
                    pickerCalendar.get(Calendar.DAY_OF_MONTH),
                    pickerCalendar.get(Calendar.HOUR_OF_DAY),
                    pickerCalendar.get(Calendar.MINUTE),
                    pickerCalendar.get(Calendar.SECOND),
                    pickerCalendar.get(Calendar.MILLISECOND),
                    0,
                    min, max, step);
        } else if (pickerType == 11) {
            showPicker(pickerType,
                    pickerCalendar.get(Calendar.YEAR),
                    pickerCalendar.get(Calendar.MONTH),
                    0, 0, 0, 0, 0, 0,
                    min, max, step);
        } else if (pickerType == 13) {
            // The week-based year goes in the year slot and the week number in the last field
            // slot.
            showPicker(pickerType,
                    WeekPickerView.getWeekYear(pickerCalendar),
                    0, 0, 0, 0, 0, 0,
                    WeekPickerView.getWeek(pickerCalendar),
                    min, max, step
            );
        }
    }

    /**
     * Encodes the picked fields by picker type and hands the result to the listener at most once
     * per shown dialog.
     */
    public void commitValue(int pickerType, int year, int month, int day, int hour, int minute, int second, int millisecond, int week) {
        if (committed) {
            return;
        }
        double value;
        // Set before the listener runs, so a second commit triggered during or after the callback
        // is dropped.
        committed = true;
        DateTimeListener listener = (DateTimeListener) callback;
        if (pickerType == 11) {
            // Months since January 1970 with a zero-based month: March 2000 gives 30 * 12 + 2 =
            // 362.
            value = (year - 1970) * 12 + month;
            listener.onValueChanged(value);
        } else if (pickerType == 13) {
            Calendar cal = WeekPickerView.createDateFromWeek(year, week);
            listener.onValueChanged(cal.getTimeInMillis());
        } else if (pickerType == 12) {
            // Milliseconds since midnight: 13:05:10.250 gives 46,800,000 + 300,000 + 10,000 + 250
            // = 47,110,250.
            value = TimeUnit.HOURS.toMillis(hour)
                    + TimeUnit.MINUTES.toMillis(minute)
                    + TimeUnit.SECONDS.toMillis(second)
                    + millisecond;
            listener.onValueChanged(value);
        } else {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Clearing drops the current time from unset fields, so only the picked values form
            // the UTC epoch milliseconds.
            c.clear();
            c.set(year, month, day, hour, minute, second);
            c.set(Calendar.MILLISECOND, millisecond);

            listener.onValueChanged(c.getTimeInMillis());
        }
    }

    public void showPicker(int pickerType, int year, int month, int day, int hour, int minute, int second, int millisecond, int week, double min, double max, double step) {
        boolean dismissed = dialog != null && dialog.isShowing();
        if (dismissed) {
            dialog.dismiss();
        }
        // Truncated to whole units; only the time dialog uses the step.
        int intStep = (int) step;
        if (pickerType == 8) {
            DatePickerDialog dateDialog = new PositiveDateDialog(mContext, new DateSetListener(pickerType), year, month, day);
            DatePicker datePicker = dateDialog.getDatePicker();
            QueryUtils.initDatePicker(datePicker, dateDialog,
                    year, month, day, 0, 0,
                    (long) min, (long) max);
            dateDialog.setTitle(mContext.getText(StringIds2.date_picker_dialog_title));
            dialog = dateDialog;
        } else if (pickerType == 12) {
            // The time dialog takes its bounds and step as int and follows the device's 24-hour
            // setting.
            dialog = new MultiFieldTimePickerDialog(mContext, 0, hour, minute, second, millisecond,
                    (int) min, (int) max, intStep, DateFormat.is24HourFormat(mContext),
                    new TimeSetListener(pickerType));
        } else if (pickerType == 9 ||
                pickerType == 10) {
            dialog = new DateAndTimePickerDialog(mContext, new DateTimeSetListener(pickerType),
                    year, month, day, hour, minute,
                    DateFormat.is24HourFormat(mContext),
                    min, max);
        } else if (pickerType == 11) {
            dialog = new MonthPickerDialog(mContext, new MonthSetListener(pickerType),
                    year, month, min, max);
        } else if (pickerType == 13) {
            // The week dialog reuses MonthSetListener as its callback.
            dialog = new WeekPickerDialog(mContext, new MonthSetListener(pickerType), year, week, min, max);
        }
        // The dialog itself handles the Set button, so every dialog built above must implement
        // DialogInterface.OnClickListener or this cast fails.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                mContext.getText(StringIds2.date_picker_dialog_set),
                (DialogInterface.OnClickListener) dialog);
        // Cancel has no handler of its own and just closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                mContext.getText(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                mContext.getText(StringIds2.date_picker_dialog_clear),
                new DateTimePickerClearListener(this));
        dialog.setOnDismissListener(new PickerDismissListener(this));
        // Reset just before showing so the new dialog can commit once.
        committed = false;
        dialog.show();
    }

    public interface DateSelectionTarget {
        void onValueChanged(double value);
    }

    /**
     * Carries the picker type and the owning picker for the month and week dialogs.
     */
    class MonthSetListener implements DateTimePickerDialog.PickerCallback {

        public final int dialogType;
        public final DateTimePicker dateTimePicker = DateTimePicker.this;

        public MonthSetListener(int pickerType) {
            this.dialogType = pickerType;
        }
    }

    class TimeSetListener implements MultiFieldTimePickerDialog.TimeSetListener {

        public final int pickerType;
        public final DateTimePicker dateTimePicker = DateTimePicker.this;

        public TimeSetListener(int pickerType) {
            this.pickerType = pickerType;
        }
    }

    /**
     * Forwards the picked date to commitValue with every time field zeroed.
     */
    private class DateSetListener implements DatePickerDialog.OnDateSetListener {

        public final int pickerType;

        public DateSetListener(int pickerType) {
            this.pickerType = pickerType;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            commitValue(pickerType, year, month, day, 0, 0, 0, 0, 0);
        }
    }

    class DateTimeSetListener implements DateAndTimePickerDialog.DateTimeSetListener {

        public final int pickerType;
        public final DateTimePicker dateTimePicker = DateTimePicker.this;

        public DateTimeSetListener(int pickerType) {
            this.pickerType = pickerType;
        }
    }
}
