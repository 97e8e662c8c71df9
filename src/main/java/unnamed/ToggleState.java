package unnamed;

/**
 * Mutable holder for one on/off flag, set at construction.
 */
public class ToggleState {

    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
