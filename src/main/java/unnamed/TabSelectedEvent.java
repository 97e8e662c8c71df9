package unnamed;

/**
 * Posted when a tab was picked in the tab gallery; carries no data.
 */
public class TabSelectedEvent {
}
