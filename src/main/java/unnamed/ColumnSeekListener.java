package unnamed;

import android.widget.SeekBar;

import com.fenvoro.app.alltabs.AllTabsSeekBar;

/**
 * Zoom seek bar of the all-tabs screen: on release snaps to the nearest column mode (33 steps
 * apart), stores it and announces it with a {@link SeekBarListenerHolder}.
 */
public class ColumnSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AllTabsSeekBar seekBar;

    public ColumnSeekListener(AllTabsSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // While dragging, only the index is tracked. Unlike on release, it is not clamped to the
        // modes here.
        seekBar.columnIndex = Math.round(progress / 33f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        AllTabsSeekBar.ColumnMode[] modes = AllTabsSeekBar.ColumnMode.values();
        // Progress 70 gives 70/33 ≈ 2.12, which rounds to index 2. The index is then clamped to
        // the modes there are.
        int index = Math.max(0, Math.min(modes.length - 1, Math.round(bar.getProgress() / 33f)));
        seekBar.columnIndex = index;
        // Snaps the thumb to the exact step of the mode, e.g. 66 for index 2.
        bar.setProgress(index * 33);
        AllTabsSeekBar.ColumnMode mode = modes[index];
        Analytics.logEvent("AllTabs_Seek");
        AppPreferencesHolder.settings.setAllTabsScale(mode);
        ClientSession.get(bar.getContext()).eventBus.post(new SeekBarListenerHolder(mode));
    }
}
