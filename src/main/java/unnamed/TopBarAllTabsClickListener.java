/*
 * Handles a tap on the toolbar's all-tabs control by logging an analytics event and posting a
 * TabSwitchEvent on the event bus of the toolbar's session.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.view.WebPageToolbar;

public class TopBarAllTabsClickListener implements View.OnClickListener {

    public final WebPageToolbar toolbar;

    public TopBarAllTabsClickListener(WebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("TopBar_AllTabs");
        ClientSession session = toolbar.eventManager;
        session.eventBus.post(new TabSwitchEvent());
    }
}
