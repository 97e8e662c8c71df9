/*
 * Handles a click on a proxy login dialog. The typed username and password go into the shared
 * proxy-settings list under this address and port, and then the browser client is told to reset
 * and pick up the credentials.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;

import java.util.ArrayList;

public class ProxyAuthDialogListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;
    public final String address;
    public final int port;
    public final EditText usernameField;
    public final EditText passwordField;
    public final int proxyType;

    public ProxyAuthDialogListener(PuffinActivity activity, String address, int port,
                                   EditText usernameField, EditText passwordField, int proxyType) {
        this.activity = activity;
        this.address = address;
        this.port = port;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.proxyType = proxyType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Works on the shared static list itself, so every reader of LemonUtilities.sProxySettings
        // sees these edits.
        ArrayList<ProxySetting> settings = LemonUtilities.sProxySettings;

        boolean found = false;
        // The first entry whose address and port both match gets the credentials; its type is not
        // compared or changed.
        for (int i = 0; i < settings.size(); i++) {
            if (settings.get(i).mAddress.equals(address) && settings.get(i).mPort == port) {
                settings.get(i).mUsername = usernameField.getText().toString();
                settings.get(i).mPassword = passwordField.getText().toString();
                found = true;
                break;
            }
        }
        // When no entry matches, one new entry is appended, and its type comes from the
        // constructor.
        if (!found) {
            ProxySetting setting = new ProxySetting();
            setting.mType = proxyType;
            setting.mAddress = address;
            setting.mPort = port;
            setting.mUsername = usernameField.getText().toString();
            setting.mPassword = passwordField.getText().toString();
            settings.add(setting);
        }
        // The list is updated before these calls, so any read of it that they make sees the typed
        // values.
        activity.authDialog = null;
        activity.browserClient.resetNativeState();
        activity.browserClient.updateProxyCredentials();
    }
}
