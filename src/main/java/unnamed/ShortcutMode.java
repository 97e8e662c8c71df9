package unnamed;

/**
 * Posted by the menu's shortcut items; an {@link AddShortcutEvent} whose {@link ShortcutType}
 * says whether a home-screen shortcut or a web app is added.
 */
public class ShortcutMode extends AddShortcutEvent {

    public enum ShortcutType {
        ADD_TO_HOME_SCREEN,
        ADD_WEB_APP
    }

    /**
     * Passes the type on to AddShortcutEvent; this class adds no state of its own.
     */
    public ShortcutMode(ShortcutType type) {
        super(type);
    }
}
