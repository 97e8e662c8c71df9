/*
 * Shows one dialog with a date picker and a time picker, starting at the given date and time and
 * keeping the combined value between two millisecond bounds. Whenever either picker changes,
 * onTimeChanged rebuilds the full date-time from both pickers and moves the time picker to the
 * nearest bound if the value falls outside. Pressing the positive button reads both pickers and
 * commits the values through the listener's picker. The date picker is set up before the time
 * picker is assigned, which is why onDateChanged checks for a null time picker.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

public class DateAndTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
   public final DatePicker datePicker;
   public final DateAndTimePickerDialog.DateTimeSetListener listener;
   public final long maxMillis;
   public final long minMillis;
   public final TimePicker timePicker;

   public DateAndTimePickerDialog(Context context, DateAndTimePickerDialog.DateTimeSetListener listener, int year, int month, int dayOfMonth, int hourOfDay, int minute, boolean is24HourView, double minValue, double maxValue) {
      super(context, 0);
      // The double bounds are truncated to whole milliseconds, so a bound of 1000.9 becomes 1000.
      this.minMillis = (long)minValue;
      this.maxMillis = (long)maxValue;
      this.listener = listener;
      // Button -1 is the positive button and routes to onClick; button -2 is the negative one with
      // no listener, so pressing it only dismisses the dialog.
      this.setButton(-1, context.getText(StringIds.date_picker_dialog_set), this);
      this.setButton(-2, context.getText(17039360), (DialogInterface.OnClickListener)null);
      this.setIcon(0);
      this.setTitle(context.getText(StringIds.date_time_picker_dialog_title));
      View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.date_time_picker_dialog, null);
      this.setView(view);
      this.datePicker = (DatePicker)view.findViewById(ViewIds.date_picker);
      QueryUtils.initializeDatePicker(this.datePicker, this, year, month, dayOfMonth, hourOfDay, minute, this.minMillis, this.maxMillis);
      this.timePicker = (TimePicker)view.findViewById(ViewIds.time_picker);
      this.timePicker.setIs24HourView(Boolean.valueOf(is24HourView));
      this.timePicker.setCurrentHour(Integer.valueOf(hourOfDay));
      this.timePicker.setCurrentMinute(Integer.valueOf(minute));
      this.timePicker.setOnTimeChangedListener(this);
      TimePicker picker = this.timePicker;
      // Runs the range check once during construction, so a starting time outside the bounds is
      // corrected before the dialog is shown.
      this.onTimeChanged(picker, picker.getCurrentHour().intValue(), this.timePicker.getCurrentMinute().intValue());
   }

   public void onClick(DialogInterface dialog, int which) {
      if(this.listener != null) {
         // Focus is cleared before reading, so a value still being edited in the date picker is
         // applied first.
         this.datePicker.clearFocus();
         DateAndTimePickerDialog.DateTimeSetListener listener = this.listener;
         DatePicker datePicker = this.datePicker;
         TimePicker timePicker = this.timePicker;
         // The commit goes to the listener's picker together with its picker type; seconds,
         // milliseconds and the last field are always sent as zero.
         int year = datePicker.getYear();
         int month = this.datePicker.getMonth();
         int dayOfMonth = this.datePicker.getDayOfMonth();
         int hourOfDay = this.timePicker.getCurrentHour().intValue();
         int minute = this.timePicker.getCurrentMinute().intValue();
         ((DateTimePicker.DateTimeSetListener)listener).dateTimePicker.commitValue(((DateTimePicker.DateTimeSetListener)listener).pickerType, year, month, dayOfMonth, hourOfDay, minute, 0, 0, 0);
      }

   }

   /**
    * A date change can move the value out of range without the time changing, for example by
    * selecting the minimum day, so the time check runs again.
    */
   public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      TimePicker picker = this.timePicker;
      if(picker != null) {
         this.onTimeChanged(picker, picker.getCurrentHour().intValue(), this.timePicker.getCurrentMinute().intValue());
      }

   }

   /**
    * Ignores its hour and minute arguments and rereads both pickers. For example, if the minimum
    * is 10:30 on the chosen day and the user picks 09:15 on that day, millis is below minMillis,
    * time is set to the minimum, and the time picker shows 10:30. Only the hour and minute are
    * written back; the date picker is not changed here.
    */
   public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
      Time time = new Time();
      int currentMinute = this.timePicker.getCurrentMinute().intValue();
      int currentHour = this.timePicker.getCurrentHour().intValue();
      int dayOfMonth = this.datePicker.getDayOfMonth();
      int month = this.datePicker.getMonth();
      // Seconds are zero, and the month is passed through unchanged from DatePicker, which uses
      // zero-based months.
      time.set(0, currentMinute, currentHour, dayOfMonth, month, this.datePicker.getYear());
      long millis = time.toMillis(true);
      // Keep the selected time within the allowed range.
      if(millis < this.minMillis) {
         time.set(this.minMillis);
      } else {
         millis = time.toMillis(true);
         if(millis > this.maxMillis) {
            time.set(this.maxMillis);
         }
      }

      this.timePicker.setCurrentHour(Integer.valueOf(time.hour));
      this.timePicker.setCurrentMinute(Integer.valueOf(time.minute));
   }

   /**
    * Declares no methods; onClick casts the listener to DateTimePicker.DateTimeSetListener to
    * reach its picker.
    */
   public interface DateTimeSetListener {
   }
}
