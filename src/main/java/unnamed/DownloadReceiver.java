/*
 * Receives broadcasts that report download events by name and applies each one to the host
 * download handler. A "didUpdate" event turns the extras into a progress percentage, stores sizes
 * and state in the database and then notifies the handler's listener. On completion or failure it
 * also shows a toast. "willResumeInterrupted" registers a request again under its id, and
 * "willRemove" releases an id. Every branch casts the host to DownloadHandler and reads its
 * pending-download map, context and listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

/**
 * Any event name other than the three handled here is ignored silently.
 */
public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Must be a DownloadHandler at runtime: every branch of onReceive casts it, so any other
     * listener type throws ClassCastException on the first handled event.
     */
    public final DownloadUpdateListener host;

    static {
        DownloadReceiver.class.getCanonicalName();
    }

    interface DownloadUpdateListener {
    }

    /**
     * The listener is only stored here; its type is checked only when onReceive casts it.
     */
    public DownloadReceiver(DownloadUpdateListener listener) {
        this.host = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String eventName = intent.getStringExtra("eventName");
        // A broadcast without an event name carries nothing to dispatch on.
        if (eventName == null) return;

        if (eventName.equals("didUpdate")) {
            long downloadId = intent.getLongExtra("downloadId", -1);
            long currentSize = intent.getLongExtra("currentSize", -1);
            long totalSize = intent.getLongExtra("totalSize", -1);
            // A missing "state" extra falls back to the ordinal of UNKNOWN.
            TransferState state = TransferState.fromOrdinal(intent.getIntExtra("state", TransferState.UNKNOWN.ordinal()));
            // The -1 default marks a missing id, and updates for ids that are not pending are
            // dropped, so a late broadcast after release has no effect.
            if (downloadId != -1 && ((DownloadHandler) host).pendingDownloads.containsKey(downloadId)) {
                // Stays 0 when the total is unknown (the -1 default or 0), which also avoids
                // dividing by zero.
                int progress = 0;
                if (totalSize > 0) {
                    // For example, 512 of 2048 bytes gives 0.25 * 100 = 25, and 999 of 1000 gives
                    // 99.9, which the int cast truncates to 99.
                    progress = (int) (((double) currentSize / totalSize) * 100);
                }
                DownloadHandler.PendingDownload pending = ((DownloadHandler) host).pendingDownloads.get(downloadId);
                boolean incognito = pending.incognito;
                DownloadRecord record = pending.record;
                // The database is written before the listener is told, so a listener that reads
                // the record back sees the new sizes and state.
                DownloadDatabaseHelper.getInstance(incognito).updateDownload(record.id, currentSize, totalSize, state, null);

                ((DownloadHandler) host).listener.onDownloadChanged(new DownloadEvent(state, String.valueOf(record.id),
                        progress, currentSize, totalSize, null, null, null, null, null, null, null, null, null, incognito));

                if (state == TransferState.COMPLETE) {
                    // Incognito downloads are kept out of the media scan, but they still get the
                    // toast.
                    if (!incognito) {
                        new DownloadHandler.MediaScanner(((DownloadHandler) host).mContext, record.path, record.mimeType);
                    }
                    Toast.makeText(((DownloadHandler) host).mContext,
                            ((DownloadHandler) host).mContext.getString(StringResources.download_complete),
                            Toast.LENGTH_SHORT).show();
                } else if (state == TransferState.FAILED) {
                    Toast.makeText(((DownloadHandler) host).mContext,
                            ((DownloadHandler) host).mContext.getString(StringResources.download_unsuccessful),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else if (eventName.equals("willResumeInterrupted")) {
            long downloadId = intent.getLongExtra("downloadId", -1);
            PuffinDownloadRequest request = intent.getParcelableExtra("request");
            // Both the id and the parcelled request must be present, or nothing is registered.
            if (downloadId != -1 && request != null) {
                ((DownloadHandler) host).registerExistingDownload(downloadId, request);
            }
        } else if (eventName.equals("willRemove")) {
            long downloadId = intent.getLongExtra("downloadId", -1);
            // Removal without an id is ignored.
            if (downloadId != -1) {
                ((DownloadHandler) host).releaseDownload(downloadId);
            }
        }
    }
}
