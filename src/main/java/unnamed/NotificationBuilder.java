package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a notification's parts and builds it with {@link Notification.Builder}. The fields of
 * {@link #notification} that callers set directly (icon, when, deleteIntent, flags) are carried
 * into the built notification.
 */
public class NotificationBuilder {
    /** Texts longer than this are cut, as the system does not show more. */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    /** A style that adds itself to the platform builder. */
    public abstract static class Style {
        public abstract void apply(Notification.Builder builder);
    }

    public final Context mContext;
    public final String channelId;
    /** Holds the icon, time, delete intent and flags; the other parts come from the fields below. */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public Style style;
    public final List<Notification.Action> actions = new ArrayList<>();
    public boolean showWhen = true;
    public boolean ongoing;
    public String groupKey;
    public boolean groupSummary;
    public int visibility = Notification.VISIBILITY_PRIVATE;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    /** Flags cleared through setFlag: they stay off even where a field (ongoing) would set them. */
    public int clearedFlags;

    public NotificationBuilder(Context context, String channelId) {
        this.mContext = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    /** Returns the text cut to {@link #MAX_CHARSEQUENCE_LENGTH}, or null for null. */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /** A text as it is put into the notification (cut to the length the system shows). */
    public static CharSequence createText(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = limitCharSequenceLength(title);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        contentText = limitCharSequenceLength(text);
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public NotificationBuilder setStyle(Style style) {
        this.style = style;
        return this;
    }

    public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
        this.progressMax = max;
        this.progress = progress;
        this.progressIndeterminate = indeterminate;
        return this;
    }

    /** Sets or clears one of the Notification.FLAG_* bits. */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
            clearedFlags &= ~mask;
        } else {
            notification.flags &= ~mask;
            clearedFlags |= mask;
        }
    }

    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(mContext, channelId)
                : new Notification.Builder(mContext);
        builder.setWhen(notification.when)
                .setShowWhen(showWhen)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setLargeIcon(largeIcon)
                .setProgress(progressMax, progress, progressIndeterminate)
                .setOngoing(ongoing)
                .setGroup(groupKey)
                .setGroupSummary(groupSummary)
                .setVisibility(visibility);
        for (Notification.Action action : actions) {
            builder.addAction(action);
        }
        if (style != null) {
            style.apply(builder);
        }
        Notification built = builder.build();
        // The flags set through setFlag win over those the builder derived from the fields.
        built.flags = (built.flags | notification.flags) & ~clearedFlags;
        return built;
    }
}
