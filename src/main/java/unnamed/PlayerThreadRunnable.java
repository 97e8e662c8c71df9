/*
 * Thread body for the native player: it lowers the current thread to background priority, then
 * runs the player with the handle read from the view.
 */
package unnamed;

import android.os.Process;

import com.fenvoro.lemonade.NativePlayerView;

public class PlayerThreadRunnable implements Runnable {
    public final NativePlayerView nativePlayerView;

    public PlayerThreadRunnable(NativePlayerView nativePlayerView) {
        this.nativePlayerView = nativePlayerView;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        NativePlayerView.runPlayer(nativePlayerView,
                NativePlayerView.getPlayerHandle(nativePlayerView));
    }
}
