/*
 * Reports a negative answer from the warning dialog: a click with any button index calls onChoice
 * on the warning activity with false.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

public class DialogNegativeListener implements DialogInterface.OnClickListener {

    public final MediaSessionManager.WarningActivity activity;

    public DialogNegativeListener(MediaSessionManager.WarningActivity warningactivity) {
        activity = warningactivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        MediaSessionManager.WarningActivity.onChoice(activity, false);
    }
}
