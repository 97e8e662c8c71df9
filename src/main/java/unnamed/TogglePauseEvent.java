package unnamed;

/**
 * Asks the page's camera view to pause or resume; carries no data.
 */
public class TogglePauseEvent {
}
