package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Settings of a deck's animations: how long a scroll animation runs and how it eases.
 */
public class DeckModel {
    /**
     * Milliseconds; the same as DeckDragHelper.ANIMATION_DURATION.
     */
    public long animationDuration = 250L;
    public TimeInterpolator animationInterpolator = new DecelerateInterpolator(1.5f);
}
