/*
 * When an animation on the mouse tutorial page ends, it schedules a MouseTutorialHandRunnable on
 * the page's handler to run 500 ms later. The runnable is given this listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;

public class MouseTutorialAnimListener extends AnimatorListenerAdapter {
	public final MouseTutorialMovePageView pageView;

	public MouseTutorialAnimListener(MouseTutorialMovePageView pageView) {
		this.pageView = pageView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		pageView.mHandler.postDelayed(new MouseTutorialHandRunnable(this), 500L);
	}
}
