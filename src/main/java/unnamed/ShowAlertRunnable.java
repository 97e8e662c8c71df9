package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Shows a simple alert with an OK button on the download page's host activity.
 */
public class ShowAlertRunnable implements Runnable {
    public final DownloadTask2 task;
    public final String title;
    public final String message;

    public ShowAlertRunnable(DownloadTask2 downloadTask2, String title, String message) {
        this.task = downloadTask2;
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
