package unnamed;

/**
 * Posted when the page's camera is turned on or off.
 */
public class CameraEnabledEvent {
    /**
     * Fixed when the event is made. True means the camera is on, false means off.
     */
    public final boolean enabled;

    public CameraEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
