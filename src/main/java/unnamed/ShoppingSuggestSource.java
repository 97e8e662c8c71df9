/*
 * Builds search suggestions from a configured list of tab-separated entries. The constructor keeps
 * the text and URL templates from entries whose type matches the given engine. buildCursor turns
 * each stored pair into a cursor row with the keyword filled in.
 */
package unnamed;

import android.database.Cursor;
import android.database.MatrixCursor;

import com.fenvoro.lemonade.BrowserClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class ShoppingSuggestSource {
    class SuggestionEntry {
        public String text;
        public String url;

        public SuggestionEntry(String text, String url) {
            this.text = text;
            this.url = url;
        }
    }

    /**
     * Keeps entries in configuration order, which is also the row order in the cursor.
     */
    public Vector<SuggestionEntry> suggestions = new Vector<SuggestionEntry>();
    public static final String[] SUGGESTION_COLUMNS =
            new String[]{"suggest_keyword", "suggest_url"};

    public ShoppingSuggestSource(String searchEngine) {
        // Each entry is a tab-separated list of key=value fields, such as "type=E", "text=Buy
        // {keywords}" and "url=U".
        String[] rawSuggestions = BrowserClient.sInstance.queryArray("custom_search_suggestion");
        for (int i = 0; i < rawSuggestions.length; ++i) {
            String[] values = rawSuggestions[i].split("\t");
            String type = null, text = null, url = null;
            for (int j = 0; j < values.length; ++j) {
                // Fields are read left to right; a type that does not match stops the scan of this
                // entry, so fields after it are never read.
                if (values[j].startsWith("type=")) {
                    type = values[j].substring(5);
                    if (!type.equals(searchEngine)) {
                        break;
                    }
                } else if (values[j].startsWith("text=")) {
                    text = values[j].substring(5);
                } else if (values[j].startsWith("url=")) {
                    url = values[j].substring(4);
                }
            }
            // An entry with no type field is kept whenever it has both text and url.
            if (text != null && url != null) {
                suggestions.add(new SuggestionEntry(text, url));
            }
        }
    }

    public Cursor buildCursor(String keyword) {
        MatrixCursor cursor = new MatrixCursor(SUGGESTION_COLUMNS);

        // With no stored suggestions the cursor has its two columns and no rows.
        if (suggestions.size() > 0) {
            String encodedQuery;
            try {
                // Spaces become %20 instead of +, so "red shoes" is inserted into URLs as
                // "red%20shoes"; UTF-8 is supported on every Java platform.
                encodedQuery = URLEncoder.encode(keyword, "UTF-8").replace("+", "%20");
                for (int i = 0; i < suggestions.size(); ++i) {
                    SuggestionEntry entry = suggestions.get(i);

                    // The display text gets the raw keyword and the URL gets the encoded one;
                    // every {keywords} occurrence is replaced.
                    cursor.addRow(new Object[]{
                            entry.text.replace("{keywords}", keyword),
                            entry.url.replace("{keywords}", encodedQuery),
                    });
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return cursor;
    }
}
