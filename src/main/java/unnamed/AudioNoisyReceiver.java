/*
 * Handles the system broadcast that audio output is about to become noisy: it reads the shared
 * MediaSessionManager instance and, when one exists and its state says playing, starts the
 * notification service with an intent whose action asks it to pause.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

/**
 * Pauses media playback when audio is about to become noisy (e.g. headphones unplugged), by
 * sending the notification service the pause action.
 */
public class AudioNoisyReceiver extends BroadcastReceiver {

    public final MediaSessionManager.NotificationService service;

    public AudioNoisyReceiver(MediaSessionManager.NotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered here is ignored, so a wider intent filter cannot cause a
        // pause.
        if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            return;
        }
        MediaSessionManager manager = MediaSessionManager.sInstance;
        // With no manager, or a player already stopped, no intent is sent.
        if (manager != null && MediaSessionManager.getState(manager).playing) {
            Intent pauseIntent = new Intent(context, MediaSessionManager.NotificationService.class);
            pauseIntent.setAction("NotificationAction.PAUSE");
            context.startService(pauseIntent);
        }
    }
}
