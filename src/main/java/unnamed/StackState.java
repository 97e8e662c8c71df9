package unnamed;

import android.graphics.Rect;

/**
 * Geometry of a card stack: its rectangle and the range its scroll value may take.
 */
public class StackState {
    /**
     * The rectangle is final, so it is updated in place rather than replaced.
     */
    public final Rect stackRect = new Rect();
    public float minScroll;
    public float maxScroll;
}
