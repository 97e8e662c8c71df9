package com.fenvoro.notifications;

import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Where the web push notifications' intents go (NotificationHelper addresses them to
 * {@link Receiver}): a click on the body or on an action button, or the notification's
 * dismissal, is handed to the engine, which runs the page's service worker handler.
 */
public final class NotificationService {
    /**
     * Only holds Receiver and is never instantiated.
     */
    private NotificationService() {
    }

    /** Receives "notifications.CLICK_NOTIFICATION" and "notifications.CLOSE_NOTIFICATION". */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BrowserClient client = BrowserClient.sInstance;
            // Before a client exists, the click or close is dropped and not kept for later.
            if (client == null) {
                return;
            }
            String id = intent.getStringExtra("notification_id");
            // These extras identify the notification to the engine and are read the same way for
            // both actions.
            String origin = intent.getStringExtra("notification_info_origin");
            String scope = intent.getStringExtra("notification_info_scope");
            boolean incognito = intent.getBooleanExtra("notification_info_incognito", false);
            if ("notifications.CLICK_NOTIFICATION".equals(intent.getAction())) {
                // The text a reply action (type 1) collected, if any.
                Bundle input = RemoteInput.getResultsFromIntent(intent);
                CharSequence reply = input == null ? null : input.getCharSequence("key_text_reply");
                // The action index is -1 when the intent carries none, which is a click on the
                // body.
                client.onNotificationClicked(id, origin, scope, incognito,
                        intent.getIntExtra("notification_info_action_index", -1),
                        reply == null ? null : reply.toString());
            } else if ("notifications.CLOSE_NOTIFICATION".equals(intent.getAction())) {
                // A close passes no scope, action index or reply.
                client.onNotificationClosed(id, origin, incognito, true);
            }
        }
    }
}
