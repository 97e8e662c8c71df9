/*
 * Animator listener that moves a view along a path. On each frame it turns the animation's
 * fraction into a distance along the path's length and places the view's x and y at that point.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;

public final class PathAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final Path path;
    public final View target;

    public float[] position;

    public PathAnimationListener(Path path, View target) {
        this.path = path;
        this.target = target;
        this.position = new float[2];
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        // The path is measured again on every frame. For example, fraction 0.25 on a 200-pixel
        // open path puts the view at the point 50 pixels along it.
        PathMeasure measure = new PathMeasure(this.path, false);
        measure.getPosTan(measure.getLength() * value, this.position, null);
        this.target.setX(this.position[0]);
        this.target.setY(this.position[1]);
    }
}
