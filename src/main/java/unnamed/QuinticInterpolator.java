/*
 * Ease-out curve (t-1)^5+1: 0 maps to 0, 0.5 to 0.96875, and 1 to 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float f) {
        f -= 1.0f;
        return f * f * f * f * f + 1.0f;
    }
}
