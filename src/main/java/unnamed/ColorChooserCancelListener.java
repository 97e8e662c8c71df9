/*
 * When the color dialog is cancelled, it reports the dialog's initial color through
 * notifyColorChanged as the changed color.
 */
package unnamed;

import android.content.DialogInterface;

public class ColorChooserCancelListener implements DialogInterface.OnCancelListener {
	public final ColorChooserDialog dialog;

	public ColorChooserCancelListener(ColorChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		ColorChooserDialog.notifyColorChanged(this.dialog, ColorChooserDialog.getInitialColor(this.dialog));
	}
}
