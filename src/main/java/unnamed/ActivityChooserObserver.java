/*
 * Data-set observer that, after the base onChanged runs, calls Ph() on the ActivityChooserView
 * given at construction, once per change notification.
 */
package unnamed;

import android.database.DataSetObserver;
import android.support.v7.widget.ActivityChooserView;

public class ActivityChooserObserver extends DataSetObserver {
    public final ActivityChooserView activityChooserView;

    public ActivityChooserObserver(ActivityChooserView activityChooserView) {
        this.activityChooserView = activityChooserView;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        activityChooserView.Ph();
    }
}
