package unnamed;

import android.view.View;

import com.fenvoro.app.tabbar.TabletWebPageToolbar;
import com.fenvoro.tab.Tab;

/**
 * The tablet toolbar's back button: goes back in the current tab when it has history.
 */
public class BackClickListener implements View.OnClickListener {
    public final TabletWebPageToolbar toolbar;

    public BackClickListener(TabletWebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("TopBar_Back");
        Tab tab = QueryUtils.getCurrentTab(toolbar.tabManagerRef);
        // Without a current tab, or without history, the tap is only logged.
        if (tab != null && tab.canGoBack()) {
            tab.goBack();
        }
    }
}
