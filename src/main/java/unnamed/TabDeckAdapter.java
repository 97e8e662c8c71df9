package unnamed;

import com.appeaser.deckview.views.DeckView;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Deck callback whose items are the tabs of a tab manager, in the manager's order.
 */
public abstract class TabDeckAdapter implements DeckView.Callback<Tab> {
    public final WeakReference<TabManager> tabManagerRef;

    public TabDeckAdapter(WeakReference<TabManager> tabManagerRef) {
        this.tabManagerRef = tabManagerRef;
    }

    @Override
    public ArrayList<Tab> getData() {
        TabManager tabManager = tabManagerRef.get();
        // A copy, so later changes to the manager's tabs leave the deck's list as it is. The list
        // is empty once the manager is gone.
        return tabManager == null ? new ArrayList<Tab>() : new ArrayList<>(tabManager.tabs);
    }
}
