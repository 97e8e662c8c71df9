package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsView;

/**
 * The all-tabs incognito button: switches to the incognito window, or back to the normal one from
 * incognito.
 */
public class IncognitoTabClickListener implements View.OnClickListener {
    public final AllTabsView allTabsView;
    public final boolean isIncognito;

    public IncognitoTabClickListener(AllTabsView allTabsView, boolean isIncognito) {
        this.allTabsView = allTabsView;
        this.isIncognito = isIncognito;
    }

    @Override
    public void onClick(View view) {
        // isIncognito is the current window, so the event and target name the other one.
        Analytics.logEvent(isIncognito ? "AllTabs_Normal" : "AllTabs_Incognito");
        allTabsView.startMatchingActivity(isIncognito ? "NormalActivity" : "IncognitoActivity");
    }
}
