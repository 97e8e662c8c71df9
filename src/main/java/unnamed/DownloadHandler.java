package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads to a local folder. It records each download in DownloadDatabaseHelper, hands the
 * transfer to PuffinDownloadService (whose own DownloadDatabase row carries the request so that
 * an interrupted download resumes), and follows the service's broadcasts through a
 * DownloadReceiver: pendingDownloads maps a download id to its record while it transfers.
 */
public class DownloadHandler implements DownloadReceiver.DownloadUpdateListener {
    public final Context mContext;
    public final DownloadManager.DownloadListener listener;
    /**
     * Lets work started on other threads post UI messages to the main thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by callers and by broadcasts from the service, so a concurrent map is used.
     */
    public final Map<Long, PendingDownload> pendingDownloads = new ConcurrentHashMap<>();
    public final DownloadReceiver receiver;

    /** A download in flight: its record and which database (incognito or not) holds it. */
    public static class PendingDownload {
        public final DownloadRecord record;
        public final boolean incognito;

        public PendingDownload(DownloadRecord record, boolean incognito) {
            this.record = record;
            this.incognito = incognito;
        }
    }

    /** Hands a finished file to the media scanner so that galleries and file lists show it. */
    public static class MediaScanner {
        /**
         * Starts the scan with no completion callback; the object itself holds nothing.
         */
        public MediaScanner(Context context, String path, String mimeType) {
            MediaScannerConnection.scanFile(context, new String[]{path},
                    new String[]{mimeType}, null);
        }
    }

    public DownloadHandler(Context context, DownloadManager.DownloadListener listener) {
        this.mContext = context;
        this.listener = listener;
        this.receiver = new DownloadReceiver(this);
        IntentFilter filter = new IntentFilter("PuffinDownloadServiceUpdate");
        // The export flag exists from API 33; with NOT_EXPORTED, only this app's own broadcasts
        // reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static Context getContext(DownloadHandler handler) {
        return handler.mContext;
    }

    public static DownloadManager.DownloadListener getListener(DownloadHandler handler) {
        return handler.listener;
    }

    public static Handler getHandler(DownloadHandler handler) {
        return handler.mHandler;
    }

    /** The folder a storage location stands for. */
    public File getFolder(DownloadInfo.StorageLocation location) {
        // When there is no secondary storage, the SD-card choice falls back to the shared
        // Downloads folder.
        if (location == DownloadInfo.StorageLocation.SD_CARD) {
            String sdCard = LemonUtilities.getSecondaryExternalDir();
            if (sdCard != null) {
                return new File(sdCard, Environment.DIRECTORY_DOWNLOADS);
            }
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /** A file in folder named after the download that does not exist yet: "a.zip", "a(1).zip"... */
    public static File uniqueFile(File folder, DownloadInfo info) {
        String name = info.filename;
        // The name comes from the filename, else the URL's last path segment, else "download".
        if (name == null || name.isEmpty()) {
            name = Uri.parse(info.url).getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            name = "download";
        }
        // A slash would name a subfolder, so it is replaced.
        name = name.replace('/', '_');
        int dot = name.lastIndexOf('.');
        // Split at the last dot after the first character: ".bashrc" has no extension, and
        // "a.tar.gz" splits as "a.tar" plus ".gz".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        File file = new File(folder, name);
        // The first free name wins: "a.zip", then "a(1).zip", "a(2).zip" and so on.
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, base + "(" + i + ")" + extension);
        }
        return file;
    }

