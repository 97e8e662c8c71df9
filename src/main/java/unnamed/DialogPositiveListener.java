/*
 * Positive-button handler for the media session warning dialog: a click reports a choice of true
 * to the held warning activity through its static onChoice method.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

public class DialogPositiveListener implements DialogInterface.OnClickListener {
    public final MediaSessionManager.WarningActivity warningActivity;

    public DialogPositiveListener(MediaSessionManager.WarningActivity warningActivity) {
        this.warningActivity = warningActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MediaSessionManager.WarningActivity.onChoice(warningActivity, true);
    }
}
