package unnamed;

/**
 * Posted by the toolbar's tab button; handled as the {@link TabSwitcherEvent} it is.
 */
public class TabSwitchEvent extends TabSwitcherEvent {
}
