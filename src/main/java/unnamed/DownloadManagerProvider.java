package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * Gives the app's one {@link DownloadManager}, made on first use with the application context.
 */
public final class DownloadManagerProvider {

    private DownloadManagerProvider() {
    }

    /** Holds the manager; the class is loaded, and the manager made, on the first INSTANCE read. */
    public static final class DownloadManagerHolder {
        public static final DownloadManager INSTANCE = new DownloadManager(LemonUtilities.appContext);

        private DownloadManagerHolder() {
        }
    }
}
