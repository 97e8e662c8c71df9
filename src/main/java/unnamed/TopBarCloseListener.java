package unnamed;

import android.view.View;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

/**
 * The close button of one tab in the tablet tab strip: closes the tab the button is tagged with.
 */
public class TopBarCloseListener implements View.OnClickListener {
    public final TabViewHolder holder;

    public TopBarCloseListener(TabViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("TopBar_Close");
        // TabViewHolder.bind tags the close button with its tab.
        Tab tab = (Tab) view.getTag();
        TabManager manager = TabManager.fromReference(holder.tabManagerRef);
        // An untagged button or a null manager makes the click only log the event, never close a
        // tab.
        if (tab != null && manager != null) {
            manager.closeTab(tab);
        }
    }
}
