/*
 * Builds an AlertDialog with hour, minute, second, millisecond and AM/PM NumberPickers from an
 * initial time, an allowed range in milliseconds of the day, and a step. The constructor splits
 * both range bounds into fields, and it narrows a field's picker only when every coarser field is
 * fixed. It hides seconds and milliseconds for steps of at least a minute or a second, and sets up
 * the millisecond picker either as value divided by step or as indices into a list of labels.
 * onClick reverses that mapping, converts 12-hour values to 24-hour ones and commits the result
 * through the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for picking a time of day with separate hour, minute, second and millisecond fields.
 */
public class MultiFieldTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    /**
     * Declares no methods; onClick casts the listener to DateTimePicker.TimeSetListener, so the
     * listener passed in must be one.
     */
    public static interface TimeSetListener {
    }

    public final TimeSetListener mListener;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;
    public final NumberPicker milliPicker;
    public final NumberPicker amPmPicker;
    public final boolean is24Hour;

    /**
     * The millisecond value shown at index 0 of the millisecond picker; it is non-zero only in the
     * list layout.
     */
    public final int baseMillis;
    /**
     * Holds the step exactly as passed to the constructor; onClick multiplies the millisecond
     * picker's value by it.
     */
    public final int stepMillis;

    /**
     * Creates a new time picker dialog. It will use the given time for the spinners.
     *
     * The look is controlled by the passed in theme.
     *
     * @param context
     *            the parent context
     * @param theme
     *            the theme to apply to this dialog
     * @param hourOfDay
     *            the initial hour used to display in the spinner
     * @param minuteOfHour
     *            the initial minute used to display in the spinner
     * @param idealIsr24HourView
     *            whether this is 24 hours view, or AM/PM
     */
    public MultiFieldTimePickerDialog(Context context, int theme, int hourOfDay, int minuteOfHour,
                                      int secondOfMinute, int millisOfSecond,
                                      int minTimeMillis, int maxTimeMillis, int timeStepMillis, boolean idealIsr24HourView,
                                      TimeSetListener listener) {
        super(context, theme);
        mListener = listener;
        stepMillis = timeStepMillis;
        is24Hour = idealIsr24HourView;

        // An empty or inverted range falls back to the whole day, from 0 to 86399999, the last
        // millisecond of the day.
        if (minTimeMillis >= maxTimeMillis) {
            minTimeMillis = 0;
            maxTimeMillis = 86399999;
        }

        // A step outside 0 to 86400000 (exclusive) becomes one minute.
        if (timeStepMillis < 0 || timeStepMillis >= 86400000) {
            timeStepMillis = 60 * 1000;
        }

        // For example, 37815250 splits into hour 10 (36000000), minute 30 (1800000), second 15
        // (15000) and millisecond 250.
        int minHourOfDay = minTimeMillis / 3600000;
        int maxHourOfDay = maxTimeMillis / 3600000;
        int minMinuteOfHour = (minTimeMillis - (minHourOfDay * 3600000))
                / 60000;
        int maxMinuteOfHour = (maxTimeMillis - (maxHourOfDay * 3600000))
                / 60000;
        int minSecondOfMinute = (minTimeMillis - (minHourOfDay * 3600000)
                - ( minMinuteOfHour * 60000)) / 1000;
        int maxSecondOfMinute = (maxTimeMillis - (maxHourOfDay * 3600000)
                - ( maxMinuteOfHour * 60000)) / 1000;
        int minMillisOfSecond = (minTimeMillis % 1000);
        int maxMillisOfSecond = (maxTimeMillis % 1000);

        // Prepare view references
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(LayoutIds2.multi_field_time_picker_dialog, null);
        setView(view);
        hourPicker = (NumberPicker) view.findViewById(ViewIds2.hour);
        minutePicker = (NumberPicker) view.findViewById(ViewIds2.minute);
        secondPicker = (NumberPicker) view.findViewById(ViewIds2.second);
        milliPicker = (NumberPicker) view.findViewById(ViewIds2.milli);
        amPmPicker = (NumberPicker) view.findViewById(ViewIds2.ampm);

        // A range inside one hour fixes the hour and overrides the initial hour.
        if (minHourOfDay == maxHourOfDay) {
            hourPicker.setEnabled(false);
            hourOfDay = minHourOfDay;
        }
        if (this.is24Hour) {
            amPmPicker.setVisibility(View.GONE);
        } else {
            // hour / 12 gives 0 for AM and 1 for PM; these are the AM/PM picker's values and the
            // offset onClick multiplies by 12.
            int minAmPm = minHourOfDay / 12;
            int maxAmPm = maxHourOfDay / 12;
            int hourOfAmPm = hourOfDay / 12;

            // Converts to 12-hour form: hour 0 shows as 12, and 13 shows as 1.
            hourOfDay %= 12;
            if (hourOfDay == 0) {
                hourOfDay = 12;
            }

            if (minAmPm == maxAmPm) {
                // The range lies within one AM/PM half, so map its hours to 1-12.
                amPmPicker.setEnabled(false);
                minHourOfDay %= 12;
                maxHourOfDay %= 12;
                // A range confined to hour 0, or to hour 12, shows as 12..12, because 12-hour form
                // has no hour 0.
                if (minHourOfDay == 0 && maxHourOfDay == 0) {
                    minHourOfDay = 12;
                    maxHourOfDay = 12;
                } else if (minHourOfDay == 0) {
                    minHourOfDay = maxHourOfDay;
                    maxHourOfDay = 12;
                } else if (maxHourOfDay == 0) {
                    maxHourOfDay = 12;
                }
            } else {
                // The range spans both halves, so allow every hour.
                minHourOfDay = 1;
                maxHourOfDay = 12;
            }

            amPmPicker.setMinValue(minAmPm);
            amPmPicker.setMaxValue(maxAmPm);

            final String[] amPmStrings = new String[] {
                context.getString(StringIds2.time_picker_dialog_am),
                context.getString(StringIds2.time_picker_dialog_pm)
            };
            amPmPicker.setDisplayedValues(amPmStrings);
            // A fixed half shows that half; otherwise the half of the initial time is shown.
            amPmPicker.setValue(minAmPm == maxAmPm ? minAmPm : hourOfAmPm);
        }
        // Checked again because the AM/PM mapping can turn a multi-hour range into a single hour.
        if (minHourOfDay == maxHourOfDay) {
            hourPicker.setEnabled(false);
        }

        hourPicker.setMinValue(minHourOfDay);
        hourPicker.setMaxValue(maxHourOfDay);
        hourPicker.setValue(hourOfDay);

        // Set up minute picker
        final PaddedNumberFormatter twoDigitFormat = new PaddedNumberFormatter("%02d");
        // Minutes are narrowed only when the hour is fixed; otherwise they run 0..59, even if the
        // range bounds fall partway through an hour.
        if (minHourOfDay == maxHourOfDay) {
            minutePicker.setMinValue(minMinuteOfHour);
            minutePicker.setMaxValue(maxMinuteOfHour);

            if (minMinuteOfHour == maxMinuteOfHour) {
                // A single zero-padded displayed value keeps a fixed minute visible while the
                // picker is disabled, and the initial minute is forced to it.
                final String[] displayedValues = new String[1];
                displayedValues[0] = String.format(twoDigitFormat.mFormat, minMinuteOfHour);
                minutePicker.setDisplayedValues(displayedValues);
                minutePicker.setEnabled(false);
                minuteOfHour = minMinuteOfHour;
            }
        } else {
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(59);
        }

        // A step of an hour or more disables the minute picker but leaves it visible.
        if (timeStepMillis >= 3600000) {
            minutePicker.setEnabled(false);
        }

        minutePicker.setValue(minuteOfHour);
        minutePicker.setFormatter(twoDigitFormat);

        // Set up second picker
        if (timeStepMillis >= 60000) {
            // The second field and its colon are hidden, but the picker is still set up below and
            // onClick still reads it.
            view.findViewById(ViewIds2.second_colon).setVisibility(View.GONE);
            secondPicker.setVisibility(View.GONE);
        }

        // Seconds are narrowed only when both hour and minute are fixed.
        if (minHourOfDay == maxHourOfDay && minMinuteOfHour == maxMinuteOfHour) {
            secondPicker.setMinValue(minSecondOfMinute);
            secondPicker.setMaxValue(maxSecondOfMinute);

            if (minSecondOfMinute == maxSecondOfMinute) {
                final String[] displayedValues = new String[1];
                displayedValues[0] = String.format(twoDigitFormat.mFormat, minSecondOfMinute);
                secondPicker.setDisplayedValues(displayedValues);
                secondPicker.setEnabled(false);
                secondOfMinute = minSecondOfMinute;
            }
        } else {
            secondPicker.setMinValue(0);
            secondPicker.setMaxValue(59);
        }

        secondPicker.setValue(secondOfMinute);
        secondPicker.setFormatter(twoDigitFormat);

        // Set up millisecond picker
        if (timeStepMillis >= 1000) {
            // For steps of a second or more, the millisecond field and its dot are hidden.
            view.findViewById(ViewIds2.second_dot).setVisibility(View.GONE);
            milliPicker.setVisibility(View.GONE);
        }

        // Rounds the initial milliseconds to the nearest multiple of the step: with step 250, 380
        // gives (380+125)/250=2, which becomes 500.
        millisOfSecond = ((millisOfSecond + timeStepMillis / 2) / timeStepMillis) * timeStepMillis;
        // Steps of 1, 10 and 100 use the value divided by the step together with a formatter;
        // other steps below 1000 use a list of labels.
        if (timeStepMillis != 1 && timeStepMillis != 10 && timeStepMillis != 100) {

            if (timeStepMillis < 1000) {
                List<String> values = new ArrayList<>();

                int i;
                // The list ends at the range's millisecond bound only when hour, minute and second
                // are all fixed; for example, step 250 from 0 to 999 gives "000", "250", "500" and
                // "750", indices 0 to 3.
                int lastMillis = (minHourOfDay == maxHourOfDay && minMinuteOfHour == maxMinuteOfHour
                        && minSecondOfMinute == maxSecondOfMinute) ? maxMillisOfSecond : 999;
                for (i = minMillisOfSecond; i <= lastMillis; i += timeStepMillis) {
                    values.add(String.format("%03d", i));
                }

                milliPicker.setMinValue(0);
                milliPicker.setMaxValue(values.size() - 1);
                // The index is (millis - base) / step, so 500 with base 0 and step 250 gives index
                // 2.
                milliPicker.setValue((millisOfSecond - minMillisOfSecond) / timeStepMillis);
                milliPicker.setDisplayedValues(values.toArray(new String[values.size()]));

                baseMillis = minMillisOfSecond;
            } else {
                // There is no real millisecond part.
                baseMillis = 0;
            }

        } else {
            // For these steps, milliseconds are narrowed only when hour, minute and second are all
            // fixed.
            if (minHourOfDay == maxHourOfDay &&
                    minMinuteOfHour == maxMinuteOfHour &&
                    minSecondOfMinute == maxSecondOfMinute) {
                milliPicker.setMinValue(minMillisOfSecond / timeStepMillis);
                milliPicker.setMaxValue(maxMillisOfSecond / timeStepMillis);

                if (minMillisOfSecond == maxMillisOfSecond) {
                    milliPicker.setEnabled(false);
                    millisOfSecond = minMillisOfSecond;
                }

            } else {
                milliPicker.setMinValue(0);
                // 999 / step gives the last value: 999 for step 1, 99 for step 10 and 9 for step
                // 100.
                milliPicker.setMaxValue(999 / timeStepMillis);
            }

            // Pads to as many digits as the step leaves, so with step 10, 250 ms appears as value
            // 25 shown as "25", and with step 100, 300 ms appears as "3".
            if (timeStepMillis == 1) {
                milliPicker.setFormatter(new PaddedNumberFormatter("%03d"));
            } else if (timeStepMillis == 10) {
                milliPicker.setFormatter(new PaddedNumberFormatter("%02d"));
            } else if (timeStepMillis == 100) {
                milliPicker.setFormatter(new PaddedNumberFormatter("%d"));
            }

            milliPicker.setValue(millisOfSecond / timeStepMillis);
            baseMillis = 0;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int hourOfDay = hourPicker.getValue();
        int minuteOfHour = minutePicker.getValue();
        int secondOfMinute = secondPicker.getValue();
        // Reverses both layouts: index 2 with step 250 and base 0 gives 500, and value 25 with
        // step 10 gives 250.
        int millisOfSecond = milliPicker.getValue() * stepMillis + baseMillis;
        if (is24Hour) {
            DateTimePicker.TimeSetListener l = (DateTimePicker.TimeSetListener) mListener;
            l.dateTimePicker.commitValue(l.pickerType, 0, 0, 0, hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond, 0);
        } else {
            int amPmOffset = amPmPicker.getValue();
            // 12 becomes 0 before the half is added, so 12 AM gives 0, 12 PM gives 12 and 3 PM
            // gives 15.
            if (hourOfDay == 12) {
                hourOfDay = 0;
            }
            DateTimePicker.TimeSetListener l = (DateTimePicker.TimeSetListener) mListener;
            l.dateTimePicker.commitValue(l.pickerType, 0, 0, 0, hourOfDay + amPmOffset * 12, minuteOfHour, secondOfMinute, millisOfSecond, 0);
        }
    }

    /**
     * mFormat is also used directly for the single displayed value of a fixed minute or second, so
     * those look the same as formatted values.
     */
    private static class PaddedNumberFormatter implements NumberPicker.Formatter {
        public final String mFormat;

        public PaddedNumberFormatter(String format) {
            mFormat = format;
        }

        @Override
        public String format(int value) {
            return String.format(mFormat, value);
        }
    }
}
