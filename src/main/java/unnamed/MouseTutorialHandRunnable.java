/*
 * Runnable that switches the tutorial hand image to the finger-down drawable and then restarts the
 * move-page animation on the listener's page view.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;
import com.fenvoro.puffinAcademy.R;

public class MouseTutorialHandRunnable implements Runnable {
    public final MouseTutorialAnimListener handler;

    public MouseTutorialHandRunnable(MouseTutorialAnimListener handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.pageView.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand_finger_down);
        MouseTutorialMovePageView.restartAnimation(handler.pageView);
    }
}
