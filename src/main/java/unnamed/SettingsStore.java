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
        return prefs.getString("FLASH_BUTTON_LAYOUT", null);
    }

    public void setFlashButtonLayout(String layout) {
        editor.putString("FLASH_BUTTON_LAYOUT", layout);
        editor.apply();
    }

    /** The search engines the server offers, one tab-separated "key=value" entry each. */
    public ArrayList<String> getEngineList() {
        BrowserClient client = BrowserClient.sInstance;
        if (client == null) {
            return new ArrayList<String>();
        }
        return new ArrayList<String>(Arrays.asList(client.getSearchEngine()));
    }

    /**
     * The engine entries the user removed from the list, kept one per line under
     * "excluded_search_engines".
     */
    public ArrayList<String> getExcludedEngines() {
        ArrayList<String> excluded = new ArrayList<String>();
        for (String entry : prefs.getString("excluded_search_engines", "").split("\n")) {
            if (!entry.isEmpty()) {
                excluded.add(entry);
            }
        }
        return excluded;
    }

    /**
     * Makes the engine with this id (from {@link #getEngineList()}) the default search engine: its
     * id and search URL are kept, and the running BrowserClient uses the URL at once.
     */
    public void setSearchEngine(String id) {
        String url = null;
        for (String entry : getEngineList()) {
            if (JsonUtils.getField(entry, "id").equals(id)) {
                url = JsonUtils.getField(entry, "search_url");
                break;
            }
        }
        if (url == null) {
            return;
        }
        editor.putString("default_search_engine", id);
        editor.putString("default_search_engine_url", url);
        editor.apply();
        BrowserClient client = BrowserClient.sInstance;
        if (client != null) {
            client.settings.searchEngineUrl = url;
        }
    }

    /** True once the user has picked a default search engine. */
    public boolean hasSelectedDefaultEngine() {
        return prefs.contains("default_search_engine");
    }
}
