/*
 * Animates a CircleProgressView's arc by linear interpolation from the angle it has when this
 * animation is built to a target angle.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a {@link CircleProgressView}'s arc from its current angle to a target angle.
 */
public class CircleAngleAnimation extends Animation {
    public final CircleProgressView circle;
    public final float startAngle;
    public final float endAngle;

    public CircleAngleAnimation(CircleProgressView circle, int endAngle) {
        this.circle = circle;
        // Read once here, so the sweep starts from this angle even if the arc moves before the
        // animation runs.
        this.startAngle = circle.getAngle();
        this.endAngle = endAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Start 90, end 360 and interpolatedTime 0.5 give 225; setAngle also invalidates the view,
        // so each frame redraws.
        circle.setAngle(startAngle + (endAngle - startAngle) * interpolatedTime);
    }
}
