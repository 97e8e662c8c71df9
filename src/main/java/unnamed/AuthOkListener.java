/*
 * Handles the OK button of a credentials dialog. It clears the page's stored auth dialog, then
 * sends the host, realm and both fields' text to the page's native auth response, with the accept
 * flag set to true.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvoro.lemonade.PuffinPage;

public class AuthOkListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;
    public final EditText usernameField;
    public final String host;
    public final EditText passwordField;
    public final String realm;

    public AuthOkListener(PuffinPage puffinPage, String str, String str2, EditText editText, EditText editText2) {
        this.page = puffinPage;
        this.host = str;
        this.realm = str2;
        this.usernameField = editText;
        this.passwordField = editText2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PuffinPage.setAuthDialog(this.page, null);
        // The fields are read at click time, so the text typed by then is what gets sent. Empty
        // fields give empty strings.
        this.page.nativeRespondAuthResult(this.host, this.realm, true, this.usernameField.getText().toString(), this.passwordField.getText().toString());
    }
}
