/*
 * Shows a tutorial page with a location switch and reports the switch state to the tutorial
 * listener. Turning the switch on asks for coarse and fine location through PermissionUtils, with
 * a LocationPermissionCallback holding this page and the permission list; turning it off reports
 * false at once. mActivity is assigned only in syncLocationState, so permission requests use
 * whatever activity that call last stored.
 */
package com.fenvoro.app.tutorials;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

import com.fenvoro.puffinAcademy.R;

import unnamed.LocationPermissionCallback;
import unnamed.PermissionUtils;
import unnamed.TutorialView;

public class WelcomeTutorialLocationPageView extends TutorialView
        implements CompoundButton.OnCheckedChangeListener {
    public CompoundButton mLocation;

    public Activity mActivity;

    public WelcomeTutorialLocationPageView(Context context, TutorialListener listener) {
        super(context, listener);
        // mLocation is dereferenced right after the superclass constructor returns, so it must
        // already be bound by then or this line throws.
        mLocation.setOnCheckedChangeListener(this);
    }

    // Unchecks the switch when the location permissions are not granted, then reports the state.
    public void syncLocationState(Activity activity) {
        mActivity = activity;
        final String[] requestedPermissions = {
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION
        };
        // Forcing the switch off here fires onCheckedChanged when the switch was on, which reports
        // false before the unconditional report below.
        if (!PermissionUtils.hasPermissions(mActivity, requestedPermissions))
            mLocation.setChecked(false);
        // Reports the resulting state whether or not it changed, so the listener always hears the
        // state once per sync.
        mListener.onLocationChanged(mLocation.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This reads the switch itself rather than the isChecked argument; the two agree because
        // this listener is registered only on mLocation.
        if (mLocation.isChecked()) {
            final String[] requestedPermissions = {
                    ACCESS_COARSE_LOCATION,
                    ACCESS_FINE_LOCATION
            };
            // The outcome of the request is handled by the callback, not by this method.
            PermissionUtils.requestPermissions(mActivity, requestedPermissions,
                    new LocationPermissionCallback(this, requestedPermissions));
        } else {
            mListener.onLocationChanged(false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_location;
    }

}
