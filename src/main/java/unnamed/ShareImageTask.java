/*
 * Has the page write the image with imageId to a file in the external cache directory, off the UI
 * thread, then offers that file as a PNG through a share chooser; on failure it shows an alert
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.fenvoro.lemonade.PuffinPage;

import java.io.File;

/**
 * Shares an image of the page: the page writes the image into the external cache directory under
 * fileName, then the file is offered to other apps with a share chooser.
 */
public class ShareImageTask extends AsyncTask<PuffinPage, Void, Boolean> {
    public final PuffinPage page;
    public final String fileName;
    public final long imageId;
    public final File file;

    public ShareImageTask(PuffinPage page, String fileName, long imageId) {
        this.page = page;
        this.fileName = fileName;
        this.imageId = imageId;
        // The path is fixed here so the background write and the share use the same file.
        this.file = new File(page.getActivity().getExternalCacheDir(), fileName);
    }

    @Override
    protected Boolean doInBackground(PuffinPage... pages) {
        // Only the first page passed to execute is written from; onPostExecute uses the
        // constructor's page.
        return pages[0].handleUrlRequest(imageId, file.getAbsolutePath());
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        Activity activity = page.getActivity();
        Handler handler = new Handler(Looper.getMainLooper());
        // A false or null result, or a file that does not exist, counts as failure.
        if (saved == null || !saved || !file.exists()) {
            handler.post(new ShowAlertRunnable(this, activity.getString(StringResources.error),
                    activity.getString(StringResources.cannot_save_image) + " " + fileName));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(send, null));
        } catch (ActivityNotFoundException e) {
            handler.post(new ApplicationUnavailableRunnable(this));
        }
    }
}
