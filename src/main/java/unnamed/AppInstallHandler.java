package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Answers the engine's app questions with the package manager: whether a package is installed,
 * and installing (store page) or uninstalling it through the system's own screens.
 */
public class AppInstallHandler implements BrowserClient.AppInstaller {
    public final Context mContext;

    public AppInstallHandler(Context context) {
        mContext = context;
    }

    public boolean isAppInstalled(String packageName) {
        try {
            // Flags 0 asks only whether the package exists. NameNotFoundException means it is not
            // installed.
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the store page of the package. */
    public void installApp(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // mContext need not be an activity, and starting an activity from another context requires
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app for market: links, this throws ActivityNotFoundException.
        mContext.startActivity(intent);
    }

    /** Opens the system's uninstall screen for the package, if it is installed. */
    public void uninstallApp(String packageName) {
        // When the package is not installed, no screen opens.
        if (!isAppInstalled(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
