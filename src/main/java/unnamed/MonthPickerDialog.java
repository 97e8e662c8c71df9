/*
 * Variant of the date-time picker dialog that passes 0 as the second constructor argument, uses
 * the month-picker title and builds a MonthPickerView limited by the same minimum and maximum
 * dates.
 */
package unnamed;

import android.content.Context;

public class MonthPickerDialog extends DateTimePickerDialog {
    public MonthPickerDialog(Context context, DateTimePickerDialog.PickerCallback callback, int year, int month, double minimumDate, double maximumDate) {
        super(context, 0, callback, year, month, minimumDate, maximumDate);
        this.setTitle(StringIds2.month_picker_dialog_title);
    }

    @Override
    public DatePickerView createPicker(Context context, double minimumDate, double maximumDate) {
        return new MonthPickerView(context, minimumDate, maximumDate);
    }
}
