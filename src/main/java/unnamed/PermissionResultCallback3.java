/*
 * On a permission result, starts a PermissionGrantedTask for the stored context when at least one
 * result exists and the first is granted; an empty or denied result does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionResultCallback3 implements PermissionUtils.PermissionCallback {

    public final Context activity;

    public PermissionResultCallback3(Context activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int[] grantPermission) {
        if (grantPermission.length > 0
                && grantPermission[0] == PackageManager.PERMISSION_GRANTED) {
            new PermissionGrantedTask(activity).execute();
        }
    }
}
