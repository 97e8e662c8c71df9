package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.OverScroller;

/**
 * Keeps the scroll value of a stack, sets it at once or animates it and
 * clamps it to the bounds of the stack.
 */
@SuppressWarnings("unused")
public class StackScrollController {

	/**
	 * Animator used by {@link #animateTo animated scrolling}.
	 */
	public ObjectAnimator animator;

	/**
	 * Gives the animation duration and interpolator used by animateTo.
	 */
	public DeckModel config;

	/**
	 * Target of the current animation.
	 */
	public float targetScroll;

	/**
	 * Scroller that is stopped by {@link #abortScrolling}.
	 */
	public OverScroller scroller;

	/**
	 * Current scroll value of the stack, not clamped.
	 */
	public float stackScroll;

	/**
	 * The state passed in the constructor. Gives the scroll bounds used in
	 * {@link #clampToBounds} and the stack rectangle used in
	 * {@link #toPixelOffset}.
	 */
	public StackState stackState;

	/**
	 * The listener that is notified of {@link #applyStackScroll stack scroll}
	 * changes.
	 */
	public ScrollListener listener;

	/**
	 * A listener that listens for changes to the {@link #stackScroll scrolling
	 * amount}.
	 */
	public static interface ScrollListener {
		/**
		 * Receive a new scrolling position.
		 * 
		 * @param scroll The new stack scrolling value.
		 */
		void onStackScroll(float scroll);
	}

	public StackScrollController(Context context, DeckModel config, StackState state) {
		super();
		this.config = config;
		scroller = new OverScroller(context);
		stackState = state;
		// Reports the initial scroll of 0 to the listener, which is still null here, so only the
		// field is set.
		applyStackScroll(stackScroll);
	}

	/**
	 * Clamp a value to be within the minimum and maximum scroll of the stack.
	 */
	public float clampToBounds(float value) {
		// If minScroll exceeds maxScroll, the result is always minScroll.
		return Math.max(stackState.minScroll, Math.min(stackState.maxScroll, value));
	}

	/**
	 * Get the distance (as a non-negative quantity) by which a value exceeds
	 * the minimum or maximum scroll boundaries. Returns 0 if within bounds.
	 */
	public float distanceOutOfBounds(float value) {

		if (value < stackState.minScroll) {
			return Math.abs(value - stackState.minScroll);
		} else if (value > stackState.maxScroll) {
			return Math.abs(value - stackState.maxScroll);
		} else {
			return 0f;
		}
	}

	/**
	 * Convert a scroll value to a pixel offset by scaling it with the stack
	 * height.
	 * 
	 * @param fractionalOffset The scroll value.
	 * 
	 * @return The pixel offset, truncated to an int.
	 */
	public int toPixelOffset(float fractionalOffset) {
		// For example 0.5 with a stack height of 300 gives 150; fractions are cut toward zero.
		return (int) (fractionalOffset * stackState.stackRect.height());
	}

	/**
	 * Set the scroll offset for the stack (not clamped, must be bounds-checked
	 * elsewhere) and notify the listener.
	 * 
	 * @param scroll The new scroll value.
	 */
	public void applyStackScroll(float scroll) {
		stackScroll = scroll;
		if (listener != null)
			listener.onStackScroll(stackScroll);
	}

	/**
	 * Make sure the stack is correctly scrolled to within bounds and animate
	 * any mis-scrolling.
	 * 
	 * @return The animator that is animating items into position.
	 */
	public ObjectAnimator settleScroll() {
		float currentScroll = stackScroll;
		float validScroll = clampToBounds(currentScroll);
		// Float.compare is used for exact equality, so any tiny difference still starts an
		// animation.
		if (Float.compare(validScroll, currentScroll) != 0) {
			animateTo(currentScroll, validScroll, null);
		}
		// Returns the previous animator, possibly null or finished, when no animation is needed.
		return animator;
	}

	/**
	 * Ensure that stack scrolling is within defined limits immediately (without
	 * animation).
	 * 
	 * @return {@code true} if the scroll value was changed.
	 */
	public boolean clampScroll() {
		float currentScroll = stackScroll;
		float validScroll = clampToBounds(currentScroll);
		if (Float.compare(validScroll, currentScroll) != 0) {
			applyStackScroll(validScroll);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check if the stack is currently out of bounds.
	 * 
	 * @return {@code true} if out of bounds.
	 */
	public boolean isOutOfBounds() {
		float scroll = stackScroll;
		float distance = distanceOutOfBounds(scroll);
		// Any non-zero distance counts as out of bounds, however small.
		return Float.compare(distance, 0f) != 0;
	}

	/**
	 * If the stack is actively scrolling, stop the scrolling action.
	 */
	public void abortScrolling() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
	}

	/**
	 * Animate the stack to a new scroll value.
	 */
	public void animateTo(float currentScroll,
			float destinationScroll,
			final Runnable onCompleteListener) {

		// A running animation first jumps to its target.
		if (animator != null && animator.isRunning()) {
			// Jumping to the old target first keeps the new animation from starting at a
			// mid-flight value.
			applyStackScroll(targetScroll);
			// A zero-length scroll moves the scroller to the pixel of the old target;
			// abortScrolling below then finishes it there.
			scroller.startScroll(0, toPixelOffset(targetScroll), 0, 0, 0);
		}

		abortScrolling();

		// Cancel the previous animator that we might have been using.
		ViewTransformUtils.cancelAnimator(animator);

		// Set before the animator starts so an interrupting call can jump to this target.
		targetScroll = destinationScroll;

		// The animator sets the value through a "stackScroll" property setter, found by reflection
		// on this object.
		animator = ObjectAnimator.ofFloat(this,
				"stackScroll",
				currentScroll,
				destinationScroll);
		animator.setDuration(config.animationDuration);
		animator.setInterpolator(config.animationInterpolator);

		animator.addUpdateListener(new StackScrollUpdateListener(this));
		animator.addListener(new EndActionListener(this, onCompleteListener));
		animator.start();
	}
}
