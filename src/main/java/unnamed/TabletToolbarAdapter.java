package unnamed;

import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

/**
 * The tablet toolbar's tab strip adapter: the strip of {@link TabToolbarAdapter} with updates for
 * one tab or all tabs.
 */
public class TabletToolbarAdapter extends TabToolbarAdapter {
    public TabletToolbarAdapter(WeakReference<TabManager> tabManagerRef) {
        // The adapter is handed only a weak reference, so it never keeps the tab manager alive.
        super(tabManagerRef);
    }

    /** Rebinds the tab at the given strip position; a negative position is ignored. */
    public void updateTab(int position) {
        // Positions at or past the item count are skipped too, so a stale position never names an
        // item the strip lacks.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /** Rebinds the whole strip, e.g. after the active tab or the tab list changed. */
    public void updateTabs() {
        notifyDataSetChanged();
    }
}