    /**
     * Starts downloading info.url into the folder of location; returns the download's record.
     * When the page's server gave its address (serverAddress, port), the file is fetched through
     * its download proxy.
     */
    public DownloadRecord startDownload(DownloadInfo info, DownloadInfo.StorageLocation location,
            boolean incognito) {
        File file = uniqueFile(getFolder(location), info);
        long now = System.currentTimeMillis();
        // The record is inserted first, because its id keys the service row, pendingDownloads and
        // the intent.
        DownloadRecord record = DownloadDatabaseHelper.getInstance(incognito)
                .insertDownloadFromFile(info, file, 0, now, info.userAgent);
        DownloadInfo copy = new DownloadInfo(info);
        copy.storageLocation = location;

        String source = info.url;
        BrowserClient client = BrowserClient.sInstance;
        // The proxy is used only when a client exists and both server address and port were given;
        // otherwise info.url is fetched directly.
        if (client != null && info.serverAddress != null && !info.serverAddress.isEmpty() && info.port > 0) {
            String proxied = client.getNotificationBridge().fetchFromProxy(info.serverAddress,
                    info.port, info.url, true);
            // An empty or null proxy answer falls back to the direct URL.
            if (proxied != null && !proxied.isEmpty()) {
                source = proxied;
            }
        }
        Map<String, String> headers = new ObjectMap<>();
        if (info.cookie != null && !info.cookie.isEmpty()) {
            headers.put("Cookie", info.cookie);
        }
        if (info.userAgent != null && !info.userAgent.isEmpty()) {
            headers.put("User-Agent", info.userAgent);
        }
        // The source may be the proxy address, while the third Uri always keeps the original URL.
        PuffinDownloadRequest request = new PuffinDownloadRequest(Uri.parse(source),
                Uri.fromFile(file), Uri.parse(info.url), info.mimeType, file.getName(), true,
                headers, incognito, copy.downloadId, null);

        // The service's own row, under the same id, lets it resume the transfer after a restart.
        DownloadDatabase database = new DownloadDatabase(mContext);
        try {
            ContentValues values = new ContentValues();
            values.put(DownloadDatabase.COL_ID, record.id);
            values.put(DownloadDatabase.COL_REQUEST, request.toJson());
            values.put(DownloadDatabase.COL_TIME, now);
            values.put(DownloadDatabase.COL_SIZE, info.totalBytes);
            values.put(DownloadDatabase.COL_CURRENT_SIZE, 0L);
            // A row with the same id is replaced. A failure throws out of startDownload before
            // anything is queued, and the database is closed either way.
            database.getWritableDatabase().replaceOrThrow(DownloadDatabase.TABLE_DOWNLOADS, null,
                    values);
        } finally {
            database.close();
        }

        // Registered before the service starts, so its first broadcast finds the record.
        pendingDownloads.put(record.id, new PendingDownload(record, incognito));
        Intent intent = new Intent(mContext, PuffinDownloadService.class);
        intent.setAction("enqueueDownloadRequest");
        intent.putExtra("id", record.id);
        intent.putExtra("request", request);
        mContext.startService(intent);
        Toast.makeText(mContext, mContext.getString(StringResources.start_downloading) + " "
                + file.getName(), Toast.LENGTH_SHORT).show();
        // Reported at zero bytes; progress follows through the receiver.
        listener.onDownloadChanged(new DownloadEvent(TransferState.START, String.valueOf(record.id),
                0, 0, info.totalBytes, null, file.getName(), file.getPath(), info.url, null,
                info.mimeType, null, null, null, incognito));
        return record;
    }

    /** Follows a download the service resumed after a restart. */
    public void registerExistingDownload(long downloadId, PuffinDownloadRequest request) {
        DownloadRecord record = DownloadDatabaseHelper.getInstance(request.incognito)
                .getDownload(downloadId);
        // A download whose record is gone is not followed.
        if (record != null) {
            pendingDownloads.put(downloadId, new PendingDownload(record, request.incognito));
        }
    }

    public void releaseDownload(long downloadId) {
        // Stops following the download without telling the service.
        pendingDownloads.remove(downloadId);
    }

    /** Stops a download and drops it from the service; its record is the caller's to delete. */
    public void cancelDownload(long downloadId) {
        // Removed before the service is told, so late broadcasts for this id match nothing.
        pendingDownloads.remove(downloadId);
        Intent intent = new Intent(mContext, PuffinDownloadService.class);
        intent.setAction("deleteDownloadRequest");
        intent.putExtra("id", downloadId);
        mContext.startService(intent);
    }

    /** Opens a finished download's file; unfinished or failed ones are told with a toast. */
    public void openDownloadedFile(DownloadRecord record) {
        File file = new File(record.path);
        // Only a completed download whose file still exists is opened.
        if (record.state == TransferState.COMPLETE && file.exists()) {
            Intent intent = DownloadNotifier.createViewIntent(file);
            // The record's type is set only when it has one.
            if (record.mimeType != null && !record.mimeType.isEmpty()) {
                intent.setDataAndType(Uri.fromFile(file), record.mimeType);
            }
            try {
                mContext.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // The error message goes through mHandler to the main thread.
                mHandler.post(new ShowErrorRunnable(this,
                        mContext.getString(StringResources.cannot_open_file) + " " + record.filename));
                return;
            }
        }
        // Failed gives "unsuccessful", completed with the file gone gives "cannot open", and
        // anything else is still downloading.
        int message = record.state == TransferState.FAILED ? StringResources.download_unsuccessful
                : record.state == TransferState.COMPLETE ? StringResources.cannot_open_file
                : StringResources.downloading;
        Toast.makeText(mContext, mContext.getString(message) + " " + record.filename,
                Toast.LENGTH_SHORT).show();
    }
}
