package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Closing a date/time picker without Set or Clear leaves the page's value as it was; the page
 * forgets the picker either way.
 */
public class PickerDismissListener implements DialogInterface.OnDismissListener {
    public final DateTimePicker dateTimePicker;

    public PickerDismissListener(DateTimePicker dateTimePicker) {
        this.dateTimePicker = dateTimePicker;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This block runs at most once per picker. Setting committed first means a later dismiss
        // does nothing, and Set or Clear leave the page's value untouched.
        if (!dateTimePicker.committed) {
            dateTimePicker.committed = true;
            PuffinPage.setDateTimePicker(((DateTimeListener) dateTimePicker.callback).page, null);
        }
    }
}
