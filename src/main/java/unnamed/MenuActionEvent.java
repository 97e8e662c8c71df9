package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An action chosen in the menu, the toolbar or by a key, for whoever carries it out: the activity
 * handles the tab and mouse pad actions, the main view the page, keyboard, gamepad and theater
 * ones. {@code params} carries extra values, such as "elementInfo" for theater mode.
 */
public class MenuActionEvent {

    /**
     * Handlers switch on the ordinal: keep this order. UNUSED_5 and UNUSED_11 only hold the
     * places of actions that nothing posts.
     */
    public enum Action {
        NEW_TAB,
        NEW_INCOGNITO_TAB,
        SWITCH_DESKTOP_MODE,
        PRINT,
        FIND_IN_PAGE,
        UNUSED_5,
        SHARE,
        MOUSE,
        KEYBOARD,
        KEYBOARD_WITH_DELAY,
        GAMEPAD,
        UNUSED_11,
        THEATER_MODE
    }

    public final Action action;
    /**
     * Never null: every event starts with an empty map, and the sender fills it after
     * construction.
     */
    public final Map<String, Object> params = new HashMap<>();

    public MenuActionEvent(Action action) {
        this.action = action;
    }
}
