/*
 * A themed alert that asks whether to save a login, with yes, never for this site and not now
 * buttons. Each button gets its own listener, and all three listeners are given the same
 * responder. The username and password parameters are not read here.
 */
package unnamed;

import android.app.Activity;

import com.fenvoro.lemonade.PuffinPage;

public class LoginSaveDialog extends ThemedAlertDialogBuilder {
	public LoginSaveDialog(final Activity activity, final String username, final String password, final PuffinPage.SavePasswordResponder savePasswordResponder) {
		super(activity);
		setTitle(activity.getString(StringIds.ask_save_login_msg));
		setPositiveButton(StringIds.alert_dialog_yes, new ResultDialogListener(this, savePasswordResponder));
		setNegativeButton(StringIds.never_for_site, new ResultDialogListener2(this, savePasswordResponder));
		setNeutralButton(StringIds.not_now, new SaveLoginNotNowListener(this, savePasswordResponder));
	}
}
