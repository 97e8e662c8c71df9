package unnamed;

/**
 * Where start-page and page code reach the app's one {@link DownloadManager}.
 */
public final class DownloadManagerProvider {
    private DownloadManagerProvider() {
    }

    public static final class DownloadManagerHolder {
        /**
         * The same object as SettingsBroadcaster.Holder.INSTANCE, read when this holder is first
         * used.
         */
        public static final DownloadManager INSTANCE = SettingsBroadcaster.Holder.INSTANCE;
    }
}
