package unnamed;

import android.app.Notification;
import android.support.v4.app.NotificationBuilderWithBuilderAccessor;
import android.support.v4.app.NotificationCompat;

/**
 * The expanded look of a page's media notification: the whole text shown as big text.
 */
public class MediaNotificationStyle extends NotificationCompat.Style {
    public CharSequence bigText;

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        // The style attaches itself to the platform builder, so the returned object need not be
        // kept.
        new Notification.BigTextStyle(builder.getBuilder()).bigText(bigText);
    }
}
