package unnamed;

/**
 * Posted when the system runs low on memory, so inactive tabs are trimmed; carries no data.
 */
public class LowMemoryEvent {
}
