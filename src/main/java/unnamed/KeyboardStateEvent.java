package unnamed;

/**
 * Posted when the soft keyboard is shown or hidden.
 */
public class KeyboardStateEvent {
    /**
     * True when the keyboard was shown, false when it was hidden.
     */
    public final boolean keyboardShown;

    public KeyboardStateEvent(boolean keyboardShown) {
        this.keyboardShown = keyboardShown;
    }
}
