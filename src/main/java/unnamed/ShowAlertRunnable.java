package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Shows a simple alert with an OK button on the sharing page's host activity.
 */
public class ShowAlertRunnable implements Runnable {
    public final ShareImageTask task;
    public final String title;
    public final String message;

    public ShowAlertRunnable(ShareImageTask shareTask, String title, String message) {
        this.task = shareTask;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // Needs the page's host activity to still be valid when this runs.
        new ThemedAlertDialogBuilder(PuffinPage.accessActivity(task.page))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(StringResources.alert_dialog_ok, null).show();
    }
}
