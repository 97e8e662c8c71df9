package unnamed;

/**
 * Says whether the mouse pad is shown; {@link MousePadStateEvent} is the one posted.
 */
public class ControlsVisibilityEvent {
    public final boolean isShown;

    /**
     * isShown is final, so it is fixed when the event is built.
     */
    public ControlsVisibilityEvent(boolean isShown) {
        this.isShown = isShown;
    }
}
