package unnamed;

import android.view.View;

import com.fenvoro.flashtheater.FlashMoreMenu;

/**
 * Theater menu's Keyboard button: asks for the soft keyboard to be shown or hidden. The button's
 * highlight follows the new state and the menu's listener is told.
 */
public class KeyboardClickListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    public KeyboardClickListener(FlashMoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // The flag flips first, so the highlight and the listener both see the new state.
        menu.keyboardEnabled = !menu.keyboardEnabled;
        menu.keyboardButton.getBackground().setColorFilter(menu.keyboardEnabled ? menu.highlightFilter : menu.dimFilter);
        // The listener is optional; with none set only the button changes.
        if (menu.listener != null) {
            menu.listener.onKeyboardToggled(menu.keyboardEnabled);
        }
    }
}
