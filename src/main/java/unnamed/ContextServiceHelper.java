package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

/**
 * Context calls that differ between Android releases: colours, starting services and permission
 * checks.
 */
public final class ContextServiceHelper {

    private ContextServiceHelper() {
    }

    public static int getColor(Context context, int colorId) {
        // Context.getColor exists from API 23 (M) on. Older releases go through the deprecated
        // Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorId);
        }
        return context.getResources().getColor(colorId);
    }

    /** Starts the service; from Android O on, as a foreground service as the system requires. */
    public static ComponentName startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.startForegroundService(intent);
        }
        return context.startService(intent);
    }

    /** Whether this process holds the permission (PackageManager.PERMISSION_GRANTED or DENIED). */
    public static int checkPermission(Context context, String permission) {
        // Checked against this process's own pid and uid, so the answer is about the app itself.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
