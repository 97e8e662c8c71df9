package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsSeekBar;
import com.fenvoro.app.alltabs.AllTabsView;

/**
 * The all-tabs zoom-in button: one column mode larger (fewer columns), as
 * {@link AllTabsZoomOutListener} is one smaller.
 */
public class ScaleUpClickListener implements View.OnClickListener {
    public final AllTabsView allTabsView;

    public ScaleUpClickListener(AllTabsView allTabsView) {
        this.allTabsView = allTabsView;
    }

    @Override
    public void onClick(View view) {
        // The ordinal plus one is the next mode; for example, ordinal 1 targets mode 2.
        int targetScale = AppPreferencesHolder.settings.getAllTabsScale().ordinal() + 1;
        // Past the last mode the click does nothing.
        if (targetScale < AllTabsSeekBar.ColumnMode.values().length) {
            Analytics.logEvent("AllTabs_ZoomIn");
            AllTabsSeekBar.ColumnMode nextMode = AllTabsSeekBar.ColumnMode.values()[targetScale];
            // The seek bar moves 33 per mode, so mode 2 sits at progress 66.
            allTabsView.mSeekbarBtn.setProgress(nextMode.ordinal() * 33);
            AppPreferencesHolder.settings.setAllTabsScale(nextMode);
            // Posted after the preference is saved, so listeners reading the setting see the new
            // mode.
            allTabsView.eventBus.eventBus.post(new SeekBarListenerHolder(nextMode));
        }
    }
}
