/*
 * Handles cancellation of a page's authentication dialog. It first clears the page's stored
 * dialog. It then reports a result that carries the username and password captured at
 * construction, with false and two empty strings.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class AuthDismissListener implements DialogInterface.OnCancelListener {
    public final PuffinPage outer;
    public final String username;
    public final String password;

    public AuthDismissListener(PuffinPage page, String username, String password) {
        this.outer = page;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PuffinPage.setAuthDialog(outer, null);
        // The cancel path passes false no matter which credentials were captured.
        outer.nativeRespondAuthResult(username, password, false, "", "");
    }
}
