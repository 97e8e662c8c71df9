package unnamed;

/**
 * Event posted from the menu to open the add-shortcut form; the type chooses a plain home-screen
 * shortcut or a web app.
 */
public class ShortcutMode {
    public final ShortcutType mode;

    public ShortcutMode(ShortcutType mode) {
        this.mode = mode;
    }

    public enum ShortcutType {
        ADD_TO_HOME_SCREEN,
        ADD_WEB_APP
    }
}
