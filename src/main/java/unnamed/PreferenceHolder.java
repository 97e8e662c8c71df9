package unnamed;

/**
 * The app's preference store under the names some screens use; set by
 * {@link AppPreferencesHolder#set(SettingsStore)}, so prefs and searchEngines are the same object.
 */
public final class PreferenceHolder {
    /**
     * Null until the store is set at start-up.
     */
    public static SettingsStore prefs;
    public static SettingsStore searchEngines;

    private PreferenceHolder() {
    }
}
