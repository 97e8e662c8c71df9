// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the application and the lifecycle state of each of its activities.
 */
public class ApplicationStatus {
    // Activity states, as Chromium numbers them.
    private static final int CREATED = 1;
    private static final int STARTED = 2;
    private static final int RESUMED = 3;
    private static final int PAUSED = 4;
    private static final int STOPPED = 5;
    private static final int DESTROYED = 6;

    private static final Map<Activity, Integer> sActivityStates = new WeakHashMap<>();
    static Application sApplication;

    private ApplicationStatus() {}

    /**
     * Starts tracking the activities of {@code application}; later calls do nothing.
     */
    public static synchronized void initialize(Application application) {
        if (sApplication != null) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setState(activity, CREATED);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                setState(activity, STARTED);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setState(activity, RESUMED);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                setState(activity, PAUSED);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                setState(activity, STOPPED);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {
                setState(activity, DESTROYED);
            }
        });
    }

    /**
     * Chromium's version also tells registered state listeners of each change; here the state is
     * only stored.
     */
    private static void setState(Activity activity, int state) {
        synchronized (sActivityStates) {
            if (state == DESTROYED) {
                sActivityStates.remove(activity);
            } else {
                sActivityStates.put(activity, state);
            }
        }
    }
}
