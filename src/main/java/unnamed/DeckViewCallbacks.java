package unnamed;

import com.appeaser.deckview.views.DeckChildView;
import com.fenvoro.app.alltabs.BigThumbnailView;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

/**
 * The deck of a {@link BigThumbnailView}: fills each card from its tab, closes a tab whose card
 * is swiped away, and picks the tapped tab (posted as a {@link TabHolder}).
 */
public class DeckViewCallbacks extends TabDeckAdapter {
    public final BigThumbnailView bigThumbnailView;

    public DeckViewCallbacks(BigThumbnailView bigThumbnailView) {
        // The deck and the view share one TabManager reference.
        super(bigThumbnailView.tabManagerRef);
        this.bigThumbnailView = bigThumbnailView;
    }

    @Override
    public void loadViewData(WeakReference<DeckChildView<Tab>> deckChildView, Tab tab) {
        bigThumbnailView.bindTabView(tab, deckChildView);
    }

    @Override
    public void unloadViewData(Tab tab) {
    }

    @Override
    public void onViewDismissed(Tab tab) {
        // Once the TabManager is gone, a swiped card closes nothing.
        TabManager tabManager = tabManagerRef.get();
        if (tabManager == null) {
            return;
        }
        // A tab already removed has index -1; it is neither logged nor closed again.
        int index = tabManager.indexOfTab(tab);
        if (index >= 0) {
            Analytics.logEvent("AllTabs_CloseTab");
            tabManager.closeTabAt(index);
        }
    }

    @Override
    public void onItemClick(Tab tab) {
        Analytics.logEvent("AllTabs_Tab");
        // The pick goes out on the session's event bus; this class does not switch tabs itself.
        ClientSession.get(bigThumbnailView.getContext()).eventBus.post(new TabHolder(tab));
    }

    @Override
    public void onNoViewsToDeck() {
        // Closing the last tab opens a new one (TabManager); show it.
        bigThumbnailView.notifyDataSetChanged();
    }
}
