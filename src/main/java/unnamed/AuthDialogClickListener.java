/*
 * Dialog button handler that ends a page's authentication prompt: it clears the page's stored
 * dialog, then sends the captured username and password to the page's native side.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class AuthDialogClickListener implements DialogInterface.OnClickListener {

    public final PuffinPage mPage;
    public final String mUsername, mPassword;

    public AuthDialogClickListener(PuffinPage page, String username, String password) {
        mPage = page;
        mUsername = username;
        mPassword = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before the native response, so the page no longer refers to the dialog being
        // answered.
        PuffinPage.setAuthDialog(mPage, null);
        mPage.nativeRespondAuthResult(mUsername, mPassword, false, "", "");
    }
}
