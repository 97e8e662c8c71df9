package unnamed;

import android.view.View;

import com.fenvoro.flashtheater.FlashMoreMenu;

/**
 * Theater menu's Mirror camera button: turns mirroring of the camera picture on or off. The
 * button's highlight follows the new state and the menu's listener is told.
 */
public class MirrorCameraClickListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    public MirrorCameraClickListener(FlashMoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // The state flips first, so both the highlight and the listener see the new value. A menu
        // with no listener only updates its highlight.
        menu.mirrorEnabled = !menu.mirrorEnabled;
        menu.mirrorCameraButton.getBackground().setColorFilter(menu.mirrorEnabled ? menu.highlightFilter : menu.dimFilter);
        if (menu.listener != null) {
            menu.listener.onMirrorToggled(menu.mirrorEnabled);
        }
    }
}
