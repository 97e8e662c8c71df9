package unnamed;

import android.app.Notification;

/**
 * The expanded look of a page's media notification: the whole text shown as big text.
 */
public class MediaNotificationStyle extends NotificationBuilder.Style {
    public CharSequence bigText;

    @Override
    public void apply(Notification.Builder builder) {
        builder.setStyle(new Notification.BigTextStyle().bigText(bigText));
    }
}
