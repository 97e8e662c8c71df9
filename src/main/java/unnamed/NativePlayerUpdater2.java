package unnamed;

import com.fenvoro.lemonade.NativePlayerView;

public class NativePlayerUpdater2 implements Runnable {

    public final NativePlayerView this$0;

    public NativePlayerUpdater2(NativePlayerView nativeplayerview) {
        this$0 = nativeplayerview;
    }

    /**
     * Wraps the player update so it can be posted and run later.
     */
    @Override
    public void run() {
        NativePlayerView.updatePlayer(this$0);
    }
}
