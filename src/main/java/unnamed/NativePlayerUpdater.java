/*
 * Runnable that calls NativePlayerView.updatePlayer on the holder's nativePlayer, read when it
 * runs, not when it is constructed.
 */
package unnamed;

import com.fenvoro.lemonade.NativePlayerView;

public class NativePlayerUpdater implements Runnable {
    public final PlayerHolder holder;

    public NativePlayerUpdater(PlayerHolder playerHolder) {
        this.holder = playerHolder;
    }

    @Override
    public void run() {
        NativePlayerView.updatePlayer(this.holder.nativePlayer);
    }
}
