package com.fenvoro.app.tutorials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

import unnamed.MouseTutorialAnimListener;
import unnamed.TutorialStepView;

/**
 * Mouse tutorial page "move": the pressed finger slides over the pad and the pointer follows,
 * then the finger lifts, rests and slides back, for as long as the page is shown.
 */
public class MouseTutorialMovePageView extends TutorialStepView {
    public ImageView mFingerView;
    public ImageView mCursorView;
    public boolean mAnimating;
    /** True when the next slide goes right, false when it comes back. */
    public boolean mForward = true;
    public AnimatorSet mAnimator;

    public MouseTutorialMovePageView(Context context, TutorialStepListener listener) {
        super(context, listener);
        mFingerView = (ImageView) findViewById(R.id.mouse_tutorial_finger);
        mCursorView = (ImageView) findViewById(R.id.mouse_tutorial_cursor);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_move;
    }

    @Override
    public void setVisible(boolean visible) {
        // Repeated calls with the same state do nothing, so no second AnimatorSet is started.
        if (visible == mAnimating) {
            return;
        }
        mAnimating = visible;
        if (visible) {
            mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand_finger_down);
            // mForward is true here (its initial value, and reset on every hide), so the first
            // slide goes right.
            restartAnimation(this);
        } else {
            // Cancelling ends the animation, whose listener posts the next press: drop it after.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mHandler.removeCallbacksAndMessages(null);
            // Resets the direction to match the views being moved back to 0, so the next showing
            // starts from the left.
            mForward = true;
            mFingerView.setTranslationX(0f);
            mCursorView.setTranslationX(0f);
            mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        setVisible(false);
        super.onDetachedFromWindow();
    }

    /**
     * Slides finger and pointer together one way; when the slide ends the finger lifts and
     * MouseTutorialAnimListener presses it again and slides back. Stops once the page is hidden
     * or out of the pager.
     */
    public static void restartAnimation(final MouseTutorialMovePageView view) {
        // This ends the loop. The listener's next call returns here once the page is hidden or out
        // of the pager.
        if (!view.mAnimating || view.getParent() == null) {
            return;
        }
        float distance = LemonUtilities.dipToPx(120);
        // Forward slides 0 to distance, back slides distance to 0; at density 3 that is 0 to 360
        // px and back.
        float from = view.mForward ? 0f : distance;
        float to = view.mForward ? distance : 0f;
        // Flipped before the start, so the next call runs the other way.
        view.mForward = !view.mForward;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view.mFingerView, "translationX", from, to),
                ObjectAnimator.ofFloat(view.mCursorView, "translationX", from, to));
        // Each slide takes 1000 ms, and the finger and pointer share the timing.
        set.setDuration(1000L);
        // Listeners run in the order they were added: the finger lifts before
        // MouseTutorialAnimListener presses it again.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also follows a cancel, so a hidden page is left with the idle
                // finger.
                view.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand);
            }
        });
        set.addListener(new MouseTutorialAnimListener(view));
        view.mAnimator = set;
        set.start();
    }
}
