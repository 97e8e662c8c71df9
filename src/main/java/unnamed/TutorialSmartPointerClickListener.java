/*
 * Smart pointer choice in the mouse tutorial: a click logs an analytics event, turns trackpad mode
 * off in the app preferences, then tells the listener a mode was chosen.
 */
package unnamed;

import android.view.View;

public class TutorialSmartPointerClickListener implements View.OnClickListener {
    public final MouseTutorialView tutorialView;

    public TutorialSmartPointerClickListener(MouseTutorialView tutorialView) {
        this.tutorialView = tutorialView;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("Tutorial_Mouse_SmartPointer");
        AppPreferencesHolder.instance.setTrackpadMode(false);
        tutorialView.mListener.onModeChosen();
    }
}
