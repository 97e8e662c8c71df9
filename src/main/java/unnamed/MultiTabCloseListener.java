/*
 * Click handler that sends a false reply through the activity and then dismisses the activity's
 * dialog.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.MultiTabActivity;

public class MultiTabCloseListener implements View.OnClickListener {

    public final MultiTabActivity activity;

    public MultiTabCloseListener(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both steps use static accessors on the activity that take it as their first argument,
        // and the reply is sent before the dialog is dismissed.
        MultiTabActivity.accessSendJuryReply(activity, false);
        MultiTabActivity.accessJuryDialog(activity).dismiss();
    }

}
