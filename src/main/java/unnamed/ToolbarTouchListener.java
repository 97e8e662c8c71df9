package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.fenvoro.app.tabbar.TabletToolbarRecyclerView;

/**
 * Watches touches on the tablet tab strip: a press records its x position in the strip's
 * touchOffset; touches are never intercepted, so taps still reach the tabs.
 */
public class ToolbarTouchListener implements RecyclerView.OnItemTouchListener {
    public final TabletToolbarRecyclerView recyclerView;

    public ToolbarTouchListener(TabletToolbarRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only the press is recorded, so touchOffset keeps the x where the gesture began, relative
        // to the strip.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            recyclerView.touchOffset = e.getX();
        }
        // Returning false lets every event go on to the children, so RecyclerView never calls
        // onTouchEvent here.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
