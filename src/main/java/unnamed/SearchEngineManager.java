/*
 * Keeps the list of search engines built from the browser's search tag data and matches page URLs
 * against it. onPivotDataChanged rebuilds the list and the enabled flag whenever the data changes.
 * findEngineForUrl picks the first engine not excluded in the search settings whose pattern
 * matches the whole URL. extractSearchTerm takes the first capture group of that match and
 * URL-decodes it. get creates one shared instance on first use.
 */
package unnamed;

import android.net.Uri;
import android.text.Html;

import com.fenvoro.lemonade.BrowserClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchEngineManager implements BrowserClient.PivotDataListener {
    public static SearchEngineManager instance;

    public ArrayList<SearchEngine> engines;
    public boolean searchEnabled;

    static {
        SearchEngineManager.class.getCanonicalName();
    }

    public static SearchEngineManager get() {
        if (instance == null) {
            instance = new SearchEngineManager();
        }
        return instance;
    }

    /**
     * Returns null when the pattern does not match the whole URL. For a pattern .*[?&]q=([^&]*)
     * and a URL ending in search?q=red+shoes, group 1 is red+shoes, which decodes to "red shoes".
     */
    public String extractSearchTerm(String url, SearchEngine se) {
        String search_term = null;
        Matcher matcher = se.matchPattern.matcher(url);
        if (matcher.matches()) {
            search_term = matcher.group(1);
            try {
                search_term = URLDecoder.decode(search_term, "UTF-8");
                return search_term;
            }
            catch (UnsupportedEncodingException ex) {
                // UTF-8 is always supported in Java, so this fallback to Uri.decode is not
                // expected to run.
                search_term = Uri.decode(search_term);
                return search_term;
            }
        }
        return search_term;
    }

    @Override
    public void onPivotDataChanged() {
        String[] tag = BrowserClient.sInstance.getSearchTag();
        searchEnabled = BrowserClient.sInstance.isSearchEngineEnabled();
        // The list is cleared in place, so a list returned earlier by getAvailableEngines with no
        // exclusions changes as well.
        this.engines.clear();
        for (int i = 0; i < tag.length; i++) {
            // Each entry holds tab-separated key=value fields.
            String[] info = tag[i].split("\t");
            SearchEngine se = new SearchEngine();

            PatternSyntaxException e = null;
            for (int info_idx = 0; info_idx < info.length; info_idx++) {
                // A field's name is the text before its first =. The text after it is
                // HTML-decoded. Fields with any other name are ignored.
                String param = info[info_idx].substring(0, info[info_idx].indexOf("="));
                if (param.equals("id")) {
                    se.id = Html.fromHtml(info[info_idx].substring(info[info_idx].indexOf("=") + 1)).toString();
                } else if (param.equals("name")) {
                    se.name = Html.fromHtml(info[info_idx].substring(info[info_idx].indexOf("=") + 1)).toString();
                } else if (param.equals("search_url")) {
                    se.searchUrl = Html.fromHtml(info[info_idx].substring(info[info_idx].indexOf("=") + 1)).toString();
                } else if (param.equals("match_url")) {
                    se.matchUrl = Html.fromHtml(info[info_idx].substring(info[info_idx].indexOf("=") + 1)).toString();

                    try {
                        // If match_url does not compile, e is set and the whole engine is left out
                        // of the list.
                        se.matchPattern = Pattern.compile(se.matchUrl);
                    } catch (PatternSyntaxException exception) {
                        e = exception;
                    }
                }
            }

            if (e == null) {
                this.engines.add(se);
            }
        }
    }

    public ArrayList<SearchEngine> getAvailableEngines() {
        boolean isAvailable = false;
        ArrayList<String> excluded = AppPreferencesHolder.searchSettings.getExcludedEngines();
        // With nothing excluded, the engines list itself is returned rather than a copy.
        if (excluded.size() == 0) {
            return this.engines;
        }

        // Engines whose id appears in the excluded list are left out.
        ArrayList<SearchEngine> ans = new ArrayList<SearchEngine>();
        for (SearchEngine se : this.engines) {
            isAvailable = true;
            for (int i=0; i<excluded.size(); ++i)  {
                // Each excluded entry is a JSON string. Its id field, read by JsonUtils.getField,
                // is compared with the engine id, ignoring case.
                if (JsonUtils.getField(excluded.get(i), "id").equalsIgnoreCase(se.id)) {
                    isAvailable = false;
                    break;
                }
            }

            if (isAvailable) {
                ans.add(se);
            }
        }
        return ans;
    }

    public SearchEngine findEngineForUrl(String url) {
        // When search is disabled no engine is matched. Otherwise the first available engine in
        // list order wins.
        if (searchEnabled) {
            for (SearchEngine se : getAvailableEngines()) {
                Matcher matcher = se.matchPattern.matcher(url);
                if (matcher.matches()) {
                    return se;
                }
            }
        }
        return null;
    }

    /**
     * Fields are filled from the tag's id, name, search_url and match_url values. matchPattern is
     * compiled from matchUrl.
     */
    public class SearchEngine {
        public String id;
        public String name;
        public String searchUrl;
        public String matchUrl;
        public Pattern matchPattern;
    }

    public SearchEngineManager() {
        this.engines = new ArrayList<SearchEngine>();
    }
}
