package unnamed;

/**
 * Asks the activity to open the add-shortcut screen for the active tab in the given mode.
 */
public class AddShortcutEvent {
    /**
     * Chooses how the add-shortcut screen opens. The tab is always the active one.
     */
    public final ShortcutMode.ShortcutType mode;

    public AddShortcutEvent(ShortcutMode.ShortcutType mode) {
        this.mode = mode;
    }
}
