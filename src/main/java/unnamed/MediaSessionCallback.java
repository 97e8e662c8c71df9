/*
 * Media session callback that forwards transport controls to MediaSessionManager.invokeAction as
 * integer codes: play 0, pause 1, rewind 2, fast-forward 3, skip to previous 4, skip to next 5.
 */
package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

public class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final MediaSessionManager manager;

    public MediaSessionCallback(MediaSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFastForward() {
        // Each override passes the stored manager explicitly because invokeAction is static.
        MediaSessionManager.invokeAction(manager, 3);
    }

    @Override
    public void onPause() {
        MediaSessionManager.invokeAction(manager, 1);
    }

    @Override
    public void onPlay() {
        MediaSessionManager.invokeAction(manager, 0);
    }

    @Override
    public void onRewind() {
        MediaSessionManager.invokeAction(manager, 2);
    }

    /**
     * Seek requests are accepted but do nothing.
     */
    @Override
    public void onSeekTo(long pos) {
    }

    @Override
    public void onSkipToNext() {
        MediaSessionManager.invokeAction(manager, 5);
    }

    @Override
    public void onSkipToPrevious() {
        MediaSessionManager.invokeAction(manager, 4);
    }
}
