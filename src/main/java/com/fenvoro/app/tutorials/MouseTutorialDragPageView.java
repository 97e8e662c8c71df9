/*
 * Plays a looping drag demo on one tutorial page. The pager calls setVisible to turn the loop on
 * or off. startDragAnimation builds three animators with identical timing and hangs
 * MouseTutorialAnimatorListener on the finger's animator. The static accessors and reset helpers
 * let that listener and MouseTutorialCancelRunnable read and change the view's state. mAnimating
 * keeps a second round from starting over a running one.
 */
package com.fenvoro.app.tutorials;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

import unnamed.MouseTutorialAnimatorListener;
import unnamed.MouseTutorialCancelRunnable;
import unnamed.TutorialStepView;

/**
 * Mouse tutorial page "drag": the finger presses and holds, the pointer turns into the drag
 * pointer, then finger, pointer and the held item slide together. Repeats while the page is shown.
 */
public class MouseTutorialDragPageView extends TutorialStepView {
    public ImageView mFingerView;
    public ImageView mCursorView;
    public View mItemView;
    /** Whether a finished drag starts again. */
    public boolean mRepeat;
    /**
     * Set true when a round starts; while it is true, setVisible(true) does not start another
     * round over the running one.
     */
    public boolean mAnimating;
    /**
     * The three animators of the current round, which are null again after resetAnimations.
     */
    public Animator mFingerAnimator;
    public Animator mCursorAnimator;
    public Animator mItemAnimator;

    public MouseTutorialDragPageView(Context context, TutorialStepListener listener) {
        super(context, listener);
        mFingerView = (ImageView) findViewById(R.id.mouse_tutorial_finger);
        mCursorView = (ImageView) findViewById(R.id.mouse_tutorial_cursor);
        mItemView = findViewById(R.id.mouse_tutorial_drag_item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_drag;
    }

    @Override
    public void setVisible(boolean visible) {
        mRepeat = visible;
        if (visible) {
            if (!mAnimating) {
                startDragAnimation(this);
            }
        } else {
            // Hiding only posts the cancel to the handler, so it runs after the work already
            // queued there.
            mHandler.post(new MouseTutorialCancelRunnable(this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mRepeat = false;
        // Here the cancel runs at once instead of being posted, with repeating already turned off.
        new MouseTutorialCancelRunnable(this).run();
        super.onDetachedFromWindow();
    }

    /**
     * One drag: after a 500 ms hold the three views slide right together for 1200 ms;
     * MouseTutorialAnimatorListener, on the finger's animator, restores the images and repeats.
     */
    public static void startDragAnimation(MouseTutorialDragPageView view) {
        setAnimating(view, true);
        // Translations go back to 0 first, so a round starts from the rest position wherever a
        // cancelled round stopped.
        resetPositions(view);
        view.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand_finger_down);
        view.mCursorView.setImageResource(R.drawable.icon_cursor_drag);
        // All three views share this pixel distance, so they stay lined up while sliding.
        float distance = LemonUtilities.dipToPx(120);
        view.mFingerAnimator = ObjectAnimator.ofFloat(view.mFingerView, "translationX", 0f, distance);
        view.mCursorAnimator = ObjectAnimator.ofFloat(view.mCursorView, "translationX", 0f, distance);
        view.mItemAnimator = ObjectAnimator.ofFloat(view.mItemView, "translationX", 0f, distance);
        // Each animator has the same delay and duration: each starts sliding at 500 ms and stops
        // at 1700 ms, so the finger's end marks the end of the whole round.
        for (Animator animator : new Animator[] {view.mFingerAnimator, view.mCursorAnimator, view.mItemAnimator}) {
            animator.setStartDelay(500L);
            animator.setDuration(1200L);
        }
        // Only the finger's animator gets the listener, so each round produces one callback.
        view.mFingerAnimator.addListener(new MouseTutorialAnimatorListener(view));
        view.mFingerAnimator.start();
        view.mCursorAnimator.start();
        view.mItemAnimator.start();
    }

    public static void setAnimating(MouseTutorialDragPageView view, boolean animating) {
        view.mAnimating = animating;
    }

    /**
     * These accessors return null before the first round and after resetAnimations.
     */
    public static Animator getFirstAnimator(MouseTutorialDragPageView view) {
        return view.mFingerAnimator;
    }

    public static Animator getSecondAnimator(MouseTutorialDragPageView view) {
        return view.mCursorAnimator;
    }

    public static Animator getThirdAnimator(MouseTutorialDragPageView view) {
        return view.mItemAnimator;
    }

    /** Puts the views back at the start with the idle finger and pointer images. */
    public static void resetAnimations(MouseTutorialDragPageView view) {
        view.mFingerAnimator = null;
        view.mCursorAnimator = null;
        view.mItemAnimator = null;
        resetPositions(view);
        view.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand);
        view.mCursorView.setImageResource(R.drawable.image_mouse_tutorial_cursor);
    }

    /**
     * Only translation is reset here; the images are left to the caller.
     */
    private static void resetPositions(MouseTutorialDragPageView view) {
        view.mFingerView.setTranslationX(0f);
        view.mCursorView.setTranslationX(0f);
        view.mItemView.setTranslationX(0f);
    }
}
