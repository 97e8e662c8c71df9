package unnamed;

/**
 * Announces an app-wide action, such as a factory reset, to views that must refresh.
 */
public class AppActionEvent {

    public enum Action {
        FACTORY_RESET
    }

    /**
     * The action that happened. FACTORY_RESET is the only value.
     */
    public final Action action;

    public AppActionEvent(Action action) {
        this.action = action;
    }
}
