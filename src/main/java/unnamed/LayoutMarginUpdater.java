package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Turns the quick control bar's top margin into a bottom margin inside its parent.
 */
public class LayoutMarginUpdater implements Runnable {
    public final TabLayoutChangeListener owner;

    public LayoutMarginUpdater(TabLayoutChangeListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.bar.getLayoutParams();
        // Example: parent 1000, top margin 700, height 100 gives a bottom margin of 200.
        params.bottomMargin = ((View)owner.bar.getParent()).getHeight() - owner.bar.mTopMargin - owner.bar.getHeight();
        owner.bar.setLayoutParams(params);
    }
}
