/*
 * Describes one browser command as an ActionType value plus a parameter map that callers fill with
 * the extra arguments that command needs.
 */
package unnamed;

import java.util.HashMap;

public class BrowserAction {
    public enum ActionType {
        NEW_TAB,
        NEW_INCOGNITO_TAB,
        SWITCH_DESKTOP_MODE,
        PRINT,
        FIND_IN_PAGE,
        FACTORY_RESET,
        SHARE,
        MOUSE,
        KEYBOARD,
        KEYBOARD_WITH_DELAY,
        GAMEPAD,
        COLOR_THEME_CHANGED,
        THEATER_MODE
    }

    public final ActionType action;
    /**
     * The map starts empty and belongs to this instance alone. It is raw, so keys and values are
     * untyped.
     */
    public final HashMap params = new HashMap();

    public BrowserAction(ActionType action) {
        this.action = action;
    }
}
