package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Cancelling the crash report dialog counts as declining: the pending reports are deleted.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final CrashDeclineListener decline;

    public DialogCancelListener(CrashReporter crashReporter, Context context) {
        // Shares the decline behaviour, so cancelling deletes the reports just as declining does.
        this.decline = new CrashDeclineListener(crashReporter, context);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or a touch outside cancels the dialog.
        decline.decline();
    }
}
