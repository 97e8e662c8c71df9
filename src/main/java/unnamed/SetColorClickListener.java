package unnamed;

import android.content.DialogInterface;

/**
 * Set button of the colour dialog: the colour now chosen goes to the dialog's listener.
 */
public class SetColorClickListener implements DialogInterface.OnClickListener {
    public final ColorChooserDialog dialog;

    public SetColorClickListener(ColorChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The colour is read at click time, so changes made in the picker before Set are included.
        ColorChooserDialog.notifyColorChanged(dialog, ColorChooserDialog.getCurrentColor(dialog));
    }
}
