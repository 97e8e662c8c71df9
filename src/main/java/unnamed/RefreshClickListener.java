package unnamed;

import android.view.View;

import com.fenvoro.app.view.PhoneWebPageToolbar;
import com.fenvoro.tab.Tab;

/**
 * The phone toolbar's reload button in the address field: reloads the current tab.
 */
public class RefreshClickListener implements View.OnClickListener {
    public final PhoneWebPageToolbar toolbar;

    public RefreshClickListener(PhoneWebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("TopBar_Reload");
        Tab tab = QueryUtils.getCurrentTab(toolbar.tabManagerRef);
        if (tab != null) {
            tab.reload();
        }
    }
}
