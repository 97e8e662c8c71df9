/*
 * Opens a help page in a tab, with diagnostics packed into one query parameter. call picks a base
 * address and gathers the active tab's address plus device, OS, build, client and network details
 * into a query string. It then Base64-encodes that string, reorders the characters and appends the
 * result to the base address as parameter eq, which the tab manager opens.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.tab.TabManager;

import rx.functions.Action0;

public class HelpLinkLauncher implements Action0 {
    public final TabManager tabManager;

    public HelpLinkLauncher(SlidingMenuAdapter slidingMenuAdapter, TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public void call() {
        // The academy build uses a fixed address; other builds build one from the host the native
        // client reports.
        String str = LemonUtilities.isAcademy() ? "http://www.academy-help.example/PuffinAcademy/help" : "https://" + BrowserClient.nativeGetWebHostServer() + "/help/";
        // With no active tab, the link parameter is sent empty instead of failing.
        String url = this.tabManager.getActiveTab() != null ? this.tabManager.getActiveTab().getUrl() : "";
        String deviceInfo = LemonUtilities.getManufacturer() + " " + LemonUtilities.getModel();
        // Checked in order: the paid build first, then the free package; anything else is labelled
        // as the academy build.
        String application = LemonUtilities.isPuffinBrowser() ? "PuffinPaid" : LemonUtilities.isFreePackage() ? "PuffinFree" : "PuffinAcademy";
        // Only the query part of this temporary URI is kept, and getQuery returns it decoded. If
        // the client instance is null, the two server fields are sent as empty strings.
        String query = Uri.parse(str).buildUpon().appendQueryParameter("Application", application).appendQueryParameter("puffinClientType", BrowserClient.gct()).appendQueryParameter("link", url).appendQueryParameter("puffinDeviceId", LemonUtilities.getDeviceId()).appendQueryParameter("puffinPuffinId", BrowserClient.sInstance == null ? "" : BrowserClient.sInstance.getServerInfoString()).appendQueryParameter("OS", "Android").appendQueryParameter("puffinClientRevision", LemonUtilities.getVersionName()).appendQueryParameter("puffinProtocolLevel", "" + BrowserClient.gpl()).appendQueryParameter("puffinDeviceInfo", deviceInfo).appendQueryParameter("puffinOsVersion", LemonUtilities.getOsVersion()).appendQueryParameter("puffinUsingWiFi", String.valueOf(LemonUtilities.usingWiFi())).appendQueryParameter("apiLevel", "" + Build.VERSION.SDK_INT).appendQueryParameter("serverIP", BrowserClient.sInstance != null ? BrowserClient.sInstance.getAppBuildInfo() : "").appendQueryParameter("fromPuffin", "1").build().getQuery();
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. getBytes uses the platform
        // default charset.
        String encoded = Base64.encodeToString(query.getBytes(), 2);
        // Reorders the encoded query: characters at even positions first, then those at odd positions.
        StringBuilder evenChars = new StringBuilder();
        StringBuilder oddChars = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            if (i % 2 == 0) {
                evenChars.append(encoded.charAt(i));
            } else {
                oddChars.append(encoded.charAt(i));
            }
        }
        // For example, "abcdef" gives even "ace" plus odd "bdf", which is "acebdf".
        evenChars.append(oddChars.toString());
        // Starts again from the bare base address, so eq is appended to it and not to the long
        // diagnostic query.
        this.tabManager.openUrlInAnyTab(Uri.parse(str).buildUpon().appendQueryParameter("eq", evenChars.toString()).build().toString());
    }
}
