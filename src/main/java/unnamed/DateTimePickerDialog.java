/*
 * Hosts a picker in an alert dialog and reports the chosen year and position-in-year to a
 * DateTimePicker when the positive button is pressed. The subclass builds the picker through
 * createPicker. That method runs inside this constructor, so subclass fields are not yet
 * initialized when it is called. The picker is then set as the view and initialized with this
 * dialog as its listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePickerView.PickerListener {
    public final PickerCallback callback;
    public final DatePickerView picker;

    public interface PickerCallback {
    }

    public abstract DatePickerView createPicker(Context context, double d, double d2);

    public DateTimePickerDialog(Context context, int i, PickerCallback pickerCallback, int i2, int i3, double d, double d2) {
        super(context, i);
        this.callback = pickerCallback;
        // Button -1 is the positive button; this dialog handles it in onClick.
        setButton(-1, context.getText(StringIds2.date_picker_dialog_set), this);
        // The negative button (-2) has no listener, so it only dismisses the dialog without
        // reporting anything.
        setButton(-2, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        // An icon id of 0 shows no icon.
        setIcon(0);
        this.picker = createPicker(context, d, d2);
        setView(this.picker);
        // The picker is initialized only after setView, with the two initial ints and this dialog
        // as its PickerListener.
        this.picker.init(i2, i3, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback is cast to DateTimePicker.MonthSetListener, so any other PickerCallback type
        // throws ClassCastException here.
        if (this.callback != null) {
            this.picker.clearFocus();
            PickerCallback pickerCallback = this.callback;
            int year = this.picker.getYear();
            int index = this.picker.getPositionInYear();
            DateTimePicker.MonthSetListener target = (DateTimePicker.MonthSetListener) pickerCallback;
            // Type 11 reports the position in the third slot, all other types in the last one.
            if (target.dialogType == 11) {
                target.dateTimePicker.commitValue(target.dialogType, year, index, 0, 0, 0, 0, 0, 0);
                return;
            }
            target.dateTimePicker.commitValue(target.dialogType, year, 0, 0, 0, 0, 0, 0, index);
        }
    }
}
