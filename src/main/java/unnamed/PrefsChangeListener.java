package unnamed;

import android.content.SharedPreferences;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Keeps the browser client's copy of the settings in step with the preference store: any change
 * makes the client reload its settings (which pushes them to the engine).
 */
public class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AppPreferences preferences;

    public PrefsChangeListener(AppPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes made while no browser client exists are not passed on. Every key triggers a full
        // reload; the key itself is not checked.
        BrowserClient client = BrowserClient.sInstance;
        if (client != null) {
            client.loadSettings();
        }
    }
}
