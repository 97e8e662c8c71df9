package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword suggestions for the empty address bar: the general keywords of SearchSuggestion
 * (which also schedules their refresh), at most MAX_COUNT of them.
 */
public class UrlSuggestionProvider {
    public static final int MAX_COUNT = 10;
    public final Context context;

    public UrlSuggestionProvider(Context context) {
        this.context = context;
    }

    public List<String> getKeywords() {
        List<String> all = SearchSuggestion.get().getSuggestions();
        // subList is a view backed by the source list, so it is copied. For example, 25 keywords
        // give the first 10, and 3 give all 3.
        return new ArrayList<>(all.subList(0, Math.min(MAX_COUNT, all.size())));
    }
}
