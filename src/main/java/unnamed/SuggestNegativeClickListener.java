package unnamed;

import android.content.DialogInterface;

/**
 * "Cancel" of the upgrade suggestion: closes the prompt; the app keeps its current version.
 */
public class SuggestNegativeClickListener implements DialogInterface.OnClickListener {
    public final UpgradeDialogCallback callback;

    public SuggestNegativeClickListener(UpgradeDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses the prompt. No store page is opened and nothing else changes.
        dialog.dismiss();
    }
}
