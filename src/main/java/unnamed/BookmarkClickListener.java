package unnamed;

import android.content.Context;
import android.view.View;

import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.SlidingMenu;

/**
 * The main menu's bookmarks button: opens the bookmarks page of the start-page engine in the menu's
 * incognito mode, then closes the menu.
 */
public class BookmarkClickListener implements View.OnClickListener {
    public final SlidingMenu slidingMenu;
    public final Context context;
    public final ClientSession session;

    public BookmarkClickListener(SlidingMenu slidingMenu, Context context, ClientSession session) {
        this.slidingMenu = slidingMenu;
        this.context = context;
        this.session = session;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("Menu_Bookmark");
        // The dialog opens in the sliding menu's incognito mode as it is at the moment of the tap.
        new ChestnutMenuDialog(context, ChestnutMenuDialog.MenuType.BOOKMARKS, slidingMenu.incognito).show();
        // Tells the session's event bus subscribers that a settings dialog was opened.
        session.eventBus.post(new SettingsOpenedEvent());
    }
}
