package unnamed;

/**
 * Asks an open menu dialog to close; carries no data.
 */
public class CloseDialogEvent {
}
