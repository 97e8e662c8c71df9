/*
 * Dialog fragment that shows whatever Dialog is assigned to its dialog field and forwards
 * cancellation to cancelListener when one is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragmentWrapper extends BaseDialogFragment {
   public DialogInterface.OnCancelListener cancelListener = null;
   public Dialog dialog = null;

   @Override
   public void show(BackStackHost host, String tag) {
      this.dismissed = false;
      this.shownByMe = true;
      BackStackTransaction transaction = host.beginTransaction();
      ((TransactionRecord)transaction).add(0, this, tag, 1);
      transaction.commit();
   }

   @Override
   public void onCancel(DialogInterface dialogInterface) {
      if(this.cancelListener != null) {
         this.cancelListener.onCancel(dialogInterface);
      }

   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // With no dialog assigned, showsDialog is cleared before null is returned.
      if(this.dialog == null) {
         this.showsDialog = false;
      }

      return this.dialog;
   }
}
