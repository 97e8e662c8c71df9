package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Touch feedback: a translucent circle drawn where the page was tapped; it grows and fades, then
 * removes itself from its parent.
 */
public class BubbleView extends View {
    public static final int RADIUS_DP = 24;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int radius;
    public boolean dismissed;

    public BubbleView(Context context) {
        super(context);
        // 24 dp in pixels, e.g. 48 px at density 2.0.
        radius = (int) (RADIUS_DP * context.getResources().getDisplayMetrics().density);
        // Alpha 0x55 makes the circle translucent.
        paint.setColor(0x550F87FF);
    }

    public int getRadius() {
        return radius;
    }

    /** Grows and fades the bubble over 300 ms and dismisses it at the end. */
    public void start() {
        AnimationSet set = new AnimationSet(true);
        // Scales from half size about the view's centre, so the bubble grows in place.
        set.addAnimation(new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(300);
        // The listener dismisses the bubble when the animation ends.
        set.setAnimationListener(new DismissOnAnimationEndListener(this));
        startAnimation(set);
    }

    /**
     * Removes the bubble from its parent after the current pass, so a caller walking the parent's
     * children is not disturbed.
     */
    public void dismiss() {
        // A second call posts no second removal.
        if (dismissed) {
            return;
        }
        dismissed = true;
        post(new Runnable() {
            @Override
            public void run() {
                // The parent may already be gone when the posted task runs.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(BubbleView.this);
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn at the view's centre with a fixed radius. The view must be at least 2 * radius
        // wide and high to show the whole circle.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
