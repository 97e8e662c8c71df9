/*
 * Click handler for the theater menu's mouse item. It logs the analytics event for the state being
 * left, then asks the menu's listener to flip the mouse setting.
 */
package unnamed;

import android.view.View;

import com.fenvoro.flashtheater.FlashMoreMenu;

public class TheaterMenuMouseClickListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    public TheaterMenuMouseClickListener(FlashMoreMenu flashMoreMenu) {
        this.menu = flashMoreMenu;
    }

    @Override
    public void onClick(View view) {
        if (this.menu.mouseEnabled) {
            Analytics.logEvent("Theater_Menu_Mouse_Off");
        } else {
            Analytics.logEvent("Theater_Menu_Mouse_On");
        }
        if (this.menu.listener != null) {
            // Passes the negated current flag. This class never changes mouseEnabled itself, and
            // with no listener only the event is logged.
            this.menu.listener.onMouseToggled(!this.menu.mouseEnabled);
        }
    }
}
