/*
 * Click listener that dismisses the dialog it was built with, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.settings.ChestnutMenuDialog;

public class ChestnutMenuCloseListener implements View.OnClickListener {
   public final ChestnutMenuDialog dialog;

   public ChestnutMenuCloseListener(ChestnutMenuDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      dialog.dismiss();
   }
}
