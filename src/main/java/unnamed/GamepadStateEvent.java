package unnamed;

/**
 * Posted when the gamepad overlay is shown or removed; a {@link BooleanHolder} whose value is
 * whether it is shown.
 */
public class GamepadStateEvent extends BooleanHolder {

    public GamepadStateEvent(boolean shown) {
        // true when the overlay is shown, false when it is removed.
        super(shown);
    }
}
