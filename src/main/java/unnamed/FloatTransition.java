package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Fades a view while its page scrolls: the alpha moves from its value when the transition starts
 * by deltaAlpha (e.g. 1 fades in from 0, -1 fades out from 1).
 */
public class FloatTransition extends PositionTransition {
    public final float deltaAlpha;
    /**
     * NaN means not started; the first applyTransition captures the view's current alpha.
     */
    public float startAlpha = Float.NaN;

    public FloatTransition(Context context, int page, int deltaAlpha) {
        viewId = page;
        this.deltaAlpha = deltaAlpha;
    }

    @Override
    public void applyTransition(View view, float interpolatedTime) {
        if (Float.isNaN(startAlpha)) {
            startAlpha = view.getAlpha();
        }
        // Clamped to 0..1: startAlpha 0.5 with deltaAlpha 1 reaches 1 at time 0.5 and stays there.
        view.setAlpha(Math.max(0f, Math.min(1f, startAlpha + deltaAlpha * interpolatedTime)));
    }
}
