/*
 * Builds, posts and cancels web push notifications. showNotification creates the channel if absent
 * on Android 8+. It builds click and close PendingIntents, plus one per action button, through
 * createPendingIntent. It then sets text, grouping, icons, vibration and style before posting.
 * Notifications are posted under tag id with numeric id -1, and closeNotification cancels that
 * same pair, so the two must stay in step.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.fenvoro.lemonade.notifications.ActionInfo;
import com.fenvoro.lemonade.notifications.ClickBehavior;
import com.fenvoro.lemonade.notifications.ExtraInfo;

public class NotificationHelper {
    public static final String TAG = "iu";
    public static NotificationHelper sInstance = null;
    public final Context mContext;
    public final NotificationManager notificationManager;

    public interface NotificationCallback {
    }

    public NotificationHelper(Context context, NotificationCallback notificationCallback) {
        this.mContext = context;
        this.notificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Cancels by tag id and numeric id -1, the pair showNotification posts under.
     */
    public void closeNotification(String id, String scope) {
        LogUtil.concat("close: ", id);
        notificationManager.cancel(id, -1);
    }

    public final PendingIntent createPendingIntent(Context context, String intentAction, String notificationId, String origin, String scope, boolean incognito, int actionIndex, ExtraInfo notificationExtraInfo) {
        // The data URI is the origin with fragment "id,actionIndex". Intents for different
        // notifications or buttons therefore differ in their data and get separate PendingIntents
        // despite the shared request code 0. Example: id n1, button 1 gives fragment n1,1.
        Intent intent = new Intent(intentAction, Uri.parse(origin).buildUpon().fragment(notificationId + "," + actionIndex).build());
        intent.setClassName(context, "com.fenvoro.notifications.NotificationService$Receiver");
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("notification_info_origin", origin);
        intent.putExtra("notification_info_scope", scope);
        intent.putExtra("notification_info_incognito", incognito);
        intent.putExtra("notification_info_action_index", actionIndex);
        if (Build.VERSION.SDK_INT >= 24) {
            // Deliver the broadcast to the receiver with foreground priority
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intentAction == "notifications.CLICK_NOTIFICATION") {
            // The first ClickBehavior whose umaCode equals the action index supplies the
            // foreground extra; -1 is used for a body click. With no match, the extra is left out.
            ClickBehavior[] clickBehaviorArr = notificationExtraInfo.behaviors;
            int length = clickBehaviorArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                ClickBehavior clickBehavior = clickBehaviorArr[i];
                if (actionIndex == clickBehavior.umaCode) {
                    LogUtil.newBuilder("add click behavior ").append(Integer.toString(actionIndex)).append(" ")
                            .append(Boolean.toString(clickBehavior.foreground)).toString();
                    intent.putExtra("notification_click_behavior", clickBehavior.foreground);
                    break;
                }
                i++;
            }
        }
        // FLAG_UPDATE_CURRENT: the extras of an existing matching PendingIntent
        // are replaced.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static CharSequence truncateText(CharSequence text) {
        if (text == null) {
            return text;
        }
        // Caps text at 5120 characters, and null passes through. Example: a 6000-character body
        // keeps its first 5120.
        return text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void showNotification(String id, String scope, String origin, boolean incognito, String title, String body, int[] vibration, long timestamp, boolean renotify, boolean silent, Bitmap image, Bitmap icon, Bitmap badge, ActionInfo[] actions, ExtraInfo notificationExtraInfo) {
        Notification.Action.Builder action;
        notificationExtraInfo.behaviors.toString();
        // Created only once, on Android 8+ where setChannelId below needs it; importance 3 is
        // IMPORTANCE_DEFAULT.
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel("PuffinWebPush") == null) {
            notificationManager.createNotificationChannel(new NotificationChannel("PuffinWebPush", "Web Push Message", 3));
        }
        // -1 is DEFAULT_ALL.
        int defaults = -1;
        // Body click and dismissal both use action index -1, which sets them apart from buttons 0
        // and 1 in the URI fragment and the extras.
        PendingIntent clickIntent = createPendingIntent(mContext, "notifications.CLICK_NOTIFICATION", id, origin, scope, incognito, -1, notificationExtraInfo);
        PendingIntent closeIntent = createPendingIntent(mContext, "notifications.CLOSE_NOTIFICATION", id, origin, scope, incognito, -1, notificationExtraInfo);
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setContentTitle(truncateText(title)).setContentText(truncateText(body)).setSubText(truncateText(origin)).setSmallIcon(DrawableIds2.infobar_puffin).setContentIntent(clickIntent).setDeleteIntent(closeIntent).setWhen(timestamp).setShowWhen(true).setOnlyAlertOnce(!renotify);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId("PuffinWebPush");
        }
        // Checked before anything is posted, so more than two actions fails the whole call.
        if (actions.length > 2) {
            throw new IllegalStateException("Cannot add more than 2 actions.");
        }
        int vibrationIndex = 0;
        for (int actionIndex = 0; actionIndex < actions.length; actionIndex++) {
            // Each button passes its own index, giving it a distinct PendingIntent.
            PendingIntent actionIntent = createPendingIntent(mContext, "notifications.CLICK_NOTIFICATION", id, origin, scope, incognito, actionIndex, notificationExtraInfo);
            ActionInfo actionInfo = actions[actionIndex];
            // A bitmap icon is used only for a type 0 button that has an icon, on API 23+, and
            // only when no big picture is shown. Every other button gets icon 0.
            if (actionInfo.type == 0 && Build.VERSION.SDK_INT >= 23 && image == null && actionInfo.icon != null) {
                action = new Notification.Action.Builder(Icon.createWithBitmap(actionInfo.icon), truncateText(actionInfo.title), actionIntent);
            } else {
                action = new Notification.Action.Builder(0, truncateText(actionInfo.title), actionIntent);
                if (actionInfo.type == 1) {
                    // Type 1 buttons accept a text reply under key_text_reply, labelled with the
                    // action's trackingTag.
                    action.addRemoteInput(new RemoteInput.Builder("key_text_reply").setLabel(actionInfo.trackingTag).build());
                }
            }
            builder.addAction(action.build());
        }
        // Notifications from the same origin share the group key "PuffinWebPushGroup" plus the
        // origin.
        if (Build.VERSION.SDK_INT >= 20 && origin != null) {
            StringBuilder stringBuilder = new StringBuilder("PuffinWebPushGroup");
            stringBuilder.append(origin);
            builder.setGroup(stringBuilder.toString());
        }
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        // Silent: no defaults; with a vibration pattern: all defaults except vibration
        if (silent) {
            defaults = 0;
        } else if (vibration.length > 0) {
            // -3 is DEFAULT_ALL (-1) with the DEFAULT_VIBRATE bit (2) cleared.
            defaults = -3;
        }
        // The first entry of the pattern is the initial delay, left at 0
        long[] pattern = new long[(vibration.length + 1)];
        // Example: vibration {200,100} gives pattern {0,200,100}; an empty vibration gives {0}.
        while (vibrationIndex < vibration.length) {
            pattern[vibrationIndex + 1] = vibration[vibrationIndex];
            vibrationIndex++;
        }
        builder.setDefaults(defaults).setVibrate(pattern);
        // With a picture, BigPictureStyle is used, with the body as summary on API 24+. Without
        // one, the body is shown expanded with BigTextStyle.
        if (image != null) {
            Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(image);
            if (Build.VERSION.SDK_INT >= 24) {
                style.setSummaryText(body);
            }
            builder.setStyle(style);
        } else {
            builder.setStyle(new Notification.BigTextStyle().bigText(body));
        }
        if (!(badge == null || Build.VERSION.SDK_INT < 23)) {
            // On API 23+ the badge replaces the small icon, passed as a mutable copy rather than
            // the caller's bitmap.
            builder.setSmallIcon(Icon.createWithBitmap(badge.copy(badge.getConfig(), true)));
        }
        // Posting again with the same tag and id replaces the earlier notification, which is why
        // renotify controls setOnlyAlertOnce.
        notificationManager.notify(id, -1, builder.build());
    }
}
