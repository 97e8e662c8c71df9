/*
 * Clear-button handler for a DateTimePicker dialog: marks the picker as committed, then reports
 * Double.NaN to its callback as the new value.
 */
package unnamed;

import android.content.DialogInterface;

public class DateTimePickerClearListener implements DialogInterface.OnClickListener {
    public final DateTimePicker dateTimePicker;

    public DateTimePickerClearListener(DateTimePicker dateTimePicker) {
        this.dateTimePicker = dateTimePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dateTimePicker.committed = true;
        this.dateTimePicker.callback.onValueChanged(Double.NaN);
    }
}
