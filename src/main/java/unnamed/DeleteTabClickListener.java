/*
 * Shows an OK/Cancel dialog when the button is tapped. Only OK closes tabs, through the TabManager
 * reached from the all-tabs view. Cancel just dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.TabManager;

/**
 * The all-tabs delete button: after confirmation closes every tab, last first (closing the last
 * tab opens a fresh one).
 */
public class DeleteTabClickListener implements View.OnClickListener {
    public final AllTabsView allTabsView;

    public DeleteTabClickListener(AllTabsView allTabsView) {
        this.allTabsView = allTabsView;
    }

    @Override
    public void onClick(View view) {
        // This is logged when the button is tapped, before the user confirms, so cancelled
        // attempts are counted too.
        Analytics.logEvent("AllTabs_DeleteAll");
        new AlertDialog.Builder(allTabsView.getContext())
                .setMessage(R.string.remove_all_tabs_confirm)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeAllTabs();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void closeAllTabs() {
        TabManager tabManager = TabManager.fromReference(allTabsView.tabManagerRef);
        // Going from the highest index down keeps the lower indices valid while tabs are removed:
        // three tabs close as 2, 1, 0. The count is read once, so a tab opened during the loop is
        // not visited.
        for (int i = tabManager.getTabCount() - 1; i >= 0; i--) {
            tabManager.closeTabAt(i);
        }
    }
}
