package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

/**
 * "Reload the page" / "Reconnect" of the not-responding dialog: the server is answered with a
 * reload.
 */
public class NotRespondingPositiveListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;
    public final boolean isFlash;

    public NotRespondingPositiveListener(PuffinActivity activity, boolean isFlash) {
        this.activity = activity;
        this.isFlash = isFlash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog reference is cleared before the server is answered. Only the reload flag
        // differs from the Wait button.
        activity.notRespondingDialog = null;
        activity.browserClient.respondServerNotResponding(isFlash, true);
    }
}
