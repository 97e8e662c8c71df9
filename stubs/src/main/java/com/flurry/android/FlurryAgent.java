// A working replacement of the called members of Flurry's analytics SDK (com.flurry.android);
// the real SDK can't be had. It keeps the events in memory and sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Analytics agent: once started with {@link Builder#build}, logged events are recorded in memory
 * (and written to the log when logging is on). Nothing leaves the device.
 */
public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private static final List<String> sEvents = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean sStarted;
    private static volatile boolean sLogEnabled;
    private static volatile boolean sReportLocation = true;
    private static volatile String sApiKey;

    private FlurryAgent() {}

    /** Whether the agent may attach the device location to its reports. */
    public static void setReportLocation(boolean reportLocation) {
        // Only stored here; nothing reads it. The real SDK uses this flag to decide whether to
        // report location.
        sReportLocation = reportLocation;
    }

    /** Records an event; events logged before the agent is started are dropped. */
    public static void logEvent(String eventId) {
        if (!sStarted || eventId == null) {
            return;
        }
        sEvents.add(eventId);
        if (sLogEnabled) {
            Log.i(TAG, "event: " + eventId);
        }
    }

    /** Configures and starts the agent. */
    public static class Builder {
        private boolean mLogEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            mLogEnabled = logEnabled;
            return this;
        }

        /** Starts the agent for the app with the given API key. */
        public void build(Context context, String apiKey) {
            if (context == null || apiKey == null || apiKey.isEmpty()) {
                throw new IllegalArgumentException("context and apiKey are required");
            }
            sLogEnabled = mLogEnabled;
            sApiKey = apiKey;
            sStarted = true;
        }
    }
}
