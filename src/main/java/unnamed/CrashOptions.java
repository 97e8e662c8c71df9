package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Where crash reports go: the address of the crash collection service and the app's id there.
 */
public class CrashOptions {
    /** Base address of the upload API; the app id and the report kind follow it. */
    public static String uploadAddress = "https://rink.hockeyapp.net/api/2/apps/";

    /**
     * The app's id at the crash service: the manifest meta-data "crash_app_id", else the package
     * name.
     */
    public static String getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An entry that exists but is not a string reads as null here, and so counts as
            // absent.
            if (info.metaData != null && info.metaData.getString("crash_app_id") != null) {
                return info.metaData.getString("crash_app_id");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the package is this app, so it is always found
        }
        // Fallback when there is no meta-data or no crash_app_id string in it.
        return context.getPackageName();
    }
}
