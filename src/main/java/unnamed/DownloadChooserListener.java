package unnamed;

import android.app.Activity;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Carries out the target picked in the DownloadChooserDialog for a page's download prompt: a
 * local folder is downloaded by the app itself, a cloud drive is handed to the page's server.
 * The page's prompt is answered either way.
 */
public class DownloadChooserListener implements DownloadChooserDialog.DownloadTargetListener {
    /** Answer to the page's prompt when the user cancels. */
    public static final String CANCEL = "cancel";

    public final DownloadManager manager;
    public final DownloadRequest request;
    public final PuffinPage page;
    public final Activity activity;

    public DownloadChooserListener(DownloadManager manager, DownloadRequest request, PuffinPage page,
            Activity activity) {
        this.manager = manager;
        this.request = request;
        this.page = page;
        this.activity = activity;
    }

    @Override
    public void onLocalTargetChosen(DownloadInfo.StorageLocation storageLocation) {
        // The server keeps nothing: the empty destination key is the one of CloudProvider.UNKNOWN.
        page.respondDownloadPrompt(request.downloadId,
                DownloadInfo.CloudProvider.providerKey(DownloadInfo.CloudProvider.UNKNOWN));
        // The prompt is answered before the local download starts.
        DownloadManager.getLocalDownloads(manager).startDownload(request, storageLocation,
                request.incognito);
    }

    @Override
    public void onCloudTargetChosen(DownloadInfo.CloudProvider cloudProvider) {
        // The page is handed on with the request; the prompt is not answered here.
        DownloadManager.getCloudDownloads(manager).startDownload(request, cloudProvider, page);
    }

    @Override
    public void onCancel() {
        // Cancelling also answers the prompt, so every choice answers it exactly once.
        page.respondDownloadPrompt(request.downloadId, CANCEL);
    }
}
