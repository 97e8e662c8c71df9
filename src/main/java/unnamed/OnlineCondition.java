/*
 * Asks the application context's ConnectivityManager for the active network and counts the device
 * online only when one exists and reports connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * Holds while the device has a connected network.
 */
public final class OnlineCondition extends Condition {
    @Override
    public boolean holds() {
        Context context = LemonUtilities.sApplicationContext;
        // Before the application context is set, the condition reports offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
