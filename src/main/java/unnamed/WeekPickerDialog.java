/*
 * Date-time picker dialog that passes 0 as its second superclass argument, titles itself as a week
 * picker, and supplies a WeekPickerView as its picker.
 */
package unnamed;

import android.content.Context;

public class WeekPickerDialog extends DateTimePickerDialog {
    public WeekPickerDialog(Context context, DateTimePickerDialog.PickerCallback callback, int year, int dateInWeekOfYear, double minTimeInMinute, double maxTimeInMinute) {
        super(context, 0, callback, year, dateInWeekOfYear, minTimeInMinute, maxTimeInMinute);
        this.setTitle(StringIds2.week_picker_dialog_title);
    }

    @Override
    public DatePickerView createPicker(Context context, double minTimeInMinute, double maxTimeInMinute) {
        // The superclass calls this to build the picker, passing on the minute bounds unchanged.
        return new WeekPickerView(context, minTimeInMinute, maxTimeInMinute);
    }
}
