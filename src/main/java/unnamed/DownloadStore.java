package unnamed;

import android.content.Context;
import android.content.Intent;

import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

/**
 * Opened when the browser connects: finds downloads a previous run left unfinished in the
 * download service's database and has the service resume them. Close it to close the database.
 */
public class DownloadStore implements AutoCloseable {
    public final Context mContext;
    public final DownloadDatabase db;

    public DownloadStore(Context context) {
        mContext = context;
        // Opens the database here; the store must be closed to release it.
        db = new DownloadDatabase(context);
    }

    /** Starts the download service to resume interrupted downloads, if there are any. */
    public void load() {
        // The service is started only when at least one interrupted download exists.
        if (db.getStaleDownloads().isEmpty()) {
            return;
        }
        Intent intent = new Intent(mContext, PuffinDownloadService.class);
        // The action tells the service to resume rather than take a new request.
        intent.setAction("resumeInterruptedDownload");
        mContext.startService(intent);
    }

    @Override
    public void close() {
        db.close();
    }
}
