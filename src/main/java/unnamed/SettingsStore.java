package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvoro.lemonade.BrowserClient;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's preference store ({@link AppPreferences}) with the further settings read through the
 * holders: the flash overlay layout, the trackpad choice, the theme and the search engine lists.
 */
public class SettingsStore extends AppPreferences {

    /** The Academy toolbar layout, stored by ordinal under "academy_layout". */
    public enum LayoutMode {
        /**
         * Stored by ordinal, so reordering or inserting constants changes what saved layouts mean.
         */
        ADVANCED, BASIC,
    }

    /** The shared preferences, the same object as {@link #prefs}. */
    public SharedPreferences preferences;

    public SettingsStore(Context context) {
        super(context);
        preferences = prefs;
    }

    public HomePageKind getHomePageKind() {
        return getColorTheme();
    }

    /** True for the trackpad, false for the smart pointer. */
    public void setTrackpadMode(boolean trackpad) {
        setMouseTrackpad(trackpad);
    }

    public boolean isMousePadSwapEnabled() {
        return isMouseTrackpad();
    }

    public void setServer(String server) {
        setServerName(server);
    }

    public boolean isQuickControlEnabled() {
        return isShowGlobalButtons();
    }

    /** The saved order of the flash overlay buttons, or null when none was saved. */
    public String getFlashButtonLayout() {
        // A null default tells "never saved" apart from an empty layout.
        return prefs.getString("FLASH_BUTTON_LAYOUT", null);
    }

    public void setFlashButtonLayout(String layout) {
        editor.putString("FLASH_BUTTON_LAYOUT", layout);
        // apply writes in the background; readers in this process see the value at once.
        editor.apply();
    }

    /** The search engines the server offers, one tab-separated "key=value" entry each. */
    public ArrayList<String> getEngineList() {
        BrowserClient client = BrowserClient.sInstance;
        if (client == null) {
            // With no client yet, the list is empty, so setSearchEngine stores only the id.
            return new ArrayList<String>();
        }
        // A copy, so callers may change it without touching the client's array.
        return new ArrayList<String>(Arrays.asList(client.getSearchEngine()));
    }

    /**
     * The engine entries the user removed from the list, kept one per line under
     * "excluded_search_engines".
     */
    public ArrayList<String> getExcludedEngines() {
        ArrayList<String> excluded = new ArrayList<String>();
        // An empty stored value splits into one empty entry, which is dropped.
        for (String entry : prefs.getString("excluded_search_engines", "").split("\n")) {
            if (!entry.isEmpty()) {
                excluded.add(entry);
            }
        }
        return excluded;
    }

    /** The id of the search engine the user chose ("default_search_engine"), empty when none. */
    public String getSearchEngine() {
        return prefs.getString("default_search_engine", "");
    }

    /**
     * Makes the server-offered engine with this id the default: stores its id and its search URL
     * ("default_search_engine_url", which BrowserClient searches with) and hands the URL to the
     * running client. An id the server does not offer stores the id only.
     */
    public void setSearchEngine(String id) {
        editor.putString("default_search_engine", id);
        for (String entry : getEngineList()) {
            // The first entry with an equal id wins; ids are compared case-sensitively.
            if (JsonUtils.getField(entry, "id").equals(id)) {
                String url = JsonUtils.getField(entry, "search_url");
                editor.putString("default_search_engine_url", url);
                if (BrowserClient.sInstance != null) {
                    // Updated in place so the running client searches with it at once.
                    BrowserClient.sInstance.settings.searchEngineUrl = url;
                }
                break;
            }
        }
        // A single apply for both keys, so they are written together.
        editor.apply();
    }

    /** Turns usage reporting on ("enable_report"). */
    public void enableReport() {
        // This class only ever sets the flag to true.
        editor.putBoolean("enable_report", true);
        editor.apply();
    }
}
