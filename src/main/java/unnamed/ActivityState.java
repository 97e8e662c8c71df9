package unnamed;

/**
 * Lifecycle state of a browser activity, set by the activity in each lifecycle callback.
 */
public enum ActivityState {
    /**
     * INIT holds until the activity sets its first state in a lifecycle callback.
     */
    INIT,
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
