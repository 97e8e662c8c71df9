/*
 * Dialog click listener that reports the picker's initial color through ColorChooserDialog's
 * change notification, ignoring which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ColorChooserDialog colorPicker;

    public ConfirmClickListener(ColorChooserDialog colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ColorChooserDialog.notifyColorChanged(colorPicker, ColorChooserDialog.getInitialColor(colorPicker));
    }
}
