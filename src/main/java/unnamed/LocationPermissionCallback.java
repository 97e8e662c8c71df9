package unnamed;

import android.content.pm.PackageManager;

import com.fenvoro.app.tutorials.WelcomeTutorialLocationPageView;

/**
 * Answer to the location permission request of the welcome tutorial: the switch stays on only
 * when every permission was granted, and the choice is reported.
 */
public class LocationPermissionCallback implements PermissionUtils.PermissionCallback {
    public final WelcomeTutorialLocationPageView pageView;
    public final String[] permissions;

    public LocationPermissionCallback(WelcomeTutorialLocationPageView pageView, String[] permissions) {
        this.pageView = pageView;
        this.permissions = permissions;
    }

    @Override
    public void onResult(int[] grantResults) {
        // Fewer results than requested permissions, as in an empty array from a cancelled request,
        // count as denied.
        boolean granted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            // One denial makes the whole answer a denial.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            // A grant leaves the switch as the user set it; only a denial turns it off.
            pageView.mLocation.setChecked(false);
        }
        // The listener hears the outcome either way.
        pageView.mListener.onLocationChanged(granted);
    }
}
