package unnamed;

/**
 * Posted when the mouse pad is shown or removed; a {@link ControlsVisibilityEvent} saying whether
 * it is shown.
 */
public class MousePadStateEvent extends ControlsVisibilityEvent {

    public MousePadStateEvent(boolean shown) {
        super(shown);
    }
}
