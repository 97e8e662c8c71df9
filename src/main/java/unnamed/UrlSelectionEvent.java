package unnamed;

/**
 * Posted when the selection in the URL field changed; no handler reads the range, so it is not
 * kept.
 */
public class UrlSelectionEvent {

    /**
     * The range is dropped; handlers learn only that the selection changed.
     */
    public UrlSelectionEvent(int selStart, int selEnd) {
    }
}
