package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * Build-time defaults of preferences: a {@code <meta-data>} entry of the application in the
 * manifest named after the preference key overrides the default the code gives.
 */
public final class ConfigDefaults {
    private ConfigDefaults() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // Before the application context is set, the default from the code applies.
        if (LemonUtilities.sApplicationContext == null) {
            return defaultValue;
        }
        try {
            ApplicationInfo info = LemonUtilities.sApplicationContext.getPackageManager()
                    .getApplicationInfo(LemonUtilities.sApplicationContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Only a key present in the meta-data overrides the default; a missing key keeps it.
            if (meta != null && meta.containsKey(key)) {
                return meta.getBoolean(key, defaultValue);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return defaultValue;
    }
}
