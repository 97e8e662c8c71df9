package unnamed;

/**
 * Asks the activity to load {@code url} in a tab.
 */
public class OpenUrlEvent {
    public final String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
