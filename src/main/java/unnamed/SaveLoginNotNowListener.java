package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * "Not now" of the save-login offer: reports result 0 (neither saved nor blocked for the site).
 */
public class SaveLoginNotNowListener implements DialogInterface.OnClickListener {
    public final PuffinPage.SavePasswordResponder responder;

    public SaveLoginNotNowListener(LoginSaveDialog dialog, PuffinPage.SavePasswordResponder responder) {
        this.responder = responder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored; the code 0 is all the page hears from this button.
        responder.setResult(0);
    }
}
