/*
 * Dialog fragment that shows a dialog assigned from outside and forwards cancel events to an
 * optional listener.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class CancelableDialogFragment extends DialogFragment {
    /**
     * Must be assigned before show(), because the framework reads it in onCreateDialog.
     */
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null)
            cancelListener.onCancel(dialogInterface);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no dialog assigned, the fragment stops acting as a dialog, so the framework does
        // not try to show the null it returns.
        if (dialog == null)
            setShowsDialog(false);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
