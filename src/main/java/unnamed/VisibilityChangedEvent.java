package unnamed;

/**
 * Posted when the start page view is shown or hidden; no handler reads the flag, so it is not kept.
 */
public class VisibilityChangedEvent {

    /**
     * The flag is dropped; handlers learn only that visibility changed.
     */
    public VisibilityChangedEvent(boolean visible) {
    }
}
