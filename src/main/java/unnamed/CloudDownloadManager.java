/*
 * Tracks file transfers that go to a cloud storage provider and shows their state in
 * notifications. startDownload records each request in activeDownloads under its downloadId and
 * answers the page's prompt with the provider key. Later callbacks address the transfer by that
 * id: onStateChanged creates the database record on "BEGIN", then persists each state change and
 * posts a notification and a DownloadEvent. updateProgress refreshes size and progress only once
 * that record exists. An entry leaves the map on COMPLETE, FAILED or cancelNotification. Tapping a
 * notification leads to openDownload through the intent built by createOpenIntent.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DownloadInfo.CloudProvider;

public class CloudDownloadManager
{
    public static final String LOGTAG                      = "Nq";

    /**
     * Fetched once from the system service in the constructor and used for every notify and cancel
     * in this class.
     */
    public final NotificationManager notificationManager;
    /**
     * Receives a DownloadEvent after every accepted progress update and after every state change
     * that has a record.
     */
    public final DownloadManager.DownloadListener eventSink;
    public Context mContext;

    /**
     * Keyed by the downloadId of the request copy made in startDownload. Lookups and updates are
     * also wrapped in synchronized(activeDownloads), so the contains/get pairs and the
     * search-then-remove in cancelNotification each run as one step.
     */
    public final Map<String, DownloadEntry> activeDownloads = new ConcurrentHashMap<>();
    /**
     * Task ids checked by updateProgress; onStateChanged drops a task's id once the transfer
     * leaves IN_PROGRESS.
     */
    public Set<Long> cancelledIds = new HashSet<Long>();
    /**
     * Each notify appends its index, so one download's index can appear many times.
     * cancelNotification removes a single occurrence.
     */
    public LinkedList<Integer> notificationIds = new LinkedList<Integer>();

    /**
     * Pairs the request with the database record, which stays null until the "BEGIN" state
     * arrives. incognito is fixed at creation and chooses which DownloadDatabaseHelper instance
     * stores the record.
     */
    private static class DownloadEntry
    {
        public final DownloadInfo params;
        public DownloadRecord downloadRecord;
        public final boolean incognito;

        public DownloadEntry(DownloadInfo params, boolean incognito)
        {
            this.params = params;
            this.incognito = incognito;
        }
    }

    public CloudDownloadManager(Context context, DownloadManager.DownloadListener eventSink)
    {
        this.mContext = context;
        this.eventSink = eventSink;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a new DownloadInfo from requestData and sets the provider on that copy only. The
     * entry is stored before the page is answered, so callbacks that follow the reply can find it.
     */
    public void startDownload(DownloadInfo requestData, CloudProvider cloudProvider, PuffinPage page)
    {
        DownloadInfo cloned = new DownloadInfo(requestData);
        String dest = CloudProvider.providerKey(cloudProvider);
        cloned.cloudProvider = cloudProvider;
        DownloadEntry downloadObj = new DownloadEntry(cloned, page.isIncognito());
        synchronized (activeDownloads)
        {
            activeDownloads.put(cloned.downloadId, downloadObj);
        }

        String logMessage = "createDownload dest: " + dest + " url:" + cloned.url;
        page.respondDownloadPrompt(cloned.downloadId, dest);
    }

    /**
     * percent is on a 0-100 scale. The call is ignored until onStateChanged has created a record
     * and moved it to IN_PROGRESS_TO_CLOUD_STORAGE or COMPLETE.
     */
    public void updateProgress(String uuid, long total, float percent)
    {
        final DownloadEntry entry;
        synchronized (activeDownloads)
        {
            entry = activeDownloads.containsKey(uuid) ? activeDownloads.get(uuid) : null;

        }

        if (entry == null || entry.downloadRecord == null
                || (entry.downloadRecord.state != TransferState.IN_PROGRESS_TO_CLOUD_STORAGE
                && entry.downloadRecord.state != TransferState.COMPLETE))
        {
            return;
        }

        DownloadRecord record = entry.downloadRecord;
        DownloadDatabaseHelper dbHelper = DownloadDatabaseHelper.getInstance(entry.incognito);

        // For example, total 2,000,000 and percent 25.0 give a currentSize of 500,000 bytes.
        entry.downloadRecord.currentSize = (long) (total * percent / 100.0F);

        dbHelper.updateDownload(record.id, record.currentSize,
                total, null, null);

        long when = System.currentTimeMillis();
        long taskId = entry.downloadRecord.id;

        NotificationBuilder builder = DownloadNotifier.createNotification(mContext, notificationManager);
        Notification notification = builder.notification;
        notification.icon = android.R.drawable.stat_sys_download;
        notification.when = when;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        Intent intent = createOpenIntent(entry.downloadRecord);
        // Using the task id as the request code keeps one PendingIntent per download.
        // FLAG_CANCEL_CURRENT replaces an older one, so the tap carries the latest record state
        // and path.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) taskId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // With no known size there is no progress bar, only the byte count. 500,000 bytes shows as
        // "488 KB", since 500,000 / 1024 = 488.28 and is truncated.
        if (record.size <= 0)
        {
            builder.setContentTitle(record.filename);
            builder.setContentText((int) (record.currentSize / 1024.0) + " KB");
            builder.contentIntent = contentIntent;

            // showNotification
            int index = KeyIndexCache.get("Download", (int) taskId);
            notificationManager.notify(index, builder.build());
            notificationIds.add(Integer.valueOf(index));
        }
        else
        {
            // The fraction uses the record's own size, not the total argument. For example,
            // 500,000 of 2,000,000 gives 25.
            int progress = (int) ((double) record.currentSize / (double) record.size * 100.0);
            String filename;
            if (!cancelledIds.contains(taskId))
            {
                int index = KeyIndexCache.get("Download", (int) taskId);
                notificationManager.cancel(index);
                cancelledIds.remove(index);
            }

            builder.setContentTitle(Uri.parse(record.url).getHost());
            filename = record.filename;

            if (record.state == TransferState.IN_PROGRESS_TO_CLOUD_STORAGE)
            {
                filename = "(" + mContext.getString(StringResources.to_cloud_storage) + ") " + filename;
            }

            if (record.state == TransferState.IN_PROGRESS)
            {
                filename = "(" + mContext.getString(StringResources.preparing) + ") " + filename;
            }
            else
            {
                filename = "(" + mContext.getString(StringResources.downloading) + ") " + filename;
            }

            builder.setContentTitle(filename);
            builder.setProgress(100, progress, false);
            builder.contentIntent = contentIntent;
            // showNotification
            int index = KeyIndexCache.get("Download", (int) taskId);
            notificationManager.notify(index, builder.build());
            notificationIds.add(Integer.valueOf(index));
        }
        // Every accepted update reports IN_PROGRESS_TO_CLOUD_STORAGE, even when the record is
        // already COMPLETE. percent is truncated to an int.
        eventSink.onDownloadChanged(new DownloadEvent(TransferState.IN_PROGRESS_TO_CLOUD_STORAGE,
                String.valueOf(entry.downloadRecord.id), (int) percent,
                0, 0, null, null, null, null,
                null, null, null, null, null, entry.incognito));
    }

    /**
     * state is one of "BEGIN", "IN_MANGO", "IN_CLOUD_STORAGE" or "FAILED". Any other string leaves
     * transferState UNKNOWN, so nothing is stored, shown or removed.
     */
    public void onStateChanged(String uuid, String destination, String state, String errorCode, String transferedFileName)
    {
        final DownloadEntry entry;
        synchronized (activeDownloads)
        {
            entry = activeDownloads.containsKey(uuid) ? activeDownloads.get(uuid) : null;
        }

        // An unknown uuid is ignored. This includes a transfer already removed after COMPLETE,
        // FAILED or cancelNotification.
        if (entry == null)
        {
            return;
        }

        TransferState transferState = TransferState.UNKNOWN;
        long when = System.currentTimeMillis();
        DownloadDatabaseHelper dbHelper = DownloadDatabaseHelper.getInstance(entry.incognito);
        String filename = entry.params.filename;
        // Becomes the second argument of the error toasts below, and is an empty string for an
        // unknown provider.
        String cloudProviderName = (entry.params.cloudProvider != CloudProvider.UNKNOWN) ?
            entry.params.cloudProvider.name : "";
        if(state.equals("BEGIN"))
        {
            // A repeated "BEGIN" deletes the earlier row, so the entry keeps only the record
            // inserted next.
            if (entry.downloadRecord != null)
            {
                dbHelper.deleteDownload(entry.downloadRecord.id);
            }
            entry.downloadRecord = dbHelper.insertDownloadFromRequest(entry.params, when);
            transferState = TransferState.IN_PROGRESS;
        }
        else if(state.equals("IN_MANGO"))
        {
            transferState = TransferState.IN_PROGRESS_TO_CLOUD_STORAGE;
        }
        else if(state.equals("IN_CLOUD_STORAGE"))
        {
            transferState = TransferState.COMPLETE;
            // The transferred name becomes the record's path. It is saved below and opened later
            // by openDownload.
            entry.downloadRecord.path = transferedFileName;
        }
        else if(state.equals("FAILED"))
        {
            transferState = TransferState.FAILED;
            if(errorCode.equals("E_NOT_START"))
            {
                // For "E_NOT_START" the destination replaces the file name in the notification
                // title.
                filename = destination;
            }
            else if(errorCode.equals("E_FILE_TOO_LARGE") ||
                    errorCode.equals("E_PEACH_ERROR_BUFFER_FULL") ||
                    errorCode.equals("E_PEACH_ERROR_CLOUD_STORAGE_FULL") ||
                    errorCode.equals("E_PEACH_ERROR_CLOUD_STORAGE_AUTH_FAILED"))
            {
                int id = 0;
                if(errorCode.equals("E_FILE_TOO_LARGE"))
                {
                    id = StringResources.download_file_too_large;
                }
                else if(errorCode.equals("E_PEACH_ERROR_BUFFER_FULL"))
                {
                    id = StringResources.download_error_peach_buffer_full;
                }
                else if(errorCode.equals("E_PEACH_ERROR_CLOUD_STORAGE_FULL"))
                {
                    id = StringResources.download_error_cloud_storage_full;
                }
                else
                {
                    id = StringResources.download_error_cloud_storage_auth_failed;
                }

                // Each of the four messages is formatted with the file name first and the provider
                // name second.
                String outputText = String.format(mContext.getString(id), filename, cloudProviderName);
                Toast.makeText(mContext, outputText, Toast.LENGTH_LONG).show();

                // keep the error text, it is shown when the failed download is opened
                if(entry.downloadRecord != null)
                {
                    entry.downloadRecord.path = outputText;
                }
            }
        }

        // No notification or event appears without a record. For example, a "FAILED" that arrives
        // before "BEGIN" only removes the entry below.
        if (entry.downloadRecord != null &&
                (transferState == TransferState.IN_PROGRESS ||
                        transferState == TransferState.IN_PROGRESS_TO_CLOUD_STORAGE ||
                        transferState == TransferState.COMPLETE ||
                        transferState == TransferState.FAILED))
        {
            entry.downloadRecord.state = transferState;
            // Sizes are passed as null here, because updateProgress writes those.
            dbHelper.updateDownload(entry.downloadRecord.id, null, null,
                    entry.downloadRecord.state, entry.downloadRecord.path);

            DownloadRecord record = entry.downloadRecord;
            String cloudProvider = entry.params.cloudProvider.name;
            String logMessage = "showNotificationForDownloadStateChanged taskId=" + record.id +
                    " ,file=" + filename + ", state=" + transferState;
            String notificationTitle = filename + " (in " + cloudProvider + ")";

            final long taskId = record.id;
            NotificationBuilder builder = DownloadNotifier.createNotification(mContext, notificationManager);
            Notification notification = builder.notification;
            notification.icon = DrawableIds2.ic_notification_download;
            notification.when = when;
            // Clears any progress bar that updateProgress drew under the same notification index.
            builder.setProgress(0, 0, false);
            // Only the preparing state stays ongoing. Every later state can be swiped away and
            // clears itself when tapped.
            if (transferState == TransferState.IN_PROGRESS)
            {
                builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
                builder.setContentTitle(notificationTitle);
                builder.setContentText("...");
            }
            else
            {
                builder.setFlag(Notification.FLAG_ONGOING_EVENT, false);
                builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                if (transferState == TransferState.COMPLETE)
                {
                    builder.setContentTitle(notificationTitle);
                    builder.setContentText(mContext.getString(StringResources.download_complete));
                    Toast.makeText(mContext, mContext.getString(StringResources.download_complete), Toast.LENGTH_SHORT).show();
                }
                else if (transferState == TransferState.UNKNOWN)
                {
                    builder.setContentTitle(notificationTitle);
                    builder.setContentText(mContext.getString(StringResources.download_unknown));
                }
                else if (transferState == TransferState.IN_PROGRESS_TO_CLOUD_STORAGE)
                {
                    String contentText = String.format(mContext.getString(StringResources.download_in_progress_to_cloud_storage), cloudProvider);
                    builder.setContentTitle(notificationTitle);
                    builder.setContentText(contentText);

                    Toast.makeText(mContext, mContext.getString(StringResources.start_downloading), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    builder.setContentTitle(notificationTitle);
                    builder.setContentText(mContext.getString(StringResources.download_unsuccessful));
                }
                // A task id is dropped once its transfer has moved past IN_PROGRESS.
                cancelledIds.remove(taskId);
            }
            // Clicking the notification opens the download.
            Intent intent = createOpenIntent(record);
            builder.contentIntent = PendingIntent.getActivity(mContext,
                    (int) taskId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // showNotification
            int index = KeyIndexCache.get("Download", (int) taskId);
            notificationManager.notify(index, builder.build());
            notificationIds.add(Integer.valueOf(index));

            eventSink.onDownloadChanged(new DownloadEvent(transferState, String.valueOf(entry.downloadRecord.id), 0,
                0, 0, errorCode, null, null, null, null,
                null, null, null, null, entry.incognito));
        }
        // Runs even when no record exists, so a transfer that fails before "BEGIN" stops receiving
        // callbacks.
        if (transferState == TransferState.COMPLETE || transferState == TransferState.FAILED)
        {
            synchronized (activeDownloads)
            {
                activeDownloads.remove(uuid);
            }
        }
    }

    /**
     * Only the non-incognito database is reset. Incognito records and the in-memory map are left
     * as they are.
     */
    public void clearAll()
    {
        DownloadDatabaseHelper.getInstance(false).resetPendingDownloads();
    }

    /**
     * Entries with no record yet cannot match. Once the matching entry is removed, later progress
     * or state callbacks for its uuid are ignored.
     */
    public void cancelNotification(long taskId)
    {
        synchronized (activeDownloads)
        {
            String uuidToRemove = null;
            for (Map.Entry<String, DownloadEntry> entry : activeDownloads.entrySet())
            {
                DownloadEntry singleEntry = entry.getValue();
                if (singleEntry.downloadRecord == null) continue;
                if (singleEntry.downloadRecord.id == taskId)
                {
                    uuidToRemove = entry.getKey();
                    int taskIndex = KeyIndexCache.get("Download", (int) singleEntry.downloadRecord.id);
                    notificationManager.cancel(taskIndex);
                    notificationIds.remove(Integer.valueOf(taskIndex));
                    break;
                }
            }
            if (uuidToRemove != null) activeDownloads.remove(uuidToRemove);
        }
    }

    /**
     * The action is the app's package name plus ".OPEN_DOWNLOAD". The enums go as ordinals, so a
     * receiver must decode them with values() in the same declaration order.
     */
    public final Intent createOpenIntent(DownloadRecord record)
    {
        Intent intent = new Intent(mContext.getPackageName() + ".OPEN_DOWNLOAD");

        intent.putExtra("state", record.state.ordinal());
        intent.putExtra("cloudProvider", record.cloudProvider.ordinal());
        intent.putExtra("path", record.path);
        intent.putExtra("filename", record.filename);
        return intent;
    }

    /**
     * Returns false only in the non-free branch for a record that did not fail and has an empty
     * path. Every other path returns true, even when nothing could be opened.
     */
    public boolean openDownload(DownloadRecord record)
    {
        String path = record.path;
        if (!LemonUtilities.isPlus()) {
            String freePackage = null;
            // Chooses the provider's app package. An unrecognized provider returns at once without
            // opening anything.
            if (record.cloudProvider == CloudProvider.DROPBOX) {
                freePackage = "com.dropbox.android";
            } else if (record.cloudProvider == CloudProvider.GOOGLE_DRIVE) {
                freePackage = "com.google.android.apps.docs";
            } else if (record.cloudProvider == CloudProvider.ONEDRIVE) {
                freePackage = "com.microsoft.skydrive";
            } else {
                return true;
            }

            PackageManager manager = mContext.getPackageManager();
            Intent intent = manager.getLaunchIntentForPackage(freePackage);

            // Falls back in order: launch the installed app, then the store app's page through a
            // market: URI, then the store's web page, then a toast. Each fallback runs only when
            // the previous start throws.
            try {
                mContext.startActivity(intent);
            } catch (Exception e1) {
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + freePackage));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                } catch (Exception e2) {
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + freePackage));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    } catch (Exception e3) {
                        String message = mContext.getString(StringResources.cannot_open_file) +' '+ record.filename;
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        else
        {
            // For a failed record the path holds the error text that onStateChanged stored for the
            // four known error codes.
            if (record.state == TransferState.FAILED) {
                String textError = record.path;
                Toast toast = Toast.makeText(mContext, textError, Toast.LENGTH_LONG);
                toast.show();
            } else {
                if (path.isEmpty()) return false;
                // Any exception from starting the viewer is swallowed, and the method still
                // returns true.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
        return true;
    }
}
