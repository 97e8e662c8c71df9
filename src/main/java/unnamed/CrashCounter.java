/*
 * Keeps a crash counter in the default shared preferences under a key each subclass supplies,
 * where a missing value or -1 means tracking is off. Subclasses only provide the key; every read
 * and write goes through it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class CrashCounter {

    public static final String LOGTAG = "Op";

    public void clearCrashCount(Context context, boolean increase) {
        if (increase) {
            setCrashCount(context, 0);
        } else if (PreferenceManager.getDefaultSharedPreferences(context).getInt(getPrefKey(), -1) != -1) {
            setCrashCount(context, -1);
        }
    }

    public abstract String getPrefKey();

    public final void setCrashCount(Context context, int count) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(getPrefKey(), count);
        editor.apply();
    }

    public boolean checkNewCrash(Context context) {
        int count = PreferenceManager.getDefaultSharedPreferences(context).getInt(getPrefKey(), -1);
        if (count == -1) {
            return false;
        }
        LogUtil.concat("checkWhenNewCrashFound count=", count);
        // Example: a stored 0 becomes 1 and returns false; a stored 1 becomes 0 and returns true.
        boolean newCrash = count > 0;
        if (newCrash) {
            setCrashCount(context, 0);
        } else {
            setCrashCount(context, count + 1);
        }
        return newCrash;
    }
}
