package unnamed;

import android.view.View;

import com.fenvoro.flashtheater.FlashMoreMenu;

/**
 * Theater menu's Gamepad button: turns the on-screen gamepad on or off. The button's highlight
 * follows the new state and the menu's listener is told.
 */
public class GamepadClickListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    public GamepadClickListener(FlashMoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // Toggles first, so both the highlight and the listener see the new value.
        menu.gamepadEnabled = !menu.gamepadEnabled;
        menu.gamepadButton.getBackground().setColorFilter(menu.gamepadEnabled ? menu.highlightFilter : menu.dimFilter);
        // With no listener set, only the button changes.
        if (menu.listener != null) {
            menu.listener.onGamepadToggled(menu.gamepadEnabled);
        }
    }
}
