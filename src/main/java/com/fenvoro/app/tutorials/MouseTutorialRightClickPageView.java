package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvoro.puffinAcademy.R;

import unnamed.ProgressUpdater;
import unnamed.TutorialClickRunnable;
import unnamed.TutorialStepView;

/**
 * Mouse tutorial page "right click": the finger holds while the bar fills (ProgressUpdater), then
 * the context menu opens (MouseTutorialRunnable); after a pause TutorialClickRunnable starts the
 * next round, for as long as the page is shown.
 */
public class MouseTutorialRightClickPageView extends TutorialStepView {
    public ImageView mFingerView;
    public ProgressBar mProgressBar;
    public View mMenuView;
    public boolean mAnimating;
    public int mProgress;
    public final Runnable mProgressUpdater = new ProgressUpdater(this);

    public MouseTutorialRightClickPageView(Context context, TutorialStepListener listener) {
        super(context, listener);
        mFingerView = (ImageView) findViewById(R.id.mouse_tutorial_finger);
        mProgressBar = (ProgressBar) findViewById(R.id.mouse_tutorial_progress);
        mMenuView = findViewById(R.id.mouse_tutorial_menu);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_right_click;
    }

    @Override
    public void setVisible(boolean visible) {
        // Repeated calls with the same state do nothing, so progress updates are never queued
        // twice.
        if (visible == mAnimating) {
            return;
        }
        if (visible) {
            mAnimating = true;
            continueAnimation(this);
        } else {
            // Drops the queued progress updates and the pending next round, so nothing redraws the
            // page once it has stopped.
            mHandler.removeCallbacksAndMessages(null);
            // false, so a later setVisible(true) gets past the same-state check and starts again.
            finishAnimation(this, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the handler posts before the view leaves the window.
        setVisible(false);
        super.onDetachedFromWindow();
    }

    public static int getProgress(MouseTutorialRightClickPageView view) {
        return view.mProgress;
    }

    public static void setProgress(MouseTutorialRightClickPageView view, int progress) {
        view.mProgress = progress;
    }

    public static Runnable getProgressUpdater(MouseTutorialRightClickPageView view) {
        return view.mProgressUpdater;
    }

    /** One round: the menu closes, the finger presses and the bar starts filling from 0. */
    public static void continueAnimation(MouseTutorialRightClickPageView view) {
        view.mMenuView.setVisibility(View.INVISIBLE);
        view.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand_finger_down);
        // The counter read through getProgress and the bar both restart from 0. A reset of only
        // the bar would leave the counter ahead of it.
        view.mProgress = 0;
        view.mProgressBar.setProgress(0);
        view.mHandler.post(view.mProgressUpdater);
    }

    /** The hold is complete: the finger lifts and the context menu opens for 1.5 s. */
    public static void startRightClickAnimation(MouseTutorialRightClickPageView view) {
        view.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand);
        view.mMenuView.setVisibility(View.VISIBLE);
        // The menu stays open for 1500 ms before the next round starts.
        view.mHandler.postDelayed(new TutorialClickRunnable(view), 1500L);
    }

    /** Puts the page back at rest (menu closed, bar empty, finger up) and records animating. */
    public static void finishAnimation(MouseTutorialRightClickPageView view, boolean animating) {
        // With true, the page is reset but still counts as running.
        view.mAnimating = animating;
        view.mMenuView.setVisibility(View.INVISIBLE);
        view.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand);
        view.mProgress = 0;
        view.mProgressBar.setProgress(0);
    }
}
