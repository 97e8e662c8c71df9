/*
 * Click listener for a toolbar "next" button that logs an analytics event and moves the current
 * tab forward in its history.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.tabbar.TabletWebPageToolbar;
import com.fenvoro.tab.Tab;

public class NextClickListener implements View.OnClickListener {
    public final TabletWebPageToolbar toolbar;

    public NextClickListener(TabletWebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("TopBar_Next");
        // The tab is looked up on every click, so it always acts on whichever tab is current at
        // that moment.
        Tab tab = QueryUtils.getCurrentTab(toolbar.tabManagerRef);
        // Does nothing when there is no current tab or no forward history.
        if (tab != null && tab.canGoForward())
            tab.goForward();
    }
}
