/*
 * Click listener that hands every click to the static LoginActivity.a method together with the
 * held activity.
 */
package unnamed;

import android.view.View;

import net.hockeyapp.android.LoginActivity;

public class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoginActivity.a(activity);
    }
}
