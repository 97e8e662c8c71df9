/*
 * Mutable record of one download: its id, referrer, URL, user agent, filename, MIME type, cookie,
 * total size, server address and port, plus whether it can resume. Two nested enums name the cloud
 * provider and the storage location. The main constructor starts both enums at UNKNOWN. The copy
 * constructor copies every field, and the strings are shared references.
 */
package unnamed;

public class DownloadInfo {

    public enum CloudProvider {
        UNKNOWN         ("?"),
        DROPBOX         ("Dropbox"),
        GOOGLE_DRIVE    ("Google Drive"),
        ONEDRIVE        ("OneDrive");

        /**
         * Human-readable label set by each constant; it is separate from the constant's own
         * name().
         */
        public String name;

        CloudProvider(String name) {
            this.name = name;
        }

        /**
         * Linear search by ordinal. For example, 2 returns GOOGLE_DRIVE, while -1 or 4 throws
         * IllegalArgumentException.
         */
        public static CloudProvider fromOrdinal(int ord) {
            for (CloudProvider state : CloudProvider.values()) {
                if (state.ordinal() == ord) {
                    return state;
                }
            }
            throw new IllegalArgumentException(LogUtil.concat("Invalid ordinal - ", ord));
        }

        /**
         * Maps a provider to a short lowercase key. UNKNOWN falls to the default and gives an
         * empty string, and a null argument makes the enum switch throw NullPointerException.
         */
        public static String providerKey(CloudProvider cloudProvider) {
            switch (cloudProvider) {
                case DROPBOX:
                    return "dropbox";
                case GOOGLE_DRIVE:
                    return "gdrive";
                case ONEDRIVE:
                    return "onedrive";
                default:
                    return "";
            }
        }
    }

    public enum StorageLocation {
        UNKNOWN,
        SHARED_STORAGE,
        SD_CARD,
    }

    public String       downloadId;
    public String       referrer;
    public String       url;
    public String       userAgent;
    public String       filename;
    public String       mimeType;
    public String       cookie;
    public long         totalBytes;

    public String       serverAddress;
    public CloudProvider cloudProvider;
    public StorageLocation storageLocation;

    public int          port;
    public boolean      resumable;

    public DownloadInfo(
            String downloadId,
            String referrer,
            String url,
            String userAgent,
            String filename,
            String mimeType,
            String cookie,
            long totalBytes,
            String serverAddress,
            int port,
            boolean resumable) {
        this.downloadId = downloadId;
        this.referrer = referrer;
        this.url = url;
        this.userAgent = userAgent;
        this.filename = filename;
        this.mimeType = mimeType;
        this.cookie = cookie;
        this.totalBytes = totalBytes;
        this.serverAddress = serverAddress;
        this.port = port;
        this.resumable = resumable;
        // Provider and location are not constructor parameters, so both start as UNKNOWN.
        this.cloudProvider = CloudProvider.UNKNOWN;
        this.storageLocation = StorageLocation.UNKNOWN;
    }

    @Override
    public String toString() {
        // Only the id and URL are included, so the cookie and the other fields never appear in
        // this string.
        return LogUtil.newBuilder("id=").append(downloadId).append(", url=").append(url).toString();
    }

    /**
     * Copies every field, including the provider and location enums that the other constructor
     * resets to UNKNOWN.
     */
    public DownloadInfo(DownloadInfo other) {
        this.referrer = other.referrer;
        this.downloadId = other.downloadId;
        this.url = other.url;
        this.userAgent = other.userAgent;
        this.filename = other.filename;
        this.mimeType = other.mimeType;
        this.cookie = other.cookie;
        this.totalBytes = other.totalBytes;
        this.serverAddress = other.serverAddress;
        this.port = other.port;
        this.resumable = other.resumable;
        this.cloudProvider = other.cloudProvider;
        this.storageLocation = other.storageLocation;
    }

}
