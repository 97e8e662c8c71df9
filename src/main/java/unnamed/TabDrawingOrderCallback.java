package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvoro.app.tabbar.TabletWebPageToolbar;
import com.fenvoro.tab.TabManager;

/**
 * Drawing order of the overlapping tabs of the tablet strip: tabs left of the active one draw
 * left to right, tabs right of it right to left, and the active tab last, on top.
 */
public class TabDrawingOrderCallback implements RecyclerView.ChildDrawingOrderCallback {
    public final TabletWebPageToolbar toolbar;
    public final LinearLayoutManager layoutManager;

    public TabDrawingOrderCallback(TabletWebPageToolbar toolbar, LinearLayoutManager layoutManager) {
        this.toolbar = toolbar;
        this.layoutManager = layoutManager;
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        TabManager tabManager = TabManager.fromReference(toolbar.tabManagerRef);
        int first = layoutManager.findFirstVisibleItemPosition();
        // Adapter position minus first visible position gives the child index. -1 when unknown,
        // which keeps the natural order.
        int active = tabManager == null || first < 0 ? -1 : tabManager.activePosition - first;
        if (active < 0 || active >= childCount) {
            return i;
        }
        // Example: 5 children with the active one at 1 draw children 0, 4, 3, 2, 1, in that order.
        if (i == childCount - 1) {
            return active;
        }
        if (i < active) {
            return i;
        }
        // after the tabs left of the active one, the tabs right of it from the far end inwards
        return childCount - 1 - (i - active);
    }
}
