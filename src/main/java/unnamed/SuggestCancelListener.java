package unnamed;

import android.content.DialogInterface;

/**
 * Back on the upgrade suggestion: treated as "Cancel", the prompt just closes.
 */
public class SuggestCancelListener implements DialogInterface.OnCancelListener {
    public final UpgradeDialogCallback callback;

    public SuggestCancelListener(UpgradeDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Closing is the whole action, the same as the Cancel button.
        dialog.dismiss();
    }
}
