/*
 * Handles cancelling the server-not-responding dialog by clearing the activity's reference to it
 * and calling the browser client's respondServerNotResponding with the reopen flag fixed at
 * construction.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

public class PuffinCancelListener implements DialogInterface.OnCancelListener {
   public final PuffinActivity activity;
   public final boolean reopenOnCancel;

   public PuffinCancelListener(PuffinActivity activity, boolean reopenOnCancel) {
      this.activity = activity;
      this.reopenOnCancel = reopenOnCancel;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      // Cleared before the response is sent, so the activity no longer holds the cancelled dialog.
      activity.notRespondingDialog = null;
      activity.browserClient.respondServerNotResponding(reopenOnCancel, true);
   }
}
