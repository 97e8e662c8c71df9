/*
 * Extends the base application's start-up: it marks analytics as started, sets up Flurry with
 * location reporting and logging off, and registers an activity lifecycle handler.
 */
package com.fenvoro.app;

import com.flurry.android.FlurryAgent;

import unnamed.PuffinLifecycleHandler;
import unnamed.Analytics;

public class PuffinApplication extends LemonApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // initialize flurry agent
        Analytics.sAgentStarted = true;
        FlurryAgent.setReportLocation(false);
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");

        registerActivityLifecycleCallbacks(new PuffinLifecycleHandler(this));
    }
}
