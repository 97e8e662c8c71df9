/*
 * Dialog button handler that clears the activity's stored auth dialog reference, then asks its
 * BrowserClient to reset native state.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

public class PuffinActivityDialogListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;

    public PuffinActivityDialogListener(PuffinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.activity.authDialog = null;
        this.activity.browserClient.resetNativeState();
    }
}
