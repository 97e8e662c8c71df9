package unnamed;

/**
 * Asks for the app's state to be synced; carries no data.
 */
public class SyncRequestEvent {
}
