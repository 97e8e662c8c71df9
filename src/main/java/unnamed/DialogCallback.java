package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Carries out the target picked for an image the user saves from the page (ShowDialogTask, whose
 * timestamp is the page's image id): a local folder gets the image written by the page; a cloud
 * drive is remembered for the URL and the page asked to download it (as Save link does), so the
 * page's download prompt for it goes to that drive.
 */
public class DialogCallback implements DownloadChooserDialog.DownloadTargetListener {
    public final ShowDialogTask task;

    public DialogCallback(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onLocalTargetChosen(DownloadInfo.StorageLocation storageLocation) {
        // The page writes the image (id task.timestamp) into a free file of the chosen folder.
        DownloadHandler handler = DownloadManager.getLocalDownloads(task.downloadManager);
        // A minimal DownloadInfo, used here only to name the file.
        DownloadInfo info = new DownloadInfo(null, null, task.url, null, task.message, "image/png",
                null, -1, null, 0, false);
        // A free name, so an existing file is never overwritten.
        java.io.File file = DownloadHandler.uniqueFile(handler.getFolder(storageLocation), info);
        // The target folder may not exist yet.
        file.getParentFile().mkdirs();
        new DownloadTask(handler, task.timestamp, file, task.page, file.getName(), task.url,
                task.activity).execute(new PuffinPage[]{task.page});
    }

    @Override
    public void onCloudTargetChosen(DownloadInfo.CloudProvider cloudProvider) {
        // The drive must be stored under the URL before the page is asked, so that it is in place
        // when the page's prompt for that URL comes back.
        DownloadManager.putPendingProvider(task.downloadManager, task.url, cloudProvider);
        task.page.saveLinkAs(task.url);
    }

    @Override
    public void onCancel() {
    }
}
