/*
 * Touch listener that swallows all touches on the player while its touch-block flag is set.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvoro.lemonade.NativePlayerView;

public class PlayerTouchListener implements View.OnTouchListener {
    public final NativePlayerView playerView;

    public PlayerTouchListener(NativePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (NativePlayerView.isTouchBlocked(playerView)) {
            // Only the down event records the touch-down flag; move and up events are consumed
            // without changing it.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                NativePlayerView.setTouchDown(playerView, true);
            return true;
        }
        // Returning false lets the view handle the event normally.
        return false;
    }
}
