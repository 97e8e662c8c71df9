package unnamed;

import android.content.Context;

/**
 * Start-up entry of the preference store: {@link #init(Context)} creates it through
 * {@link AppSettings#init(Context)} and makes it the store under every holder name; store and
 * searchEngines are that same object.
 */
public final class Preferences {
    public static SettingsStore store;
    public static SettingsStore searchEngines;

    private Preferences() {
    }

    public static void init(Context context) {
        // AppSettings must be initialised first; its settings object is then installed under every
        // holder name.
        AppSettings.init(context);
        // The cast requires AppSettings.settings to be a SettingsStore.
        AppPreferencesHolder.set((SettingsStore) AppSettings.settings);
    }
}
