/*
 * Forwards an event name to FlurryAgent only while both static flags, agent started and logging
 * enabled, are true; otherwise the event is dropped.
 */
package unnamed;

import com.flurry.android.FlurryAgent;

public class Analytics {
    public static boolean sAgentStarted = false;
    public static boolean sLoggingEnabled = true;

    public static void logEvent(String event) {
        if (sAgentStarted && sLoggingEnabled)
            FlurryAgent.logEvent(event);
    }
}
