package unnamed;

/**
 * Shows an error alert with an OK button over the activity of a failed image save.
 */
public class ErrorRunnable implements Runnable {
    public final DownloadTask task;
    public final String title;
    public final String message;

    public ErrorRunnable(DownloadTask task, String title, String message) {
        this.task = task;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // A finishing activity can no longer show a dialog, so the alert is dropped.
        if (task.activity.isFinishing()) {
            return;
        }
        // The OK button has no listener and just dismisses the alert.
        new ThemedAlertDialogBuilder(task.activity).setTitle(title).setMessage(message)
                .setPositiveButton(StringResources.alert_dialog_ok, null).show();
    }
}
