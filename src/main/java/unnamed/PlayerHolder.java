package unnamed;

import com.fenvoro.lemonade.NativePlayerView;

/**
 * Holds the native player view that {@link NativePlayerUpdater} refreshes when it runs.
 */
public class PlayerHolder {
    public NativePlayerView nativePlayer;
}
