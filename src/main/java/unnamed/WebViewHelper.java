package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Prepares WebViews for the start page that ChestnutClient serves on the local host: remembers the
 * served host and puts the client's cookies ("name=value" lines) on it, so that the page's own
 * requests carry them.
 */
public final class WebViewHelper {
    public static String servedHost;

    private WebViewHelper() {
    }

    /** Makes host the served host; the view keeps the cookies of the pages it shows. */
    public static void applyHost(WebView view, String host) {
        // A null host keeps the previous served host, which is how configure reapplies the current
        // one.
        if (host != null) {
            servedHost = host;
        }
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        // setAcceptThirdPartyCookies exists from API 21; before that, third-party cookies are
        // accepted by default.
        if (Build.VERSION.SDK_INT >= 21) {
            cookies.setAcceptThirdPartyCookies(view, true);
        }
    }

    /** Puts the cookies on the served host for this view's page. */
    public static void configure(WebView view, String[] cookies) {
        applyHost(view, servedHost);
        setCookies(cookies);
    }

    /** Puts the cookies on the served host for every WebView of the app. */
    public static void configure(Context context, String[] cookies) {
        setCookies(cookies);
    }

    private static void setCookies(String[] cookies) {
        // Without a served host there is no URL to put cookies on, so nothing is set; an empty
        // array also changes nothing.
        if (servedHost == null || cookies == null) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        for (String cookie : cookies) {
            manager.setCookie("http://" + servedHost + "/", cookie);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // flush exists from API 21; it writes the cookies to storage at once instead of on the
            // manager's own schedule.
            manager.flush();
        }
    }
}
