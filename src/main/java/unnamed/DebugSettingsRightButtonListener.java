package unnamed;

import android.view.View;

import com.fenvoro.app.settings.DebugSettingsDialog;

/**
 * The right toolbar button of the debug settings dialog: closes the dialog.
 */
public class DebugSettingsRightButtonListener implements View.OnClickListener {
    public final DebugSettingsDialog dialog;

    public DebugSettingsRightButtonListener(DebugSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismiss, not cancel, so the dialog's cancel listener, if any, is not run.
        dialog.dismiss();
    }
}
