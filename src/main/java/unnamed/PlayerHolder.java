package unnamed;

import com.fenvoro.lemonade.NativePlayerView;

/**
 * Holds the native video player that a posted refresh ({@link NativePlayerUpdater}) updates.
 */
public class PlayerHolder {
    /**
     * Final: the holder always refers to the player it was built with.
     */
    public final NativePlayerView nativePlayer;

    public PlayerHolder(NativePlayerView nativePlayer) {
        this.nativePlayer = nativePlayer;
    }
}
