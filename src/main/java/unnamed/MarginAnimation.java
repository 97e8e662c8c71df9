/*
 * Moves a view by rewriting only its left margin on each animation frame.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view (the quick control bar) by animating its left margin from startMargin to endMargin.
 */
public class MarginAnimation extends Animation {
    public final int endMargin;
    public final View view;

    public final int startMargin;

    public MarginAnimation(View view, int startMargin, int endMargin) {
        this.view = view;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Throws ClassCastException unless the view's layout params are MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        // The cast truncates toward zero: start 0, end 25 and time 0.5 give 0 + (int) 12.5 = 12.
        params.leftMargin = this.startMargin + ((int) (((float) (this.endMargin - this.startMargin)) * interpolatedTime));
        this.view.setLayoutParams(params);
    }
}
