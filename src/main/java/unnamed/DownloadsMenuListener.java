/*
 * Handles the sliding menu's downloads entry: a click logs an analytics event, opens the downloads
 * dialog and then posts a DownloadsEvent on the session's event bus.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.SlidingMenu;

public class DownloadsMenuListener implements View.OnClickListener {
    public final SlidingMenu slidingMenu;
    public final Context context;
    public final ClientSession mainController;

    public DownloadsMenuListener(SlidingMenu slidingMenu, Context context, ClientSession mainController) {
        this.slidingMenu = slidingMenu;
        this.context = context;
        this.mainController = mainController;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("Menu_Download");
        // The incognito flag is read at click time, so the dialog follows the menu's current mode.
        new ChestnutMenuDialog(context, ChestnutMenuDialog.MenuType.DOWNLOADS, slidingMenu.incognito).show();
        mainController.eventBus.post(new DownloadsEvent());
    }
}
