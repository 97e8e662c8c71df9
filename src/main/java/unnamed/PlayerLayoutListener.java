/*
 * Waits for a global layout pass so the anchor view has a measured height. It then adds the
 * control view to the overlay layout, centred and pushed down by half that height plus 20 pixels.
 * Finally it unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.view.Gravity;

import com.fenvoro.lemonade.NativePlayerView;

public class PlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NativePlayerView nativePlayerView;

    public PlayerLayoutListener(NativePlayerView nativePlayerView) {
        this.nativePlayerView = nativePlayerView;
    }

    @Override
    public void onGlobalLayout() {
        int height = NativePlayerView.getAnchorView(this.nativePlayerView).getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Example: an anchor 400 px tall gives a top margin of 400 / 2 + 20 = 220 px.
        params.setMargins(0, height / 2 + 20, 0, 0);
        NativePlayerView.getOverlayLayout(this.nativePlayerView).addView(NativePlayerView.getControlView(this.nativePlayerView), params);
        // Removing the listener makes the add happen once; otherwise every later layout would add
        // the same control view again, and Android throws when a view that already has a parent is
        // added.
        NativePlayerView.getAnchorView(this.nativePlayerView).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
