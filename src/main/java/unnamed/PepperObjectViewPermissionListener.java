/*
 * Reacts to a permission result for the view. On grant it builds a CameraCapturer for the static
 * camera id; otherwise it clears the view's cameraAllowed flag.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.fenvoro.lemonade.PepperObjectView;

public class PepperObjectViewPermissionListener implements PermissionUtils.PermissionCallback {

    public final PepperObjectView view;

    public PepperObjectViewPermissionListener(PepperObjectView view) {
        this.view = view;
    }

    @Override
    public void onResult(int[] permissions) {
        // Only the first entry is checked, and an empty array counts as not granted.
        if (permissions.length > 0 && permissions[0] == PackageManager.PERMISSION_GRANTED) {
            this.view.new CameraCapturer(this.view, PepperObjectView.cameraId);
        } else {
            this.view.cameraAllowed = false;
        }
        DebugLog.newStringBuilder("PuffinPermissionChecker invoked mShouldCheckCameraPermission=")
                .append(this.view.cameraAllowed).toString();
    }
}
