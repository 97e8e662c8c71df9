/*
 * When a tutorial drag animation ends, this resets the finger and cursor images to their resting
 * drawables. It restarts the animation if the page wants repeats and is still attached to a
 * parent; otherwise it clears the page's animating flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.MouseTutorialDragPageView;
import com.fenvoro.puffinAcademy.R;

public class MouseTutorialAnimatorListener extends AnimatorListenerAdapter {
    public final MouseTutorialDragPageView pageView;

    public MouseTutorialAnimatorListener(MouseTutorialDragPageView dragPageView) {
        pageView = dragPageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        pageView.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand);
        pageView.mCursorView.setImageResource(R.drawable.image_mouse_tutorial_cursor);
        // A detached page stops looping even when repeat is set, so the animation does not keep
        // running for a view that is no longer shown.
        if (pageView.mRepeat && pageView.getParent() != null) {
            MouseTutorialDragPageView.startDragAnimation(pageView);
        } else {
            MouseTutorialDragPageView.setAnimating(pageView, false);
        }
    }
}
