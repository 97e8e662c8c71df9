/*
 * Stores the child index of the checked radio button on the activity, where the OK listener reads
 * it, and enables OK only once a valid choice exists.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.fenvoro.app.MultiTabActivity;

/**
 * Remembers which engine of the search engine dialog is checked and enables its OK button.
 */
public class SearchEngineCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final MultiTabActivity activity;
    public final View okButton;

    public SearchEngineCheckListener(MultiTabActivity activity, View okButton) {
        this.activity = activity;
        this.okButton = okButton;
        // OK starts disabled because nothing is checked yet.
        okButton.setEnabled(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        MultiTabActivity.accessSetPendingIndex(activity, index);
        // An index of -1, meaning no child matched, keeps OK disabled.
        okButton.setEnabled(index >= 0);
    }
}
