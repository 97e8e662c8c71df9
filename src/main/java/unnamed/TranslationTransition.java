/*
 * Position transition that shifts a view by a fixed pixel delta. The first frame only records the
 * view's current translation. Each later frame sets the translation to that start plus the delta
 * scaled by the interpolated time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TranslationTransition extends PositionTransition {

    public float startX;
    public float startY;
    public int deltaX;
    public int deltaY;

    public TranslationTransition(Context context, int id, int x, int y) {
        viewId = id;
        deltaX = x;
        deltaY = y;
        // NaN marks the start translation as not yet recorded.
        startX = Float.NaN;
        startY = Float.NaN;
    }

    @Override
    public void applyTransition(View view, float interpolatedTime) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        // The first call only records the starting translation
        if (Float.isNaN(startX)) {
            startX = view.getTranslationX();
            startY = view.getTranslationY();
            return;
        }

        // The scaled delta is truncated to whole pixels before the start is added. For example,
        // deltaX 50 at time 0.33 moves the view 16 pixels.
        view.setTranslationX((int)(deltaX * interpolatedTime) + startX);
        view.setTranslationY((int)(deltaY * interpolatedTime) + startY);

        view.requestLayout();
    }
}
