/*
 * When a dialog is cancelled, clears the activity's authDialog reference and has its browser
 * client reset native state.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

public class PuffinActivityCancelListener implements DialogInterface.OnCancelListener {
   public final PuffinActivity activity;

   public PuffinActivityCancelListener(PuffinActivity activity) {
      this.activity = activity;
   }

   public void onCancel(DialogInterface dialog) {
      this.activity.authDialog = null;
      this.activity.browserClient.resetNativeState();
   }
}
