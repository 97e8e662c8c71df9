/*
 * Settings dialog pinned to the top right, with width from the menu_width dimension and height
 * wrapping its content, hosting a SlidingMenu for the given tab manager. It registers with the
 * ClientSession when built and unregisters in dismiss. A SettingsOpenedEvent received through the
 * session dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.app.settings.SlidingMenu;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.TabManager;

public class SettingsDialog extends Dialog {

    public ClientSession eventBus;

    public SettingsDialog(Context context, TabManager tabManager, MouseHost actionHandler) {
        super(context, R.style.RightDialog);

        eventBus = ClientSession.get(context);
        eventBus.addClient(this);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_puffin_setting, null);

        getWindow().setLayout(LemonUtilities.getPixelSize(R.dimen.menu_width), ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);

        setContentView(view);

        SlidingMenuAdapter slidingMenuAdapter = new SlidingMenuAdapter(context, 0, tabManager, actionHandler);
        SlidingMenu slidingMenu = (SlidingMenu) view.findViewById(R.id.sliding_menu);
        slidingMenu.setAdapter(slidingMenuAdapter);
        // The menu takes its incognito look from the tab manager's private-browsing flag.
        slidingMenu.setIncognito(tabManager.privateBrowsing);
    }

    @Override
    public void dismiss() {
        // Unregistering before closing means no further events reach a dismissed dialog.
        eventBus.removeClient(this);
        super.dismiss();
    }

    @Subscribe
    public void onEvent(SettingsOpenedEvent event) {
        dismiss();
    }
}
