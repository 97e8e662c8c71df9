package unnamed;

import android.view.View;

/**
 * A change of a view tied to one pager page: applied while the pager scrolls from page
 * {@link #viewId} toward the next, with the scroll offset (0..1) as the time.
 */
public abstract class PositionTransition {
    /** The page whose scroll drives this transition. */
    public int viewId;

    /**
     * interpolatedTime is the pager's scroll offset: 0 at page viewId, approaching 1 at the next
     * page.
     */
    public abstract void applyTransition(View view, float interpolatedTime);
}
