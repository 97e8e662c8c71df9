package unnamed;

import android.view.ViewGroup;

/**
 * Brings a quick control bar slid past the left edge back so that its starter shows: the left
 * margin becomes minus the slide width, leaving only the starter on screen.
 */
public class LeftMarginRunnable implements Runnable {
    public final TabLayoutChangeListener owner;

    public LeftMarginRunnable(TabLayoutChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.bar.getLayoutParams();
        // With mSlideWidth 200 the margin becomes -200, shifting the bar 200 px left.
        params.leftMargin = -owner.bar.mSlideWidth;
        // Setting the params again requests a new layout, so the changed margin takes effect.
        owner.bar.setLayoutParams(params);
    }
}
