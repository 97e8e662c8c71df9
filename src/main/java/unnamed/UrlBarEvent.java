package unnamed;

/**
 * Posted when the URL bar is tapped; carries no data.
 */
public class UrlBarEvent {
}
