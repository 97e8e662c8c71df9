package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;

public class TutorialDismissListener implements DialogInterface.OnDismissListener {
    public final PuffinLifecycleHandler lifecycleHandler;

    public TutorialDismissListener(PuffinLifecycleHandler lifecycleHandler) {
        this.lifecycleHandler = lifecycleHandler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the pending flag and drops the stored listener so this dismissal is not handled
        // twice.
        PuffinLifecycleHandler.getPivotState(this.lifecycleHandler).tutorialPending = false;
        PuffinLifecycleHandler.getPivotState(this.lifecycleHandler).welcomeDismissListener = null;

        // Every open MultiTabActivity hides its own welcome view; other activity types are
        // skipped.
        for (PuffinActivity activity : this.lifecycleHandler.puffinActivities) {
            if (activity instanceof MultiTabActivity) {
                ((MultiTabActivity) activity).dismissWelcome();
            }
        }

        AppPreferences settings = AppPreferencesHolder.settings;
        // Persisting false keeps the welcome tutorial from showing again on later launches.
        settings.editor.putBoolean("welcome_tutorial", false);
        settings.editor.apply();
        PuffinLifecycleHandler.markSetupStepFor(this.lifecycleHandler, 0);
    }
}
