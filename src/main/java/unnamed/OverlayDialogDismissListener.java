/*
 * Dismiss listener that clears the activity's overlay dialog by passing null through the
 * activity's static accessor, whichever dialog was dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.fenvoro.app.MultiTabActivity;

public class OverlayDialogDismissListener implements DialogInterface.OnDismissListener {
   public final MultiTabActivity activity;

   public OverlayDialogDismissListener(MultiTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      MultiTabActivity.accessSetOverlayDialog(activity, (Dialog)null);
   }
}
