/*
 * Background task that upgrades push bookmarks, posts NotifyListenersRunnable to the handler's
 * mHandler, then checks for a newer start page bundle. The current version is the higher of the
 * built-in chestnut bundle and the installed one; only when startpage_version offers more, and a
 * download URL and checksum are both present, is BundleDownloadTask started. Each empty query
 * result ends the task.
 */
package unnamed;

import android.os.AsyncTask;

import com.fenvoro.lemonade.BrowserClient;

public class StartPageUpdateTask extends AsyncTask<Void, Void, Void> {
    public final PuffinLifecycleHandler handler;

    public StartPageUpdateTask(PuffinLifecycleHandler handler) {
        this.handler = handler;
    }

    @Override
    public Void doInBackground(Void... params) {
        PuffinLifecycleHandler.upgradePushBookmarks(this.handler);
        this.handler.mHandler.post(new NotifyListenersRunnable(this));
        BundleManager bundleMan = new BundleManager(this.handler.mContext);
        final int hardcodedVer = bundleMan.getVersion(bundleMan.getBundleId("chestnut"));
        int curVer = Math.max(hardcodedVer, bundleMan.getInstalledVersion());
        String[] ver = BrowserClient.sInstance.queryArray("startpage_version");
        if (ver.length == 0) {
            return null;
        }
        final int newVer = Integer.valueOf(ver[0]);
        // Example: current 5 and offered 5 stops here; offered 6 continues.
        if (curVer >= newVer) {
            return null;
        }
        String[] url = BrowserClient.sInstance.queryArray("startpage_download_url");
        if (url.length == 0) {
            return null;
        }
        String downloadUrl = url[0];
        String[] checksum = BrowserClient.sInstance.queryArray("startpage_checksum");
        if (checksum.length == 0) {
            return null;
        }
        new BundleDownloadTask(bundleMan, downloadUrl, checksum[0]).execute(new Void[0]);
        return null;
    }
}
