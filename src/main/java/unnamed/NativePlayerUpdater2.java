/*
 * Wraps a call to NativePlayerView.updatePlayer for the stored player so the update can be run as
 * a Runnable.
 */
package unnamed;

import com.fenvoro.lemonade.NativePlayerView;

public class NativePlayerUpdater2 implements Runnable {

    public final NativePlayerView player;

    public NativePlayerUpdater2(NativePlayerView nativeplayerview) {
        player = nativeplayerview;
    }

    @Override
    public void run() {
        NativePlayerView.updatePlayer(player);
    }
}
