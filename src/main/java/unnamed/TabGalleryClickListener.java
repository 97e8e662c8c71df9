/*
 * Handles a click on a tile in the all-tabs gallery. It logs an analytics event, makes that tab
 * the active tab, then posts a TabSelectedEvent on the session's event bus.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.app.alltabs.TabGalleryViewHolder;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

public class TabGalleryClickListener implements View.OnClickListener {
	public final AllTabsView allTabsView;

	public TabGalleryClickListener(AllTabsView allTabsView) {
		this.allTabsView = allTabsView;
	}

	@Override
	public void onClick(View v) {
		Analytics.logEvent("AllTabs_Tab");

		// Needs the clicked view to carry its TabGalleryViewHolder as a tag. The tab's index is
		// looked up on each click, not cached when the tile is bound.
		TabGalleryViewHolder holder = (TabGalleryViewHolder) v.getTag();
		Tab tab = holder.tab;
		TabManager tabManager = TabManager.fromReference(allTabsView.tabManagerRef);
		tabManager.setActiveTab(tabManager.indexOfTab(tab));
		ClientSession browserContext = allTabsView.eventBus;
		TabSelectedEvent event = new TabSelectedEvent();
		browserContext.eventBus.post(event);
	}

}
