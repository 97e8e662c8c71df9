/*
 * Routes a permission request result to PermissionHandler: granted when the first result is 0,
 * which is PackageManager.PERMISSION_GRANTED, and denied otherwise.
 */
package unnamed;

import android.app.Activity;

public class CameraPermissionCallback implements PermissionUtils.PermissionCallback {
	public final PermissionHandler handler;
	public final Activity activity;

	public CameraPermissionCallback(PermissionHandler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

    @Override
    public void onResult(int[] grantResults) {
        // An empty results array, as when the request is interrupted, counts as denied.
        if(grantResults.length > 0 && grantResults[0] == 0) {
        	PermissionHandler.onPermissionGranted(this.handler, this.activity);
        }
        else {
        	PermissionHandler.onPermissionDenied(this.handler);
        }
    }
}
