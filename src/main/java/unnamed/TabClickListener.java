package unnamed;

import android.view.View;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

public class TabClickListener implements View.OnClickListener {
    public final TabStrip tabStrip;

    public TabClickListener(TabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onClick(View view) {
        Tab tab = (Tab)view.getTag();
        TabManager manager = TabManager.fromReference(this.tabStrip.tabManagerRef);
        // Shows the previously active tab before the active index changes.
        this.tabStrip.showTabLater(manager.activePosition);
        int index = manager.indexOfTab(tab);
        this.tabStrip.showTabLater(index);
        manager.setActiveTab(index);
    }
}
