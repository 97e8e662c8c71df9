/*
 * Dismiss listener that reports a negative choice to the warning activity whenever its dialog
 * closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MediaSessionManager.WarningActivity activity;

    public DialogDismissListener(MediaSessionManager.WarningActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal reaches this line, so closing the dialog by any route passes false to
        // onChoice.
        MediaSessionManager.WarningActivity.onChoice(this.activity, false);
    }
}
