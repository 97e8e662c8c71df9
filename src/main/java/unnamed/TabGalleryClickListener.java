package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.app.alltabs.TabGalleryViewHolder;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

/**
 * Activates the tapped tab in the all-tabs gallery and announces the change on the event bus.
 */
public class TabGalleryClickListener implements View.OnClickListener {
	public final AllTabsView allTabsView;

	public TabGalleryClickListener(AllTabsView allTabsView) {
		this.allTabsView = allTabsView;
	}

	@Override
	public void onClick(View v) {
		EventTracker.logEvent("AllTabs_Tab");

		// The view tag must be the TabGalleryViewHolder; any other tag makes the cast throw.
		TabGalleryViewHolder holder = (TabGalleryViewHolder) v.getTag();
		Tab tab = holder.tab;
		TabManager tabManager = TabManager.fromReference(AllTabsView.getTabManagerRef(allTabsView));
		tabManager.setActiveTab(tabManager.indexOfTab(tab));
		BrowserContext browserContext = AllTabsView.getBrowserContext(allTabsView);
		TabSelectedEvent event = new TabSelectedEvent();
		browserContext.eventBus.post(event);
	}

}
