/*
 * On click, logs a settings analytics event, opens a settings menu dialog that carries the sliding
 * menu's incognito flag, and posts a SettingsOpenedEvent on the app's event bus.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.SlidingMenu;

public class SettingsClickListener implements View.OnClickListener {

    public final SlidingMenu slidingMenu;
    public final Context context;
    public final AppContainer app;

    public SettingsClickListener(SlidingMenu slidingMenu, Context context, AppContainer app) {
        this.slidingMenu = slidingMenu;
        this.context = context;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        // The event is logged first, and the bus post comes only after show has returned.
        Analytics.logEvent("Menu_Settings");
        (new ChestnutMenuDialog(context, ChestnutMenuDialog.MenuType.SETTINGS, slidingMenu.incognito)).show();
        app.eventBus.post(new SettingsOpenedEvent());
    }

}
