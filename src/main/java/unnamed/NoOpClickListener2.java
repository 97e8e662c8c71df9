/*
 * A dialog click listener that does nothing: the constructor ignores its DownloadManager and
 * onClick ignores every button.
 */
package unnamed;

import android.content.DialogInterface;

public class NoOpClickListener2 implements DialogInterface.OnClickListener {
   public NoOpClickListener2(DownloadManager downloadManager) {
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
