/*
 * Handles choosing the trackpad in the mouse tutorial: a click logs the Tutorial_Mouse_Trackpad
 * event, turns trackpad mode on in settings and tells the tutorial's listener it is done.
 */
package unnamed;

import android.view.View;

public class TrackpadTutorialClickListener implements View.OnClickListener {

    public final MouseTutorialView tutorialView;

    public TrackpadTutorialClickListener(MouseTutorialView mousetutorialview) {
        tutorialView = mousetutorialview;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("Tutorial_Mouse_Trackpad");
        AppPreferencesHolder.settings.setTrackpadMode(true);
        tutorialView.mListener.onTutorialDone();
    }
}
