/*
 * AsyncTask whose background step does nothing, so running it only defers showing a
 * DownloadChooserDialog to the main thread in onPostExecute. The dialog gets the activity, the
 * message and the cancelable flag, plus a DialogCallback built around this task, whose public
 * fields give the callback the download manager, page, url and timestamp.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenvoro.lemonade.PuffinPage;

public class ShowDialogTask extends AsyncTask<Void, Void, Void> {
   public final Activity activity;
   public final boolean cancelable;
   public final DownloadManager downloadManager;
   public final String message;
   public final PuffinPage page;
   public final long timestamp;
   public final String url;

   public ShowDialogTask(DownloadManager downloadManager, Activity activity, String message, boolean cancelable, PuffinPage page, String url, long timestamp) {
      this.downloadManager = downloadManager;
      this.activity = activity;
      this.message = message;
      this.cancelable = cancelable;
      this.page = page;
      this.url = url;
      this.timestamp = timestamp;
   }

   public Void doInBackground(Void... params) {
      return null;
   }

   public void onPostExecute(Void result) {
      (new DownloadChooserDialog(this.activity, this.message, this.cancelable, new DialogCallback(this))).show();
   }
}
