/*
 * Handles a click that steps the all-tabs column mode down by one. It moves the seek bar, saves
 * the new mode in settings and posts the mode on the event bus for other listeners; a click at the
 * lowest mode does nothing.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsSeekBar;
import com.fenvoro.app.alltabs.AllTabsView;

public class AllTabsZoomOutListener implements View.OnClickListener {
    public final AllTabsView allTabsView;

    public AllTabsZoomOutListener(AllTabsView view) {
        this.allTabsView = view;
    }

    @Override
    public void onClick(View view) {
        int targetScale = AppPreferencesHolder.settings.getAllTabsScale().ordinal() - 1;
        // prevent clicking when its value will be out of bound
        if (targetScale >= 0) {
            Analytics.logEvent("AllTabs_ZoomOut");

            AllTabsSeekBar.ColumnMode nextMode = AllTabsSeekBar.ColumnMode.values()[targetScale];
            // The seek bar moves 33 per step: going from ordinal 2 to ordinal 1 sets progress 33.
            allTabsView.mSeekbarBtn.setProgress(nextMode.ordinal() * 33);
            AppPreferencesHolder.settings.setAllTabsScale(nextMode);

            AppContainer container = allTabsView.eventBus;
            SeekBarListenerHolder event = new SeekBarListenerHolder(nextMode);
            container.eventBus.post(event);
        }
    }
}
