package unnamed;

/**
 * Posted by the menu's Add bookmark item; handled as the {@link BookmarkPageEvent} it is.
 */
public class AddBookmarkEvent extends BookmarkPageEvent {
}
