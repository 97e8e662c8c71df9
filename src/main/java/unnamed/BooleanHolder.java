package unnamed;

/**
 * Event carrying one on/off state; {@link GamepadStateEvent} is the one posted.
 */
public class BooleanHolder {
    public final boolean value;

    public BooleanHolder(boolean value) {
        // Set once at construction, so the event's state cannot change after posting.
        this.value = value;
    }
}
