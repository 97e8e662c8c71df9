package unnamed;

import android.app.Activity;

import com.fenvoro.lemonade.PuffinPage;

/**
 * The app's one download manager as pages reach it: {@link Holder#INSTANCE} is the
 * {@link DownloadManager} singleton (listeners register on its list), and
 * {@link SettingsBroadcasterHolder#INSTANCE} forwards page download requests to it and exposes its
 * cloud downloads.
 */
public class SettingsBroadcaster {
    /** The process-wide download manager, made on first use with the application context. */
    public static final class Holder {
        /**
         * The holder class makes the manager on first access, under class initialisation;
         * QueryUtils.appContext must be set by then.
         */
        public static final DownloadManager INSTANCE = new DownloadManager(QueryUtils.appContext);
    }

    public static final class SettingsBroadcasterHolder {
        public static final SettingsBroadcaster INSTANCE = new SettingsBroadcaster();
    }

    public final DownloadManager downloads;
    public final CloudDownloadManager cloudDownloads;

    public SettingsBroadcaster() {
        // Shares the one manager, so listeners registered on it also see page downloads.
        downloads = Holder.INSTANCE;
        cloudDownloads = DownloadManager.getCloudDownloads(downloads);
    }

    /** A page asked to download a resource: the manager offers where to save it and starts it. */
    public void handleDownload(Activity activity, PuffinPage page, String downloadId, String url,
                               String userAgent, String filename, String mimeType,
                               String cookie, long totalBytes, String serverAddress, int port) {
        downloads.requestDownload(activity, page, downloadId, url, userAgent, filename, mimeType,
                cookie, totalBytes, serverAddress, port);
    }

    /** A page asked to save the resource at url (clicked at clickTime). */
    public void recordPageEvent(Activity activity, PuffinPage page, String url, long clickTime) {
        downloads.startUrlDownload(activity, page, url, clickTime);
    }
}
