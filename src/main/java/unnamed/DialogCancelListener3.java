package unnamed;

import android.content.DialogInterface;

public class DialogCancelListener3 implements DialogInterface.OnCancelListener {
	public final ColorChooserDialog dialog;

	public DialogCancelListener3(ColorChooserDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Cancelling reports the starting color again, undoing any preview change made while choosing.
	 */
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		ColorChooserDialog.notifyColorChanged(this.dialog, ColorChooserDialog.getInitialColor(this.dialog));
	}
}
