package unnamed;

/**
 * Posted when a suggestion is chosen, with the address field's text that it put there.
 */
public class SearchSuggestionEvent {

    /**
     * This may differ from what the user had typed before choosing.
     */
    public final String query;

    public SearchSuggestionEvent(String query) {
        this.query = query;
    }
}
