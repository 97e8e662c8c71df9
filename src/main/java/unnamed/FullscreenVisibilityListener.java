/*
 * Reacts to system UI visibility changes on a MultiTabActivity. While the page is fullscreen and
 * the new visibility has the fullscreen flag cleared, it clears LAYOUT_FULLSCREEN from the decor
 * view's current flags and leaves all other flags as they were.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.MultiTabActivity;

public class FullscreenVisibilityListener implements
		View.OnSystemUiVisibilityChangeListener {

	public final MultiTabActivity activity;

	public FullscreenVisibilityListener(MultiTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if(MultiTabActivity.accessIsPageFullscreen(activity)) {
			int uiOptions = activity.getWindow().getDecorView()
					.getSystemUiVisibility();

			// Tests the flags the listener was handed, but edits the decor view's current flags,
			// so unrelated bits are preserved.
			if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
				uiOptions = uiOptions & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				activity.getWindow().getDecorView()
						.setSystemUiVisibility(uiOptions);
			}
		}
	}
}
