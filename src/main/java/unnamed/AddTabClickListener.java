package unnamed;

import rx.Completable;

import android.view.View;

import java.lang.ref.WeakReference;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

public class AddTabClickListener implements View.OnClickListener {
    public final WebPageToolbar toolbar;
    public final AllTabsView allTabsView;

    public AddTabClickListener(WebPageToolbar toolbar) {
        this.toolbar = toolbar;
        this.allTabsView = null;
    }

    /** The tab switcher's add button. */
    public AddTabClickListener(AllTabsView allTabsView) {
        this.toolbar = null;
        this.allTabsView = allTabsView;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("TopBar_Add");
        // The toolbar gets its tab manager after it is built, so the reference is read here.
        WeakReference<TabManager> tabManagerRef = toolbar != null ? toolbar.tabManagerRef : allTabsView.tabManagerRef;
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
