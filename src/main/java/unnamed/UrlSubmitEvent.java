package unnamed;

/**
 * Posted when the URL field is submitted with its text (empty when the field is left).
 */
public class UrlSubmitEvent {

    /**
     * May be empty and is stored as given, so handlers must expect empty text.
     */
    public final String query;

    public UrlSubmitEvent(String query) {
        this.query = query;
    }
}
