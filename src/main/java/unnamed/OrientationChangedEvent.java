package unnamed;

/**
 * Posted when the screen orientation changed; {@code orientation} is the new
 * {@code Configuration.orientation}.
 */
public class OrientationChangedEvent {
    public final int orientation;

    /**
     * The previous orientation is accepted but no handler reads it.
     */
    public OrientationChangedEvent(int previous, int orientation) {
        this.orientation = orientation;
    }
}
