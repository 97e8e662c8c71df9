package unnamed;

/**
 * Posted when the browser controls are hidden; carries no data.
 */
public class HideControlsEvent {
}
