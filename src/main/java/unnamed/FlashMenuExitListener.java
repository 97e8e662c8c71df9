/*
 * Click listener that logs an analytics event, tells the menu's listener that exit was requested
 * if one is set, then resets the menu's button states.
 */
package unnamed;

import android.view.View;

import com.fenvoro.flashtheater.FlashMoreMenu;

public class FlashMenuExitListener implements View.OnClickListener {
    public final FlashMoreMenu menu;

    public FlashMenuExitListener(FlashMoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("Theater_Menu_Exit");
        if (menu.listener != null)
            menu.listener.onExitRequested();
        // Runs whether or not a listener was set.
        menu.resetButtonStates();
    }
}
