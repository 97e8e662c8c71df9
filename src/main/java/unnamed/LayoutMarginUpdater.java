package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Turns the floating view's top position into a bottom margin inside its parent.
 */
public class LayoutMarginUpdater implements Runnable {
    public final FloatingViewListener owner;

    public LayoutMarginUpdater(FloatingViewListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.this$0.getLayoutParams();
        // Example: parent 1000, y 700, height 100 gives a bottom margin of 200.
        params.bottomMargin = ((View)owner.this$0.getParent()).getHeight() - FloatingView.getPositionY(owner.this$0) - FloatingView.getViewHeight(owner.this$0);
        owner.this$0.setLayoutParams(params);
    }
}
