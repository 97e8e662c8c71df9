/*
 * Runtime permission helpers. A request is answered at once when everything is already granted;
 * otherwise its callback is queued in pendingRequests, and its list index becomes the request
 * code. handlePermissionResult must receive that code when the system reports back: it marks each
 * permission as asked in default shared preferences, frees the slot and runs the callback.
 * wasRequested reads those flags, and requestPermissionsGranted folds the per-permission results
 * into one boolean.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.ArrayList;

public class PermissionUtils {
    private static String LOGTAG = PermissionUtils.class.getCanonicalName();

    /**
     * Indexed by request code; null entries are finished requests whose slots are kept so the
     * later codes stay valid.
     */
    public static ArrayList<PermissionRequest> pendingRequests = new ArrayList<>();

    public interface PermissionCallback  {
        void onResult(int[] grantResults);
    }

    public interface PermissionCallback2  {
        void onResult(boolean allPermissionsGranted);
    }

    /**
     * Builds the preference key that records a permission was asked. Below Android O the
     * permission's group name is used when it has one, so asking for one member of a group marks
     * the whole group.
     */
    public static String getRequestedFlagKey(Context context, String permission) {
        String groupPermission = permission;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                PermissionInfo permissionInfo = context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_META_DATA);
                if (!TextUtils.isEmpty(permissionInfo.group)) {
                    groupPermission = permissionInfo.group;
                }
            } catch (PackageManager.NameNotFoundException ex) {

            }
        }
        return LogUtil.concat("HasRequestedAndroidPermission::", groupPermission);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean allPermissionsGranted = false;
        for (String permission : permissions) {
            // The first permission that is not granted ends the loop; the result is true only when
            // every permission is granted, and also true for an empty array.
            if (ContextServiceHelper.checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = true;
                break;
            }
        }
        return !allPermissionsGranted;
    }

    public static boolean wasRequested(Context context, String[] permissions) {
        boolean allPermissionsRequested = true;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        for (String permission : permissions) {
            String REQUESTED_FLAG_KEY = getRequestedFlagKey(context, permission);

            // A missing key counts as never asked, so one unasked permission makes the result
            // false; an empty array gives true.
            if (!preferences.getBoolean(REQUESTED_FLAG_KEY, false)) {
                allPermissionsRequested = false;
                break;
            }
        }
        return allPermissionsRequested;
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        boolean show = false;
        for (String permission : permissions) {
            // True as soon as any permission warrants a rationale.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                show = true;
                break;
            }
        }
        return show;
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (hasPermissions(activity, permissions)) {
            // Already granted: the callback runs synchronously with one GRANTED code per
            // permission, and no system dialog is shown.
            int[] grantResults = new int[permissions.length];
            for (int i = 0; i < grantResults.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
            callback.onResult(grantResults);
        } else {
            PermissionRequest request = new PermissionRequest(permissions, callback);
            // With pending [A, null], the new request is appended at index 2 and that index is
            // sent as its code.
            pendingRequests.add(request);
            // Finished entries are cleared in place, so earlier codes keep pointing at their entry.
            ActivityCompat.requestPermissions(activity, permissions, pendingRequests.indexOf(request));
        }
    }

    public static void requestPermissionsGranted(Activity activity, String[] permissions, PermissionCallback2 callback) {
        PermissionCallback intermediateCallback = grantResults -> {
            boolean allPermissionsGranted;
            // A shorter result array, including an empty one, counts as not all granted.
            if (grantResults.length < permissions.length) {
                allPermissionsGranted = false;
            } else {
                allPermissionsGranted = true;
                // Results past the permission count are ignored, and any single denial makes the
                // answer false.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                    }
                }
            }
            callback.onResult(allPermissionsGranted);
        };

        requestPermissions(activity, permissions, intermediateCallback);
    }

    public static void handlePermissionResult(Activity activity, int reqCode, String[] permissions, int[] grantResults) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();

        // Every reported permission is flagged as asked, whether it was granted or not.
        for (String permission : permissions) {
            String REQUESTED_FLAG_KEY = getRequestedFlagKey(activity, permission);
            editor.putBoolean(REQUESTED_FLAG_KEY, true);
        }

        // apply writes in the background, but the new values are visible in memory at once.
        editor.apply();

        // A code out of range throws IndexOutOfBoundsException, and a freed slot throws
        // NullPointerException here.
        PermissionCallback callback = pendingRequests.get(reqCode).callback;
        // Cleared in place so later pending requests keep their index; only trailing empty slots are dropped.
        pendingRequests.set(reqCode, null);
        // Finishing C in [A, null, C] leaves [A]; finishing A instead leaves [null, null, C].
        while (!pendingRequests.isEmpty() && pendingRequests.get(pendingRequests.size() - 1) == null) {
            pendingRequests.remove(pendingRequests.size() - 1);
        }

        // The callback runs after the slot is freed, so it may start a new request that takes a
        // trimmed index.
        callback.onResult(grantResults);
    }
}
