package unnamed;

/**
 * Posted when a tab's state changed, so toolbars refresh; carries no data.
 */
public class TabUpdatedEvent {
}
