package unnamed;

import com.fenvoro.chestnut.ChestnutClient;

/**
 * The start page's settings: the base URL of the pages that {@link ChestnutClient} serves on the
 * local host, from which its resolvers build each page's URL.
 */
public class SettingsManager {
    public static final SettingsManager instance = new SettingsManager();

    /** The settings the start page views read. */
    public static class Settings {
        public String baseUrl;
    }

    private final Settings settings = new Settings();

    /** The settings, with baseUrl read from the served host ("http://host/"). */
    public Settings getSettings() {
        settings.baseUrl = "http://" + ChestnutClient.gsa() + "/";
        // The same object on every call, so callers holding it see the next rewrite.
        return settings;
    }
}
