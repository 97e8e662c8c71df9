package unnamed;

/**
 * Asks the tab overview dialog to dismiss itself; carries no data.
 */
public class DismissDialogEvent {
}
