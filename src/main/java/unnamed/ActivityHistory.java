/*
 * Declares, as a DataSetObservable, an index-based API over ResolveInfo entries: a count, lookup
 * by index or by entry, an Intent per index, a history size, and a getter and setter for the
 * default entry.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;

import java.util.HashMap;

public class ActivityHistory extends DataSetObservable {
    static {
        new Object();
        new HashMap<>();
    }

    public int getActivityCount() {
        throw null;
    }

    public ResolveInfo getDefaultActivity() {
        throw null;
    }

    public int getActivityIndex(ResolveInfo info) {
        throw null;
    }

    public int getHistorySize() {
        throw null;
    }

    public Intent getActivityIntent(int index) {
        throw null;
    }

    public ResolveInfo getActivityAt(int index) {
        throw null;
    }

    public void setDefaultActivity(int index) {
        throw null;
    }

    /**
     * Declares no methods, so it works only as a type.
     */
    public interface OnChangeListener {
    }
}
