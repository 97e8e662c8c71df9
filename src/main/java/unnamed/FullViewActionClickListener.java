/*
 * Click handler for the action button of the no-connection full view. It only reacts while the
 * view's state is the no-server-connection error. In that state it builds a plain-text report of
 * the error, app version, device and, when a browser client exists, server details. It then offers
 * that report through the system share chooser.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvoro.app.view.NoConnectionFullView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

/**
 * The button of the full-size connection view: while the server can't be reached it sends the
 * connection log.
 */
public class FullViewActionClickListener implements View.OnClickListener {
    public final NoConnectionFullView view;

    public FullViewActionClickListener(NoConnectionFullView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // In any other state the click is ignored.
        if (view.mState == PuffinStatusView.Error.PuffinStatusViewErrorNoRBSConnection) {
            sendLog(view.getContext(), view.mState);
        }
    }

    /** Opens a share chooser with the connection facts the support team needs. */
    public static void sendLog(Context context, PuffinStatusView.Error state) {
        // One "Label: value" line per fact, each ending in a newline.
        StringBuilder log = new StringBuilder();
        log.append("Error: ").append(state.name()).append('\n');
        log.append("Version: ").append(LemonUtilities.getVersionName()).append('\n');
        log.append("Device: ").append(LemonUtilities.getManufacturer()).append(' ').append(LemonUtilities.getModel()).append('\n');
        log.append("Device ID: ").append(LemonUtilities.getDeviceId()).append('\n');
        // The server line is left out when no BrowserClient instance exists yet.
        if (BrowserClient.sInstance != null) {
            log.append("Server: ").append(BrowserClient.sInstance.getServerInfoString()).append('\n');
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.connection_log_subject));
        intent.putExtra(Intent.EXTRA_TEXT, log.toString());
        // The chooser makes the user pick a sending app instead of a default one being used
        // silently.
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.connection_error_action_send_log));
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
