/*
 * Applies the search engine dialog's choice: maps the child index that SearchEngineCheckListener
 * stored to an engine id, saves it as the default and closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.fenvoro.app.MultiTabActivity;

/**
 * OK of the search engine dialog: makes the checked engine the default and closes the dialog.
 */
public class SearchEngineClickListener implements View.OnClickListener {
    public final MultiTabActivity activity;
    public final String[] engineIds;

    public SearchEngineClickListener(MultiTabActivity activity, String[] engineIds) {
        this.activity = activity;
        this.engineIds = engineIds;
    }

    @Override
    public void onClick(View view) {
        int index = MultiTabActivity.accessPendingIndex(activity);
        // The index is a position among the radio group's children, so -1 or an index past
        // engineIds changes nothing and leaves the dialog open.
        if (index < 0 || index >= engineIds.length) {
            return;
        }
        PreferenceHolder.searchEngines.setSearchEngine(engineIds[index]);
        AlertDialog dialog = MultiTabActivity.accessSearchEngineDialog(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
