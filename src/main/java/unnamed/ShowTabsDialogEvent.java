package unnamed;

/**
 * Asks the activity to show the tab list dialog; carries no data.
 */
public class ShowTabsDialogEvent {
}
