/*
 * Application class that can force a screen density before any other code sees the context, then
 * sets up shared state at creation. attachBaseContext reads the manifest meta-data and wraps the
 * base context when a density is set. onCreate registers the application with ApplicationStatus
 * and LemonUtilities.
 */
package com.fenvoro.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvoro.lemonade.LemonUtilities;

import org.chromium.base.ApplicationStatus;

import unnamed.DebugLog;

public class LemonApplication extends Application {
    static {
        LemonApplication.class.getCanonicalName();
    }

    @Override
    public void attachBaseContext(Context base) {

        Context newBase = base;
        try {
            PackageManager pm = base.getPackageManager();
            Bundle metaData = pm.getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Zero, the default when the key is missing, keeps the device density; a value such as
            // 320 would instead be passed to LemonUtilities.withDensityDpi.
            int forcedDensityDpi = metaData.getInt("force_density_dpi", 0);
            if (forcedDensityDpi != 0) {
                newBase = LemonUtilities.withDensityDpi(base, forcedDensityDpi);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // we won't have forced density dpi in this case
        }

        // The possibly wrapped context goes to super here, since a base context can be attached
        // only once.
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationStatus.initialize(this);
        DebugLog.join("setContext sApplicationContext=", this);
        LemonUtilities.setApplicationContext(this);
        LemonUtilities.isVersionChanged(this);
    }
}
