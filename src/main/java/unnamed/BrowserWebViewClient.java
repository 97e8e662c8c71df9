/*
 * Drives a popup view from WebView callbacks: it is shown once after a page finishes with no
 * recorded error, and hidden, with its listener told, when an error arrives. It also answers HTTP
 * auth challenges from the stored proxy list and tries to hand each navigated URL to an activity
 * as an intent.
 */
package unnamed;

import android.content.Intent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;

import java.util.ArrayList;

/**
 * Browser WebView Client.
 */
public class BrowserWebViewClient extends WebViewClient {
    /**
     * Zero means no error was reported; once onReceivedError stores a nonzero code, onPageFinished
     * stops showing the popup.
     */
    public int errorCode = 0;
    public final ErrorPageView popupView;

    public BrowserWebViewClient(ErrorPageView view) {
        this.popupView = view;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        if (errorCode == 0 && !ErrorPageView.isPageShown(popupView)) {
            ErrorPageView.setPageShown(popupView, true);
            popupView.show();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.errorCode = errorCode;
        if (ErrorPageView.getListener(popupView) != null) {
            ErrorPageView.getListener(popupView).onError();
        }
        popupView.hide();
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                          String host, String realm) {
        ArrayList<ProxySetting> listProxies = LemonUtilities.sProxySettings;
        for (int i = 0; i < listProxies.size(); i++) {
            // Matches the challenge host against address:port, ignoring case, e.g. address
            // example.com with port 8080 matches host EXAMPLE.COM:8080; with no match the handler
            // is left untouched.
            if ((listProxies.get(i).mAddress + ":" + listProxies.get(i).mPort)
                .equalsIgnoreCase(host)) {
                handler.proceed(listProxies.get(i).mUsername, listProxies.get(i).mPassword);
                break;
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        }
        catch (Exception e) {
            // Returning false lets the WebView load the URL itself, as it also does when no
            // activity accepts the intent.
            return false;
        }
        // Requiring BROWSABLE and clearing component and selector stop the URL from naming a
        // specific target; setSelector exists only from API 15.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (LemonUtilities.isSdkAtLeast(15)) {
            intent.setSelector(null);
        }
        try {
            popupView.getContext().startActivity(intent, null);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }
}
