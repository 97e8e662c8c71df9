/*
 * Runnable that asks the held search suggestion object to fetch and save suggestions through its
 * static helper.
 */
package unnamed;

public class UpdateSuggestionsTask implements Runnable {
    public final SearchSuggestion searchSuggestion;

    public UpdateSuggestionsTask(SearchSuggestion searchSuggestion) {
        this.searchSuggestion = searchSuggestion;
    }

    @Override
    public void run() {
        SearchSuggestion.fetchAndSaveSuggestions(searchSuggestion, "");
    }
}
