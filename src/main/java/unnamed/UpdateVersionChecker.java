/*
 * Parses a JSON array of update entries, keeps them all in a list sorted by VersionComparator, and
 * picks latestUpdate against the running app's version code. The version code is read once from
 * the provider during construction.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersionChecker {
    public Context mContext;
    public ArrayList<JSONObject> updateList;

    public int currentVersionCode;
    public VersionProvider mListener;
    public JSONObject latestUpdate;

    /**
     * @param context
     *            The context to use.
     * @param jsonList
     *            The json update list containing available updates
     * @param versionProvider
     *            The object provides current version code of the
     *            app
     */
    public UpdateVersionChecker(Context context, String jsonList, VersionProvider versionProvider) {
        mContext = context;
        mListener = versionProvider;

        // Stays an empty object when no entry qualifies.
        latestUpdate = new JSONObject();
        updateList = new ArrayList<JSONObject>();

        // get the current version code
        currentVersionCode = mListener.getCurrentVersionCode();

        JSONArray updates;
        try {
            updates = new JSONArray(jsonList);
            JSONObject current;
            // Starts at the installed version, so an entry must beat it or match it to be chosen.
            int latestVersion = currentVersionCode;
            for (int i = 0; i < updates.length(); i++) {
                current = updates.getJSONObject(i);
                boolean isNewer = current.getInt("version") > latestVersion;
                // Equal versions count only if published more than 30 minutes after install. With
                // current 10 and entries 11, 12, 12 (recent), the picks are 11, then 12, then the
                // second 12.
                boolean isLatest = current.getInt("version") == latestVersion &&
                        isUpdatedAfterInstall(context, current.getLong("timestamp"));

                if (isNewer || isLatest) {
                    latestUpdate = current;
                    latestVersion = current.getInt("version");
                }

                // Every parsed entry is kept, including older ones. A JSONException (for example a
                // missing "version") ends the loop but keeps entries already added.
                updateList.add(current);
            }
        } catch (JSONException e) {
        } catch (NullPointerException e) {
            // Handle when jsonList is null
        }

        // Sorting runs even after a parse error, on whatever entries were collected.
        Collections.sort(updateList, new VersionComparator(this));
    }

    public static String getStringOrDefault(JSONObject data, String name, String defaultVal) {
        try {
            return data.getString(name);
        } catch (JSONException e) {
            return defaultVal;
        }
    }

    public static long getLongOrDefault(JSONObject data, String name, long defaultVal) {
        try {
            return data.getLong(name);
        } catch (JSONException e) {
            return defaultVal;
        }
    }

    public final int getVersion(JSONObject obj) {
        // Entries without a readable "version" sort as version 0.
        int version = 0;
        try {
            version = obj.getInt("version");
        } catch (JSONException e) {
        }
        return version;
    }

    public static boolean isUpdatedAfterInstall(Context context, long timestamp) {
        if (context == null)
            return false;
        try {
            // The install time is the last-modified time, in milliseconds, of the app's source
            // file.
            long installTimestamp = new File(context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir).lastModified();
            // The timestamp is compared in seconds: an install at 1,000,000,000 ms gives 1,000,000
            // s plus 1,800, so only timestamps above 1,001,800 pass.
            return timestamp > installTimestamp / 1000 + (30 * 60);
        } catch (PackageManager.NameNotFoundException x) {
            // A missing package is logged and treated as not updated.
            ErrorLog.log("Failed to get application info", x);
        }
        return false;
    }
}
