package unnamed;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Links the web notification helper to the browser client that created it.
 */
public class WebNotificationCallbacks implements NotificationHelper.NotificationCallback {
    /**
     * The client stays referenced for as long as this object lives.
     */
    public final BrowserClient client;

    public WebNotificationCallbacks(BrowserClient client) {
        this.client = client;
    }
}
