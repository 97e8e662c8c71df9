package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvoro.puffinAcademy.R;

/**
 * Mouse tutorial page "click": every 1.5 s the finger taps the pad and a mark flashes at the
 * pointer, for as long as the page is shown.
 */
public class MouseTutorialClickPageView extends TutorialStepView {
    public ImageView mFingerView;
    public View mClickMarkView;
    public boolean mAnimating;

    /** Finger down and the mark shown; lifts 200 ms later. */
    public final Runnable mTapRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends here once the page is hidden or taken off its parent. The release step
            // always schedules the next tap, and this check stops it.
            if (!mAnimating || getParent() == null) {
                return;
            }
            mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand_finger_down);
            mClickMarkView.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mReleaseRunnable, 200L);
        }
    };

    /** Finger up and the mark hidden; the next tap comes 1.3 s later. */
    public final Runnable mReleaseRunnable = new Runnable() {
        @Override
        public void run() {
            mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand);
            mClickMarkView.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(mTapRunnable, 1300L);
        }
    };

    public MouseTutorialClickPageView(Context context, TutorialStepListener listener) {
        super(context, listener);
        mFingerView = (ImageView) findViewById(R.id.mouse_tutorial_finger);
        mClickMarkView = findViewById(R.id.mouse_tutorial_click_mark);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_click;
    }

    @Override
    public void setVisible(boolean visible) {
        // Repeated calls with the same state do nothing, so a second loop is never started.
        if (visible == mAnimating) {
            return;
        }
        mAnimating = visible;
        // Drops any pending tap or release, so switching the page on and off quickly leaves at
        // most one loop running.
        mHandler.removeCallbacksAndMessages(null);
        if (visible) {
            mHandler.postDelayed(mTapRunnable, 500L);
        } else {
            mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand);
            mClickMarkView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop is stopped before detaching, so no queued runnable runs against a detached
        // view.
        setVisible(false);
        super.onDetachedFromWindow();
    }
}
