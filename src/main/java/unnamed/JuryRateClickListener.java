/*
 * On click, records a true reply through accessSendJuryReply, dismisses the dialog from
 * accessJuryDialog, then opens the app store page.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.LemonUtilities;

public class JuryRateClickListener implements View.OnClickListener {

    public final MultiTabActivity activity;

    public JuryRateClickListener(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MultiTabActivity.accessSendJuryReply(activity, true);
        MultiTabActivity.accessJuryDialog(activity).dismiss();
        LemonUtilities.openAppStore(activity);
    }

}
