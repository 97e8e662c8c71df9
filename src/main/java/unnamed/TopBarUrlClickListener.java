/*
 * On click, logs a TopBar_Url analytics event and posts a UrlBarEvent to the session event bus for
 * the view's context.
 */
package unnamed;

import android.view.View;

public class TopBarUrlClickListener implements View.OnClickListener {
    public TopBarUrlClickListener(TabBarHolder holder) {
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("TopBar_Url");
        ClientSession.get(view.getContext()).eventBus.post(new UrlBarEvent());
    }
}
