/*
 * On click, logs a top-bar URL analytics event and then posts a UrlBarEvent on the event bus of
 * the AppContainer looked up from the toolbar's context.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.view.PhoneWebPageToolbar;

public class UrlBarClickListener implements View.OnClickListener {

    public final PhoneWebPageToolbar toolbar;

    public UrlBarClickListener(PhoneWebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("TopBar_Url");
        // The container is looked up again on every click rather than kept in a field.
        AppContainer.get(toolbar.getContext()).eventBus.post(new UrlBarEvent());
    }

}
