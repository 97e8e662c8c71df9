package unnamed;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

/**
 * One download known to PuffinDownloadService: its database id, its request, and how far it got
 * (bytes already on disk, total size, the server's entity tag for resuming). A worker stops as
 * soon as stop() has set stopped.
 */
public class DownloadItem {
    public final long id;
    public final PuffinDownloadRequest request;
    /** Bytes already written to the destination; a resumed transfer continues from here. */
    public long start;
    /** Total size in bytes, 0 or less when the server did not tell. */
    public long size;
    /** Entity tag of the response the stored bytes came from, sent back as If-Range. */
    public String etag;
    /** Time of the row's last update (epoch milliseconds), used as the notification time. */
    public long startTime;
    /**
     * Volatile so a stop() from another thread is seen at the worker's next check without locking.
     */
    public volatile boolean stopped;

    public DownloadItem(long id, PuffinDownloadRequest request) {
        this.id = id;
        this.request = request;
        // Starts as the creation time; the row's update time can replace it.
        this.startTime = System.currentTimeMillis();
    }

    /** Asks the worker transferring this item to stop after the current block. */
    public void stop() {
        stopped = true;
    }
}
