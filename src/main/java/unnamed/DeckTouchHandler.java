/*
 * Holds the touch-tracking state for a deck view. It reads the system touch slop and fling
 * thresholds and builds a drag helper with itself as the callback. It shifts events into stack
 * space by the current scroll and hit-tests children from topmost down. It also turns pointer
 * scroll-wheel events into deck calls and turns clipping and touch off on a child while it is
 * dragged, restoring them afterwards. The velocity tracker is obtained lazily and must be released
 * with recycleVelocityTracker.
 */
package unnamed;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;

/**
 * Handles touch events for a Deck.
 */
public class DeckTouchHandler implements DeckDragHelper.Callback2 {
    /**
     * Sentinel meaning no pointer is being tracked; mActivePointerId starts at this value.
     */
    public static int INVALID_POINTER_ID = -1;

    public StackScrollController mLayoutAlgorithm;
    public DeckModel mDeckModel;
    public DeckDragHelper mDragHelper;

    /**
     * The Deck we're tracking touch events on.
     */
    public DeckView mDeckView;

    public int mActivePointerId = INVALID_POINTER_ID;
    public float mVelocity;
    public int mInitialMotionX;
    public int mLastMotionX;

    public int mLastMotionY;
    public boolean mIsHandlingTouch;
    public boolean mIsBeingDragged;
    public VelocityTracker mVelocityTracker;
    public float mInitialPosition;
    public float mLastPosition;

    public int mMinimumFlingVelocity;
    public int mMaximumFlingVelocity;
    public int mTouchSlop;
    public float mPagingTouchSlop;

    public DeckTouchHandler(Context context, DeckView deckView, DeckModel m, StackScrollController algorithm) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);

        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
        mPagingTouchSlop = configuration.getScaledPagingTouchSlop();

        mDeckView = deckView;
        mLayoutAlgorithm = algorithm;
        mDeckModel = m;

        final float density = context.getResources().getDisplayMetrics().density;
        mDragHelper = new DeckDragHelper(0,
                this, density, mPagingTouchSlop);
        // Overrides the helper's drag ratio to 1 after construction.
        mDragHelper.mDragRatio = 1f;
    }

    public void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * obtainNoHistory copies only the current sample, and the caller owns the returned event. Only
     * y is shifted, by the pixel offset of the current stackScroll.
     */
    public MotionEvent toStackSpaceEvent(MotionEvent ev) {
        MotionEvent cev = MotionEvent.obtainNoHistory(ev);
        // Offset the motion event by the current stack scroll
        cev.offsetLocation(0, mLayoutAlgorithm.toPixelOffset(mLayoutAlgorithm.stackScroll));
        return cev;
    }

    /**
     * Returns the view at the specified coordinates
     */
    public View findChildViewAt(MotionEvent ev) {
        // Coordinates are truncated to ints before hit-testing.
        float x = ev.getX();
        float y = ev.getY();
        return findChildAt((int) x, (int) y);
    }

    public DeckChildView findChildAt(int x, int y) {
        // Walks from the last child to the first, so the child drawn on top wins when views
        // overlap. Invisible children are skipped, and null is returned when no child matches.
        for (int i = mDeckView.getChildCount() - 1; i >= 0; --i) {
            final DeckChildView dcv = (DeckChildView) mDeckView.getChildAt(i);

            if (dcv.getVisibility() != View.VISIBLE)
                continue;


            if (mDeckView.a(x, y, dcv)) {
                return dcv;
            }
        }

        return null;
    }

    public boolean onGenericMotionEvent(MotionEvent ev) {
        // Only events from pointer-class sources are handled; anything else returns false.
        if ((ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) == InputDevice.SOURCE_CLASS_POINTER) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_SCROLL: {
                    // Process the scroll wheel movement.
                    final float vscroll = ev.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    // Positive vertical scroll calls g with true, while zero and negative both
                    // take the else branch and call g with false; both calls are gated on lj().
                    if (vscroll > 0) {
                        if (mDeckView.lj()) {
                            mDeckView.g(true, false);
                        }

                    } else {
                        if (mDeckView.lj()) {
                            mDeckView.g(false, false);
                        }
                    }
                    // Every scroll event from a pointer is consumed, even when lj() returned false
                    // and nothing was done.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike resetVelocityTracker, this keeps any samples already recorded.
     */
    public void ensureVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    public void onBeginDrag(View capturedChild) {
        DeckChildView cv = (DeckChildView) capturedChild;

        // Disable clipping with the stack while dragging
        cv.setClipViewInStack(false);
        // Disable touch on the child and disallow parent interception
        cv.setTouchEnabled(false);
        // Stops an enclosing scrolling parent from intercepting the rest of the gesture while the
        // child is being dragged.
        final ViewParent parent = mDeckView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public void resetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    public void onDragEnd(View releasedChild) {
        DeckChildView cv = (DeckChildView) releasedChild;

        // Re-enable clipping with the stack
        cv.setClipViewInStack(true);

        // Re-enable touch events on this view
        cv.setTouchEnabled(true);

        // After restoring the flags, a drag end also notifies the deck view; a snap-back below
        // only restores the flags.
        mDeckView.a(cv, false);
    }

    public void onSnapBackEnd(View snappedChild) {
        DeckChildView cv = (DeckChildView) snappedChild;
        // Re-enable clipping with the stack
        cv.setClipViewInStack(true);
        // Re-enable touch events on this view
        cv.setTouchEnabled(true);
    }

    /**
     * Every child may be dismissed.
     */
    @Override
    public boolean canDismissChild(View dismissChild) {
        return true;
    }

    public void onChildDismissed(View dismissedChild, float velocity) {
    }

    public void onSnapBackFinished(View snapBackChild) {
    }
}
