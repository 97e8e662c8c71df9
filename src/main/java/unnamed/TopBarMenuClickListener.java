package unnamed;

import android.view.View;

import com.fenvoro.app.view.WebPageToolbar;

/**
 * The toolbar's menu button: asks the activity of the toolbar's session to open the main menu,
 * as the hardware Menu key does.
 */
public class TopBarMenuClickListener implements View.OnClickListener {
    public final WebPageToolbar toolbar;

    public TopBarMenuClickListener(WebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("TopBar_Menu");
        // Goes only to this toolbar's session bus, so other sessions' activities do not open a
        // menu.
        toolbar.eventManager.eventBus.post(new MenuKeyEvent());
    }
}
