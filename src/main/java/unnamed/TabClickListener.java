/*
 * Makes the clicked tab, taken from the view's tag, active. The strip first redraws the old active
 * position, read before setActiveTab changes it, and the clicked tab's position, and then the
 * manager switches to that tab.
 */
package unnamed;

import android.view.View;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

public class TabClickListener implements View.OnClickListener {
    public final TabToolbarAdapter tabStrip;

    public TabClickListener(TabToolbarAdapter tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onClick(View view) {
        Tab tab = (Tab)view.getTag();
        TabManager manager = TabManager.fromReference(this.tabStrip.tabManagerRef);
        this.tabStrip.notifyItemChanged(manager.activePosition);
        int index = manager.indexOfTab(tab);
        this.tabStrip.notifyItemChanged(index);
        manager.setActiveTab(index);
    }
}
