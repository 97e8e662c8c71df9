package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

/**
 * Cancelling the data usage warning counts as declining it: the warning activity's choice handler
 * gets false.
 */
public class DataWarningCancelListener implements DialogInterface.OnCancelListener {

    public final MediaSessionManager.WarningActivity activity;

    public DataWarningCancelListener(MediaSessionManager.WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or a touch outside gives the same result as an explicit decline.
        MediaSessionManager.WarningActivity.onChoice(activity, false);
    }
}
