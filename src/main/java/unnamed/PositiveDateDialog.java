/*
 * Date picker dialog that reports the picked date to its listener only when the positive button is
 * pressed, and only if a listener was given.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

public class PositiveDateDialog extends DatePickerDialog {
    public final OnDateSetListener dateListener;

    public PositiveDateDialog(Context context, OnDateSetListener listener, int year,
                       int monthOfYear, int dayOfMonth) {
        // A theme id of 0 selects the default dialog theme.
        super(context, 0, listener, year, monthOfYear, dayOfMonth);
        dateListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (dateListener != null) {
                DatePicker datePicker = getDatePicker();
                // Clearing focus commits a value still being typed into a picker field, so the
                // year, month and day read next are current.
                datePicker.clearFocus();
                dateListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                        datePicker.getDayOfMonth());
            }
        }
    }
}
