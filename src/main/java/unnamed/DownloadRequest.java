package unnamed;

/**
 * A download the page asked for (its download prompt): the DownloadInfo fields plus the tab it
 * came from and whether that tab is incognito.
 */
public class DownloadRequest extends DownloadInfo {
    public final String tabId;
    public final boolean incognito;

    public DownloadRequest(String downloadId, String tabId, String url, String userAgent,
            String filename, String mimeType, String cookie, long totalBytes, String serverAddress,
            int port, boolean incognito) {
        // Passes null and false for the two DownloadInfo values a page prompt does not supply.
        super(downloadId, null, url, userAgent, filename, mimeType, cookie, totalBytes,
                serverAddress, port, false);
        this.tabId = tabId;
        this.incognito = incognito;
    }
}
