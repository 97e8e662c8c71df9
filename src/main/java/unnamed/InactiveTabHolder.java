package unnamed;

import android.view.View;

import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

/**
 * Holder of an inactive tab in the tablet tab strip: the base tab view (title and close button),
 * without the active tab's URL label, search tag and refresh button.
 */
public class InactiveTabHolder extends TabViewHolder {
    /**
     * The tab manager arrives as a weak reference, so this holder does not keep it alive.
     */
    public InactiveTabHolder(View view, WeakReference<TabManager> tabManagerRef) {
        super(view, tabManagerRef);
    }
}
