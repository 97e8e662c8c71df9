package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Builds and posts the download notifications: progress while a file transfers, complete or
 * failed at the end, and the placeholder that keeps the download service in the foreground.
 * Each download's notification id is KeyIndexCache.get("Download", downloadId).
 */
public class DownloadNotifier {
    public static final String CHANNEL_ID = "Download";

    /** notifyStatus status values. */
    public static final int STATUS_COMPLETE = 1;
    public static final int STATUS_FAILED = 2;

    /** A builder on the download channel, which is created first where channels exist. */
    public static NotificationBuilder createNotification(Context context,
            NotificationManager notificationManager) {
        // Channels exist only from Android O (API 26). The channel is created once and reused
        // after that. A null manager skips creation, but the builder still gets the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null
                && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            // Low importance, so progress updates post without sound.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(StringResources.downloading),
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationBuilder(context, CHANNEL_ID);
    }

    public static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The placeholder shown while the service looks for interrupted downloads. */
    public static Notification getForegroundNotification(Context context) {
        NotificationBuilder builder = createNotification(context, getManager(context));
        builder.notification.icon = android.R.drawable.stat_sys_download;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.setContentTitle(context.getString(StringResources.downloading));
        builder.setContentText(context.getString(R.string.download_checking_interrupted));
        return builder.build();
    }

    /**
     * Shows the progress of one download (percent 0..100, 0 shows an indeterminate bar) and
     * returns the notification posted.
     */
    public static Notification notifyProgress(Context context, int downloadId, Uri uri, int percent,
            File file, boolean incognito, long when) {
        NotificationBuilder builder = createNotification(context, getManager(context));
        builder.notification.icon = android.R.drawable.stat_sys_download;
        builder.notification.when = when;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        // Repeated progress posts under the same id do not alert again.
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.setContentTitle(file.getName());
        builder.setContentText(uri != null && uri.getHost() != null ? uri.getHost()
                : context.getString(StringResources.downloading));
        // The bar's maximum is 100, so 37 shows 37 of 100. A percent of 0 or less shows an
        // indeterminate bar.
        builder.setProgress(100, percent, percent <= 0);
        // Secret visibility keeps incognito downloads off the lock screen.
        if (incognito) {
            builder.setVisibility(Notification.VISIBILITY_SECRET);
        }
        Notification notification = builder.build();
        // One id per download: each update replaces the previous notification, and notifyStatus
        // later replaces it with the end state.
        getManager(context).notify(KeyIndexCache.get("Download", downloadId), notification);
        return notification;
    }

    /** Shows that the file was downloaded; tapping it opens the file. */
    public static void notifyComplete(Context context, int downloadId, File file, boolean incognito,
            long when) {
        notifyStatus(context, downloadId, STATUS_COMPLETE, null, null, file, incognito, when);
    }

    /**
     * Shows the end state of a download: STATUS_COMPLETE or STATUS_FAILED. title and text replace
     * the file name and the state wording when given.
     */
    public static void notifyStatus(Context context, int downloadId, int status, String title,
            String text, File file, boolean incognito, long when) {
        NotificationBuilder builder = createNotification(context, getManager(context));
        boolean complete = status == STATUS_COMPLETE;
        builder.notification.icon = complete ? DrawableIds2.ic_notification_download
                : android.R.drawable.stat_notify_error;
        builder.notification.when = when;
        // Tapping the notification removes it.
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        // file must be non-null whenever title is null.
        builder.setContentTitle(title != null ? title : file.getName());
        builder.setContentText(text != null ? text : context.getString(complete
                ? StringResources.download_complete : StringResources.download_unsuccessful));
        if (complete) {
            // downloadId as the request code keeps each download's PendingIntent distinct.
            // FLAG_UPDATE_CURRENT refreshes one with the same code. FLAG_IMMUTABLE is required
            // when targeting Android 12 and up.
            builder.contentIntent = PendingIntent.getActivity(context, downloadId,
                    createViewIntent(file), PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
        }
        if (incognito) {
            builder.setVisibility(Notification.VISIBILITY_SECRET);
        }
        getManager(context).notify(KeyIndexCache.get("Download", downloadId), builder.build());
    }

    /** An intent that views the file with the app registered for its type. */
    public static Intent createViewIntent(File file) {
        String name = file.getName();
        // Takes the text after the last dot, lowercased: "Photo.JPG" gives "jpg", and "a.tar.gz"
        // gives "gz".
        String extension = name.lastIndexOf('.') == -1 ? ""
                : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType != null ? mimeType : "*/*");
        // NEW_TASK lets the intent start from a notification outside any activity. The read grant
        // lets the chosen viewer open the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
