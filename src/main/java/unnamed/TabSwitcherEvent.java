package unnamed;

/**
 * Asks the activity to open the tab switcher; carries no data.
 */
public class TabSwitcherEvent {
}
