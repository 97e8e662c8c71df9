/*
 * Stores one process-wide application context: the first non-null context passed to initialize
 * fixes it, and later calls only log a warning.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the application context used for GoogleCertificates.
 */
public final class CertificatesInitializer {
    public static Context appContext;

    static {
        new Object();
    }

    public static synchronized void initialize(Context applicationContext) {
        if (appContext == null) {
            // A null argument leaves appContext unset, so a later call can still initialize it.
            if (applicationContext == null) {
                return;
            }
            appContext = applicationContext.getApplicationContext();
        } else {
            Log.w("GoogleCertificates", "GoogleCertificates has been initialized already");
        }
    }
}
