package unnamed;

/**
 * Posted when the URL field is submitted; no handler reads the text, so it is not kept.
 */
public class UrlSubmitEvent {

    public UrlSubmitEvent(String query) {
    }
}
