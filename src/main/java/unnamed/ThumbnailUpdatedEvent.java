package unnamed;

/**
 * Posted when a tab thumbnail has been saved; carries no data.
 */
public class ThumbnailUpdatedEvent {
}
