package unnamed;

/**
 * Posted by the menu's Exit item; handled as the {@link ExitRequestEvent} it is.
 */
public class ExitEvent extends ExitRequestEvent {
}
