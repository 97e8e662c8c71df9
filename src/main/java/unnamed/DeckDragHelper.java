package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Swipe-to-dismiss of deck cards: moves a dragged card sideways, fading it, then either slides it
 * out (dismiss) or back (snap back) and tells its callback.
 */
public class DeckDragHelper {
    /**
     * Values of mSwipeDirection; any value other than X moves cards along Y.
     */
    public static final int X = 0;
    public static final int Y = 1;
    /** Slide duration in ms. */
    public static final int ANIMATION_DURATION = 250;

    /** A callback that is told about the drag and may refuse to dismiss a card. */
    public interface Callback2 extends DeckDragCallback, DeckDragController {
        boolean canDismissChild(View child);
    }

    public final int mSwipeDirection;
    public final Callback2 mCallback;
    public final float mDensityScale;
    public final float mPagingTouchSlop;
    /** How far a card moves per pixel dragged. */
    public float mDragRatio = 1f;

    public DeckDragHelper(int swipeDirection, Callback2 callback, float densityScale, float pagingTouchSlop) {
        mSwipeDirection = swipeDirection;
        mCallback = callback;
        mDensityScale = densityScale;
        mPagingTouchSlop = pagingTouchSlop;
    }

    /** Moves a card by a drag distance, fading it the further it is from its place. */
    public void dragChild(View view, float delta) {
        // With mDragRatio 1 the card follows the finger pixel for pixel.
        float translation = delta * mDragRatio;
        setTranslation(view, translation);
        // Only cards that may be dismissed fade; the rest move at their current opacity.
        if (mCallback.canDismissChild(view)) {
            view.setAlpha(alphaFor(view, translation));
        }
    }

    /** Slides a card out in the direction of the velocity (or of its position), then ends the drag. */
    public void dismissChild(View view, float velocity) {
        float size = mSwipeDirection == X ? view.getMeasuredWidth() : view.getMeasuredHeight();
        float current = mSwipeDirection == X ? view.getTranslationX() : view.getTranslationY();
        // The sign of the velocity picks the side; at zero velocity the card leaves on the side it
        // is already on.
        boolean negative = velocity < 0 || (velocity == 0 && current < 0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, mSwipeDirection == X ? "translationX" : "translationY",
                negative ? -size : size);
        animator.setDuration(ANIMATION_DURATION);
        // Whether the card may be dismissed is read when the slide starts, not when it ends.
        animator.addListener(new ViewFadeListener(this, view, mCallback.canDismissChild(view)));
        // Opacity follows the translation on every frame of the slide.
        animator.addUpdateListener(animation -> view.setAlpha(alphaFor(view,
                mSwipeDirection == X ? view.getTranslationX() : view.getTranslationY())));
        animator.start();
    }

    /** Slides a card back into place, then reports the snap back. */
    public void snapChild(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, mSwipeDirection == X ? "translationX" : "translationY", 0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new FadeEndListener(this, mCallback.canDismissChild(view), view));
        animator.start();
    }

    public void setTranslation(View view, float translation) {
        if (mSwipeDirection == X) {
            view.setTranslationX(translation);
        } else {
            view.setTranslationY(translation);
        }
    }

    public float alphaFor(View view, float translation) {
        float size = mSwipeDirection == X ? view.getMeasuredWidth() : view.getMeasuredHeight();
        // An unmeasured view has size 0; it stays opaque instead of dividing by zero.
        if (size <= 0) {
            return 1f;
        }
        // Fully faded at 60% of the size: with width 500, alpha is 0.5 at 150 px and 0 from 300
        // px.
        return Math.max(0f, Math.min(1f, 1f - Math.abs(translation) / (size * 0.6f)));
    }
}
