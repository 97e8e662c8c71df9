/*
 * Click listener that flips whether the native player view shows its controls.
 */
package unnamed;

import android.view.View;

import com.fenvoro.lemonade.NativePlayerView;

public class PlayerToggleListener implements View.OnClickListener {
    public final NativePlayerView playerView;

    public PlayerToggleListener(NativePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Each click inverts the current state: shown controls become hidden, and hidden controls
        // become shown. The state is read and written through NativePlayerView's static accessors.
        if (NativePlayerView.isShowingControls(this.playerView)) {
            NativePlayerView.setShowingControls(this.playerView, false);
        } else {
            NativePlayerView.setShowingControls(this.playerView, true);
        }
    }
}
