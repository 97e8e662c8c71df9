/*
 * Runnable that reports an upload result to the view's page. True calls the confirmed callback,
 * and false calls the failure callback with -1 and an empty string.
 */
package unnamed;

import com.fenvoro.lemonade.PepperObjectView;

public class FileUploadCallbackRunnable implements Runnable {
   public final PepperObjectView view;
   public final boolean success;

   public FileUploadCallbackRunnable(PepperObjectView view, boolean success) {
      this.view = view;
      this.success = success;
   }

   @Override
   public void run() {
      if(success) {
         view.page.onFileUploadConfirmedNativeCallback();
      } else {
         view.page.showUploadFailedNativeCallback(-1, "");
      }

   }
}
