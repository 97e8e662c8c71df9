package unnamed;

import rx.Completable;

import android.view.View;

import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

public class AddTabClickListener implements View.OnClickListener {
    public final WebPageToolbar toolbar;

    public AddTabClickListener(WebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("TopBar_Add");
        Tab tab = QueryUtils.getCurrentTab(toolbar.tabManagerRef);
        TabManager manager = TabManager.fromReference(toolbar.tabManagerRef);
        // With no current tab there is no screenshot to wait for, so the tab is created
        // immediately.
        if (tab != null) {
            // open the new tab once the current tab's screenshot is taken
            Completable.fromObservable(tab.takeScreenshot()).subscribe(manager::createNewTab);
        }
        else {
            manager.createNewTab();
        }
    }
}
