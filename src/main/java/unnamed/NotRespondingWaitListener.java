/*
 * Answers the not-responding dialog's Wait choice by telling the activity's browser client not to
 * reload; isFlash is passed through as given.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

/**
 * "Wait" of the not-responding dialog: the server is answered without a reload.
 */
public class NotRespondingWaitListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;
    public final boolean isFlash;

    public NotRespondingWaitListener(PuffinActivity activity, boolean isFlash) {
        this.activity = activity;
        this.isFlash = isFlash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity's reference to the dialog is dropped before the server is answered.
        activity.notRespondingDialog = null;
        activity.browserClient.respondServerNotResponding(isFlash, false);
    }
}
