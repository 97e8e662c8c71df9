package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * The support library's notification builder as the code reaches it: a template {@link #notification}
 * whose icon, time, flags and delete intent callers set directly, plus contentIntent and subText
 * fields. build() carries them over to the real builder.
 */
public class NotificationBuilder extends NotificationCompat.Builder {
    public final Notification notification = new Notification();
    public PendingIntent contentIntent;
    public CharSequence subText;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
        // The time defaults to when the builder was made, unless a caller changes
        // notification.when before build().
        notification.when = System.currentTimeMillis();
    }

    /** Cuts text to the length the platform shows. */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        return NotificationCompat.Builder.limitCharSequenceLength(text);
    }

    public static CharSequence createText(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    /** Sets or clears one Notification.FLAG_* bit of the template. */
    public void setFlag(int flag, boolean on) {
        if (on) {
            notification.flags |= flag;
        } else {
            notification.flags &= ~flag;
        }
    }

    @Override
    public Notification build() {
        // An icon of 0 means none was set, so any icon set through the inherited setter stays.
        if (notification.icon != 0) {
            setSmallIcon(notification.icon);
        }
        setWhen(notification.when);
        // Only these three flags are carried over to the real builder.
        setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        // The delete intent is always copied, even when it is null.
        setDeleteIntent(notification.deleteIntent);
        // A null field leaves in place whatever the inherited setter already set.
        if (contentIntent != null) {
            setContentIntent(contentIntent);
        }
        if (subText != null) {
            setSubText(subText);
        }
        return super.build();
    }
}
