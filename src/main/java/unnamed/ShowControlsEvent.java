package unnamed;

/**
 * Posted when the browser controls are shown; carries no data.
 */
public class ShowControlsEvent {
}
