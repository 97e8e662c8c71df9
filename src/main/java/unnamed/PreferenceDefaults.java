package unnamed;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Default values of switch settings that the server may set: a pivot value of "1" or "0" under
 * the setting's key wins over the app's own default.
 */
public final class PreferenceDefaults {
    private PreferenceDefaults() {
    }

    public static boolean getBoolean(String key, boolean fallback) {
        // With no browser client, or no value under the key, the fallback is used.
        String[] values = BrowserClient.sInstance == null ? null : BrowserClient.sInstance.queryArray(key);
        if (values == null || values.length == 0) {
            return fallback;
        }
        // Only the first value counts, and any value other than "1" reads as false.
        return values[0].equals("1");
    }
}
