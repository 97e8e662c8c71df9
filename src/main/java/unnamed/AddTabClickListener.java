package unnamed;

import rx.Completable;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsView;

import java.lang.ref.WeakReference;

import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

public class AddTabClickListener implements View.OnClickListener {
    public final WebPageToolbar toolbar;

    /** The tab manager of the all-tabs screen, when the button is that screen's. */
    public final WeakReference<TabManager> tabManagerRef;

    public AddTabClickListener(WebPageToolbar toolbar) {
        this.toolbar = toolbar;
        this.tabManagerRef = null;
    }

    public AddTabClickListener(AllTabsView allTabsView) {
        this.toolbar = null;
        this.tabManagerRef = allTabsView.tabManagerRef;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("TopBar_Add");
        WeakReference<TabManager> tabManagerRef = toolbar != null ? toolbar.tabManagerRef : this.tabManagerRef;
        Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
        TabManager manager = TabManager.fromReference(tabManagerRef);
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
