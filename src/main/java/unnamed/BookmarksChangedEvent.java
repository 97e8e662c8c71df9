package unnamed;

/**
 * Posted when a bookmark folder has been loaded or changed; carries no data.
 */
public class BookmarksChangedEvent {
}
