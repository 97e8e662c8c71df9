/*
 * Cancel listener that, when the dialog is cancelled, asks the page to load content for the stored
 * callback id with false and an empty string.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class PageCancelListener implements DialogInterface.OnCancelListener {
   public final String callbackId;
   public final PuffinPage page;

   public PageCancelListener(SettingsPanel panel, PuffinPage page, String callbackId) {
      this.page = page;
      this.callbackId = callbackId;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      page.loadContent(callbackId, false, "");
   }
}
