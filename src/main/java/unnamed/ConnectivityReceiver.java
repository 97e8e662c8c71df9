package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.mediasession.MediaSessionManager;

/**
 * Pauses media playback when the connection moves off Wi-Fi.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

	public final MediaSessionManager.NotificationService service;

	public ConnectivityReceiver(MediaSessionManager.NotificationService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = LemonUtilities.usingWiFi();
		// Acts only on a change from state 1 to another state, not on every broadcast.
		if (MediaSessionManager.NotificationService.getWifiState(service) == 1 && state != 1) {
			MediaSessionManager sInstance = MediaSessionManager.sInstance;
			if (sInstance != null && MediaSessionManager.getState(sInstance).hasMedia
					&& MediaSessionManager.getState(MediaSessionManager.sInstance).playing) {
				Intent pauseIntent = new Intent(context, MediaSessionManager.NotificationService.class);
				pauseIntent.setAction("NotificationAction.PAUSE");
				context.startService(pauseIntent);
			}
		}
		// Always records the latest state so the next broadcast compares against it.
		MediaSessionManager.NotificationService.setWifiState(service, state);
	}
}
