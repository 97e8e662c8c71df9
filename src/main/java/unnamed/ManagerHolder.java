/*
 * Keeps one PackageChecker for the holder, created on first request from the application context
 * when there is one. The getter is synchronized, so concurrent first calls cannot create two
 * instances.
 */
package unnamed;

import android.content.Context;

public class ManagerHolder {
    public static ManagerHolder instance = new ManagerHolder();
    public PackageChecker cachedManager = null;

    public static PackageChecker getManager(Context context) {
        return instance.getOrCreateManager(context);
    }

    public final synchronized PackageChecker getOrCreateManager(Context context) {
        if (this.cachedManager == null) {
            // Falls back to the given context when getApplicationContext returns null.
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            this.cachedManager = new PackageChecker(context);
        }
        return this.cachedManager;
    }
}
