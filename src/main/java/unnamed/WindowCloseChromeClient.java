/*
 * WebChromeClient that hides the given popup view when the page closes its window, and does
 * nothing on progress updates.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WindowCloseChromeClient extends WebChromeClient {

    public final ErrorPageView popupView;

    public WindowCloseChromeClient(ErrorPageView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onCloseWindow(WebView webview) {
        // The base handler runs first, and only then is the view hidden.
        super.onCloseWindow(webview);
        popupView.hide();
    }

    @Override
    public void onProgressChanged(WebView webview, int progress) {
    }

}
