package unnamed;

/**
 * An action that starts an activity, such as {@link ActivityLaunchAction}.
 */
public abstract class ActivityAction {
    /**
     * Starts the activity. Which one, and how, is up to the subclass.
     */
    public abstract void launch();
}
