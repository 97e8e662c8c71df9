/*
 * On dialog dismiss, clears the tracker's pending update flag and alert dismiss listener, then
 * asks each tracked activity to dismiss its not-responding dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

public class SettingsDismissListener implements DialogInterface.OnDismissListener {
   public final BrowserActivityTracker tracker;

   public SettingsDismissListener(BrowserActivityTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      tracker.pendingState.hasUpdate = false;
      tracker.pendingState.alertDismissListener = null;

      for(PuffinActivity activity : tracker.puffinActivities) {
         activity.dismissNotRespondingDialog();
      }

   }
}
