package unnamed;

import android.view.View;

import com.fenvoro.app.MultiTabActivity;

/**
 * Tells the activity when its main view changes height (for example when the keyboard opens).
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MultiTabActivity activity;

    public LayoutChangeListener(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Height change, negative when shrinking: from 800 to 500 tall gives dy = -300.
        int dy = (bottom - top) - (oldBottom - oldTop);
        // Moves and width-only changes give dy 0 and are ignored.
        if (dy != 0) {
            activity.updateHeight(dy, top);
        }
    }
}
