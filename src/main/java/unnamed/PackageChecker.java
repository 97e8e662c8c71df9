/*
 * Wraps a Context to answer package questions. It checks whether a package name belongs to a uid,
 * and it looks up application and package info through the PackageManager. Both lookups throw
 * NameNotFoundException for unknown names.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class PackageChecker {

    public final Context context;

    public PackageChecker(Context context) {
        this.context = context;
    }

    @TargetApi(19)
    public final boolean isPackageOfUid(int uid, String packageName) {
        // On API 19 and later, AppOpsManager.checkPackage throws SecurityException when the
        // package does not belong to the uid, so reaching the return means the two match.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                ((AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE))
                        .checkPackage(uid, packageName);

                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // Older releases list every package sharing the uid and look for an exact name match.
            // A null name or a null list gives false.
            String[] packageNames = this.context
                                            .getPackageManager()
                                            .getPackagesForUid(uid);
            if (packageName == null || packageNames == null) {
                return false;
            }

            for (int i = 0; i < packageNames.length; ++i) {
                if (packageName.equals(packageNames[i])) {
                    return true;
                }
            }

            return false;
        }
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context
                .getPackageManager()
                .getApplicationInfo(packageName, flags);

    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context
                .getPackageManager()
                .getPackageInfo(packageName, flags);

    }
}
