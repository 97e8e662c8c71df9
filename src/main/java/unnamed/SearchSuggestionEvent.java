package unnamed;

/**
 * Posted when a search suggestion is chosen; no handler reads the query, so it is not kept.
 */
public class SearchSuggestionEvent {

    public SearchSuggestionEvent(String query) {
    }
}
