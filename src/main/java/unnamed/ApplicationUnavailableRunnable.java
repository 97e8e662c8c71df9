/*
 * Shows an alert whose title and message are both the "application not available" string, built on
 * the share task page's context, with an OK button that has no click handler attached.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public class ApplicationUnavailableRunnable implements Runnable {
    public final ShareImageTask shareTask;

    public ApplicationUnavailableRunnable(ShareImageTask shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void run() {
        String message = PuffinPage.accessContext(this.shareTask.page).getString(StringResources.application_not_available);
        (new ThemedAlertDialogBuilder(PuffinPage.accessContext(this.shareTask.page))).setTitle(message).setMessage(message).setPositiveButton(StringResources.alert_dialog_ok, null).show();
    }
}
