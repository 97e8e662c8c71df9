package unnamed;

import android.view.View;

public class TrackpadTutorialClickListener implements View.OnClickListener {

    public final MouseTutorialView this$0;

    public TrackpadTutorialClickListener(MouseTutorialView mousetutorialview) {
        this$0 = mousetutorialview;
    }

    /**
     * Trackpad mode is saved before the tutorial listener is told the tutorial is done.
     */
    @Override
    public void onClick(View view) {
        Analytics.logEvent("Tutorial_Mouse_Trackpad");
        AppPreferencesHolder.settings.setTrackpadMode(true);
        this$0.mListener.onTutorialDone();
    }
}
