package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fenvoro.lemonade.BrowserClient;

/**
 * The app side of the browser client's callbacks: gives the client the app context and the
 * activity tracker, the advertising id the web pages may ask for, and reloads the server
 * addresses when the engine says they changed. Bookmark export and import are left to the app.
 */
public abstract class PuffinCallbacks implements BrowserClient.BookmarkCallbacks {
    public final Context mContext;
    public final BrowserActivityTracker activityTracker;

    public PuffinCallbacks(Context context, BrowserActivityTracker activityTracker) {
        this.mContext = context;
        this.activityTracker = activityTracker;
    }

    /** The advertising id stored for this install ("adid"), or "" when none is known. */
    public String getAdid() {
        // The default shared preferences are read on every call, so a newly stored id is returned
        // at once.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("adid", "");
    }

    /** The engine's server list changed: the client reloads its configuration. */
    public void refreshServerAddresses() {
        BrowserClient client = BrowserClient.sInstance;
        // Before a browser client exists there is nothing to reload, and the change is not
        // remembered.
        if (client != null) {
            client.reloadConfig();
        }
    }
}
