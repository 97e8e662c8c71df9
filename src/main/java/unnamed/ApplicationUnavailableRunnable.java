package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public class ApplicationUnavailableRunnable implements Runnable {
    public final DownloadTask2 downloadTask;

    public ApplicationUnavailableRunnable(DownloadTask2 downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        // The same text serves as both title and message.
        String message = PuffinPage.accessContext(this.downloadTask.page).getString(StringResources.application_not_available);
        (new ThemedAlertDialogBuilder(PuffinPage.accessContext(this.downloadTask.page))).setTitle(message).setMessage(message).setPositiveButton(StringResources.alert_dialog_ok, null).show();
    }
}
