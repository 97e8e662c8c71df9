package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.TabGalleryViewHolder;
import com.fenvoro.tab.TabManager;

/**
 * Close button of one all-tabs grid cell: closes that cell's tab (the grid follows through
 * TabRemovedEvent).
 */
public class CloseSingleTabClickListener implements View.OnClickListener {
    public final TabGalleryViewHolder holder;

    public CloseSingleTabClickListener(TabGalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("AllTabs_CloseTab");
        TabManager tabManager = TabManager.fromReference(holder.tabManagerRef);
        int index = tabManager.indexOfTab(holder.tab);
        // The tab may already be gone, for example after a second tap. A negative index then
        // closes nothing.
        if (index >= 0) {
            tabManager.closeTabAt(index);
        }
    }
}
