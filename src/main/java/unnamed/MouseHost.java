package unnamed;

/**
 * The view that owns the mouse pad and the gamepad, as the main menu reads it to show the state
 * of its mouse and gamepad switches.
 */
public interface MouseHost {
    boolean isMouseEnabled();

    boolean isTouchCaptureEnabled();
}
