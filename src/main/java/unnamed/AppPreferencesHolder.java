package unnamed;

/**
 * Holds the app's one preference store. settings, instance and searchSettings are the same
 * object, set together (with the names in {@link PreferenceHolder} and
 * {@link Preferences}) by {@link #set(SettingsStore)}.
 */
public final class AppPreferencesHolder {
    /**
     * Null until set runs.
     */
    public static SettingsStore settings;
    public static SettingsStore instance;
    public static SettingsStore searchSettings;

    private AppPreferencesHolder() {
    }

    /** Makes store the preference store under every holder name. */
    public static void set(SettingsStore store) {
        // Every name is set together here. Assigning one field alone leaves the others on the old
        // store.
        settings = store;
        instance = store;
        searchSettings = store;
        PreferenceHolder.prefs = store;
        PreferenceHolder.searchEngines = store;
        Preferences.store = store;
        Preferences.searchEngines = store;
    }
}
