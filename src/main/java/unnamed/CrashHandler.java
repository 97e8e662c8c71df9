package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Base of the Java and native crash reporters: counts crashes under a subclass key, remembers
 * whether a page was loading when the app went down, and asks the subclass for pending reports.
 */
public abstract class CrashHandler extends CrashCounter {

    /** Key under which crashes of this kind are counted. */
    public abstract String getCountKey();

    /** Queues the report files written since the last check; true when any are queued. */
    public abstract boolean collectCrashFiles(Context context);

    /** Deletes every report file of this kind. */
    public abstract void clearCrashFiles(Context context);

    /** Uploads the queued reports with the user's contact and description, off the caller's thread. */
    public abstract void sendCrashReportAsync(Context context, String contact, String userFeedback);

    @Override
    public String getPrefKey() {
        // The count is stored under the key of the subclass, so each crash kind keeps its own
        // count.
        return getCountKey();
    }

    public boolean hasPendingReports(Context context) {
        // Collecting doubles as the check, so asking whether reports are pending also queues them.
        return collectCrashFiles(context);
    }

    /** True when the last run went down while a page was still loading (that tab is not restored). */
    public boolean crashedWhileActive(Context context) {
        // The flag key is the count key plus "_page_loading". It reads false until it has been
        // set.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getCountKey() + "_page_loading", false);
    }

    public void setPageLoading(Context context, boolean loading) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(getCountKey() + "_page_loading", loading);
        editor.apply();
    }

    /** Deletes all reports; a forced clear also restarts the crash count. */
    public void clearReports(Context context, boolean force) {
        clearCrashFiles(context);
        clearCrashCount(context, force);
    }
}
