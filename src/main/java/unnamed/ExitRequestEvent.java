package unnamed;

/**
 * Asks the activity to finish and the app to exit; carries no data.
 */
public class ExitRequestEvent {
}
