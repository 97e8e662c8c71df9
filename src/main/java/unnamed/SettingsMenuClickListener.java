/*
 * Counts clicks on a SlidingMenu in the menu's own clickCount field and calls
 * QueryUtils.handleRepeatedClicks on every seventh click.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.settings.SlidingMenu;

public class SettingsMenuClickListener implements View.OnClickListener {

	public final SlidingMenu menu;

	public SettingsMenuClickListener(SlidingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View view) {
		menu.clickCount++;
		if (menu.clickCount >= 7) {
			// Resetting first means a further seven clicks are needed: the count goes 6 to 7,
			// triggers, and drops back to 0.
			menu.clickCount = 0;
			QueryUtils.handleRepeatedClicks(menu.getContext());
		}
	}
}
