package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about the app and device written into crash reports and shown in dialogs.
 */
public final class AppInfo {
    public static String packageName;
    /**
     * Null until init runs.
     */
    public static String versionCode;
    public static String versionName;
    /**
     * The device fields come from Build when the class loads. Only the package fields wait for
     * init.
     */
    public static String androidVersion = Build.VERSION.RELEASE;
    public static String manufacturer = Build.MANUFACTURER;
    public static String model = Build.MODEL;

    private AppInfo() {
    }

    /**
     * Reads the package name and version from the package manager.
     */
    public static void init(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // Kept as text, like the other report fields.
            versionCode = String.valueOf(info.versionCode);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the package is this app, so it is always found
        }
    }

    /**
     * The app's label, or its package name when it has none.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // A null label falls back to the package name.
        return label != null ? label.toString() : context.getPackageName();
    }
}
