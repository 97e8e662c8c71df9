/*
 * Routes downloads between a local handler and a cloud manager and relays their progress events to
 * registered observers. Both handlers share one inner listener that forwards each event through
 * notifyListeners to every observer in mListeners. Stored records are looked up by id in a
 * per-mode database and dispatched by cloud provider: UNKNOWN goes local, any other provider goes
 * to the cloud manager. requestDownload may use a provider queued in pendingProviders for its URL,
 * and the remove and cancel methods delete records before stopping their work.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import java.util.Iterator;
import java.util.List;

import org.chromium.base.ObserverList;

import unnamed.DownloadInfo.CloudProvider;
import unnamed.DownloadInfo.StorageLocation;

public class DownloadManager {
    public static final String LOGTAG = "Mq";
    public final DownloadHandler localDownloads;
    public final CloudDownloadManager cloudDownloads;
    /**
     * Observers told of every download event from either handler.
     */
    public final ObserverList<DownloadListener> mListeners = new ObserverList();
    /**
     * Cloud providers keyed by URL, set by putPendingProvider and taken out by the next
     * requestDownload for that URL.
     */
    public final ObjectMap<String, CloudProvider> pendingProviders = new ObjectMap();

    public interface DownloadListener {
        void onDownloadChanged(DownloadEvent downloadEvent);
    }

    public DownloadManager(Context context) {
        // One listener instance goes to both handlers, so events from each reach the same
        // observers.
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onDownloadChanged(DownloadEvent progress) {
                notifyListeners(progress);
            }
        };
        this.localDownloads = new DownloadHandler(context, listener);
        this.cloudDownloads = new CloudDownloadManager(context, listener);
    }

    public final void notifyListeners(DownloadEvent progress) {
        Iterator it = this.mListeners.iterator();
        while (it.hasNext()) {
            ((DownloadListener) it.next()).onDownloadChanged(progress);
        }
    }

    /**
     * Rebuilds a cloud download record from bundle extras and opens it; a null bundle or one
     * without a cloudProvider key returns false. The int extras are enum ordinals, so an absent
     * state key reads as 0 and maps to the first TransferState.
     */
    public boolean handleBundleDownload(Bundle intent) {
        if (intent == null || !intent.containsKey("cloudProvider")) {
            return false;
        }
        DownloadRecord download = new DownloadRecord();
        download.state = TransferState.fromOrdinal(intent.getInt("state"));
        download.cloudProvider = CloudProvider.fromOrdinal(intent.getInt("cloudProvider"));
        download.path = intent.getString("path");
        download.filename = intent.getString("filename");
        return this.cloudDownloads.openDownload(download);
    }

    public void openDownload(int downloadId) {
        // The id is widened to long; isIncognitoId picks which database instance holds the record.
        long id = (long) downloadId;
        boolean incognito = DownloadDatabaseHelper.isIncognitoId(id);
        DownloadDatabaseHelper db = DownloadDatabaseHelper.getInstance(incognito);
        DownloadRecord download = db.getDownload(id);
        if (download == null) {
            return;
        }
        // Records with a known provider go to cloudDownloads; UNKNOWN ones go to localDownloads.
        boolean isRemote = download.cloudProvider != CloudProvider.UNKNOWN;
        if (isRemote) {
            this.cloudDownloads.openDownload(download);
        } else {
            this.localDownloads.openDownloadedFile(download);
        }
    }

    /**
     * Deletes the record first, then stops its work only when it was not COMPLETE: a cloud record
     * loses its notification, a local one its download. An unknown id does nothing.
     */
    public void removeDownload(int downloadId) {
        long id = (long) downloadId;
        boolean incognito = DownloadDatabaseHelper.isIncognitoId(id);
        DownloadDatabaseHelper db = DownloadDatabaseHelper.getInstance(incognito);
        DownloadRecord download = db.getDownload(id);
        if (download == null) {
            return;
        }
        db.deleteDownload(id);
        TransferState state = download.state;
        boolean isCloud = download.cloudProvider != CloudProvider.UNKNOWN;
        if (state != TransferState.COMPLETE) {
            if (isCloud) {
                this.cloudDownloads.cancelNotification(download.id);
            } else {
                this.localDownloads.cancelDownload(download.id);
            }
        }
    }

    /**
     * Derives a display name from the URL's last path segment, else its host; a name with no dot
     * gets ".png" appended, and no name becomes "download.png". Example: segment photo gives
     * photo.png, while photo.jpg stays as is.
     */
    public void startUrlDownload(Activity activity, PuffinPage page, String url, long clickTime) {
        String host = null;
        if (!(url == null || url.length() == 0)) {
            Uri parsed = Uri.parse(url);
            String filename = parsed.getLastPathSegment();
            if (filename == null || filename.length() == 0) {
                host = parsed.getHost();
            } else {
                host = filename;
            }
        }
        if (host != null) {
            String extension = host;
            if (host.lastIndexOf(".") == -1) {
                extension = host + ".png";
            }
            host = extension;
        } else {
            host = "download.png";
        }
        // A null url is treated as not starting with "http".
        boolean isPublic = url != null && url.startsWith("http");
        new ShowDialogTask(this, activity, host, isPublic, page, url, clickTime).execute(new Void[0]);
    }

    /**
     * Builds the request with the page's id and incognito flag. When the helper reports the
     * feature unavailable an alert is shown instead; otherwise a pinned feature with a known
     * provider starts a cloud download at once, and every other case opens DownloadChooserDialog
     * with a listener holding the request.
     */
    public void requestDownload(final Activity activity, final PuffinPage page, String downloadId, String url, String userAgent, String filename, String mimeType, String cookie, long totalBytes, String serverAddress, final int port) {
        DownloadRequest request = new DownloadRequest(downloadId, Integer.toString(page.getPageId()), url, userAgent, filename, mimeType, cookie, totalBytes, serverAddress, port, page.isIncognito());
        PageFeatures features = LemonUtilities.getHelper();
        if (features.isAvailable()) {
            // A pending provider registered for this URL is used once and then removed.
            CloudProvider cloudProvider = (CloudProvider) this.pendingProviders.get(url);
            if (cloudProvider != null) {
                this.pendingProviders.remove(url);
                request.cloudProvider = cloudProvider;
            }
            // Checked after the queued provider is applied, so a provider set by
            // putPendingProvider can lead straight to a cloud start.
            if (features.isPinned() && request.cloudProvider != CloudProvider.UNKNOWN) {
                this.cloudDownloads.startDownload(request, request.cloudProvider, page);
                return;
            }
            DownloadChooserDialog dialog = new DownloadChooserDialog(activity, request.filename, true, new DownloadChooserListener(this, request, page, activity));
            dialog.show();
            return;
        }
        new ThemedAlertDialogBuilder(activity).setTitle(R.string.tv_dialog_not_supported_title).setMessage(R.string.tv_dialog_download_not_supported_description).setPositiveButton(R.string.alert_dialog_ok, new NoOpClickListener2(this)).show();
    }

    /**
     * Either filter may be null to skip it: location deletes matching records and cancels their
     * local downloads, provider deletes matching records and cancels their cloud notifications;
     * the two passes run independently.
     */
    public void cancelByFilter(boolean isIncognito, StorageLocation location, CloudProvider provider) {
        DownloadDatabaseHelper db = DownloadDatabaseHelper.getInstance(isIncognito);
        List<Long> list;
        Iterator<Long> it;
        if (location != null) {
            list = db.deleteDownloads(location, null);
            it = list.iterator();
            while (it.hasNext()) {
                this.localDownloads.cancelDownload((long) it.next().longValue());
            }
        }
        if (provider != null) {
            list = db.deleteDownloads(null, provider);
            it = list.iterator();
            while (it.hasNext()) {
                this.cloudDownloads.cancelNotification((long) it.next().longValue());
            }
        }
    }

    public void cancelAll(boolean isIncognito) {
        // The returned ids carry no provider, so both cancel calls are made for each deleted id.
        for (Long id : DownloadDatabaseHelper.getInstance(isIncognito).deleteDownloads(null, null)) {
            this.localDownloads.cancelDownload((long) id.longValue());
            this.cloudDownloads.cancelNotification((long) id.longValue());
        }
    }

    public static DownloadHandler getLocalDownloads(DownloadManager manager) {
        return manager.localDownloads;
    }

    public static CloudDownloadManager getCloudDownloads(DownloadManager manager) {
        return manager.cloudDownloads;
    }

    public static void putPendingProvider(DownloadManager manager, String url, CloudProvider cloudProvider) {
        manager.pendingProviders.put(url, cloudProvider);
    }
}
