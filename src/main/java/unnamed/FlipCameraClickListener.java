package unnamed;

import android.view.View;

import com.fenvoro.flashtheater.FlashMoreMenu;

/**
 * Theater menu's Flip camera button: switches between the front and back camera; the button stays
 * lit while the other camera is in use. The button's highlight follows the new state and the
 * menu's listener is told.
 */
public class FlipCameraClickListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    public FlipCameraClickListener(FlashMoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // Toggles first, so both the highlight and the listener see the new value.
        menu.flipEnabled = !menu.flipEnabled;
        menu.flipCameraButton.getBackground().setColorFilter(menu.flipEnabled ? menu.highlightFilter : menu.dimFilter);
        // With no listener set, only the button changes.
        if (menu.listener != null) {
            menu.listener.onFlipToggled(menu.flipEnabled);
        }
    }
}
