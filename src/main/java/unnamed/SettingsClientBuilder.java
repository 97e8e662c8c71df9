/*
 * Factory that builds a SettingsClient for the given context and looper and passes the client
 * settings and both listeners straight through.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class SettingsClientBuilder extends ApiBase.ClientBuilder {
    public SettingsClientBuilder() {
    }

    @Override
    public final ApiBase.Client buildClient(Context context, Looper looper,
                                            ClientSettings clientSettings, Object options,
                                            ConnectionListener connectionListener,
                                            FailureListener failureListener) {
        // Null options fall back to ApiOptions2.DEFAULT, and any other object has to be an
        // ApiOptions2 or the cast throws ClassCastException. The third argument is always true.
        return new SettingsClient(context, looper, true, clientSettings,
                options == null ? ApiOptions2.DEFAULT : (ApiOptions2) options, connectionListener,
                failureListener);
    }
}
