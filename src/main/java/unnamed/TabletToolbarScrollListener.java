/*
 * Adds each horizontal scroll step to the toolbar view's touchOffset; vertical movement and
 * scroll-state changes are ignored.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.fenvoro.app.tabbar.TabletToolbarRecyclerView;

public class TabletToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final TabletToolbarRecyclerView toolbarRecyclerView;

    public TabletToolbarScrollListener(TabletToolbarRecyclerView toolbarRecyclerView) {
        this.toolbarRecyclerView = toolbarRecyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dx is signed, so scrolling +30 and then -10 leaves touchOffset 20 higher than before.
        toolbarRecyclerView.touchOffset += dx;
    }
}
