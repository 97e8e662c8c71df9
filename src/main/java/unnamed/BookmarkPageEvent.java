package unnamed;

/**
 * Asks the activity to open the bookmark editor for the active tab; carries no data.
 */
public class BookmarkPageEvent {
}
