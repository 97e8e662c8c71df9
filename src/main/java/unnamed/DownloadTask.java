/*
 * Saves an image for a page in the background, then records the outcome on the main thread. On
 * success it posts a completion notification and inserts a download row with MIME type image/png.
 * It media-scans the file outside incognito, emits a COMPLETE event with the new row id, and shows
 * a toast. On failure it posts an ErrorRunnable built from localized title and message strings.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenvoro.lemonade.PuffinPage;

import java.io.File;

public class DownloadTask extends AsyncTask {
  public final DownloadHandler outer;
  public final long downloadId;
  public final File file;
  public final PuffinPage page;
  public final String fileName;
  public final String sourceUrl;
  public final Activity activity;

  public DownloadTask(DownloadHandler outer, long l, File file, PuffinPage page, String contentDisposition, String url, Activity a) {
    this.outer = outer;
    this.downloadId = l;
    this.file = file;
    this.page = page;
    this.fileName = contentDisposition;
    this.sourceUrl = url;
    this.activity = a;
  }

  @Override
  public Object doInBackground(Object[] puffinPages) {
    // The work is done by the page passed to execute, not by the page field, which is only read in
    // onPostExecute.
    return ((PuffinPage[]) puffinPages)[0].handleUrlRequest(downloadId, file.getAbsolutePath());
  }

  @Override
  public void onPostExecute(Object result) {
    if ((Boolean) result) {
      // One timestamp is shared by the notification and the database row so the two agree.
      long time = System.currentTimeMillis();
      // The id is narrowed to int for the notification, keeping only its low 32 bits; for example
      // 4294967297 becomes 1.
      DownloadNotifier.notifyComplete(DownloadHandler.getContext(outer), (int) downloadId, file, page.isIncognito(), time);

      String mimetype = "image/png";
      String absolutePath = file.getAbsolutePath();
      boolean isIncognito = page.isIncognito();
      // The file is complete, so its length serves as both the total size and the downloaded size
      // in the row and the event.
      long length = file.length();
      DownloadRecord dr = DownloadDatabaseHelper.getInstance(isIncognito).insertDownload(DownloadHandler.getContext(outer), fileName, absolutePath, sourceUrl, mimetype, length, length, time, DownloadInfo.CloudProvider.UNKNOWN);
      // Only saves made outside incognito are handed to the media scanner.
      if (!isIncognito) {
        new DownloadHandler.MediaScanner(DownloadHandler.getContext(outer), absolutePath, mimetype);
      }
      // The event's id is the string form of the id of the row just inserted, so listeners can
      // match it to the database.
      DownloadHandler.getListener(outer).onDownloadChanged(new DownloadEvent(TransferState.COMPLETE, String.valueOf(dr.id), 0, length, length, null, fileName, absolutePath, sourceUrl, null, mimetype, null, null, null, isIncognito));

      // Tell the user the image was saved.
      Toast.makeText(activity, activity.getString(StringIds.download_complete), Toast.LENGTH_SHORT).show();
    } else {
      // The message is the localized prefix, a space, then the file name; for example the prefix
      // followed by " photo.png".
      String error = DownloadHandler.getContext(outer).getString(StringIds.cannot_save_image) + " " + fileName;
      String title = DownloadHandler.getContext(outer).getString(StringIds.error);
      DownloadHandler.getHandler(outer).post(new ErrorRunnable(this, title, error));
    }
  }
}
