package unnamed;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenvoro.app.PuffinActivity;

/**
 * The server's upgrade page shown over the activity: a dialog holding a WebView that loads the
 * page and appears once it has finished loading. When the page fails to load the listener falls
 * back to the plain upgrade prompt; when the page closes (window.close, Back on an optional page)
 * the listener is told it is finished.
 */
public class ErrorPageView extends Dialog {
    /** Told what became of the upgrade page. */
    public interface Listener {
        void showSuggestUpgrade();

        void onFinished();

        /** The page could not be loaded: the plain upgrade prompt is shown instead. */
        default void onError() {
            showSuggestUpgrade();
        }
    }

    public final WebView webView;
    public final boolean optional;
    public boolean pageShown;
    public Listener listener;

    /** optional: an upgrade the user may skip (Back closes the page); else a required one. */
    public ErrorPageView(PuffinActivity activity, String url, boolean optional) {
        // A translucent, titleless theme shows the activity through the dialog until the page
        // itself is drawn.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.optional = optional;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // With multiple windows off, links that target a new window load in this same view.
        webView.getSettings().setSupportMultipleWindows(false);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        // The chrome client turns window.close into ending this page.
        webView.setWebChromeClient(new WindowCloseChromeClient(this));
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Back cancels only an optional page; a required one stays until the page itself closes.
        setCancelable(optional);
        // Dismissal destroys the WebView, so the view cannot be shown again; the listener hears
        // onFinished once per dismissal.
        setOnDismissListener(dialog -> {
            webView.destroy();
            if (listener != null) {
                listener.onFinished();
            }
        });
        webView.loadUrl(url);
    }

    public void setOnChangedListener(Listener listener) {
        this.listener = listener;
    }

    /** Hiding the page ends it: the dialog is dismissed and the listener told. */
    @Override
    public void hide() {
        // Hiding always ends the page rather than pausing it.
        if (isShowing()) {
            dismiss();
        } else if (listener != null) {
            // Never shown (the page failed to load): no dismissal will tell the listener.
            webView.destroy();
            listener.onFinished();
        }
    }

    /**
     * Accessors for the web and chrome clients, which track whether the page has appeared.
     */
    public static boolean isPageShown(ErrorPageView view) {
        return view.pageShown;
    }

    public static void setPageShown(ErrorPageView view, boolean shown) {
        view.pageShown = shown;
    }

    public static Listener getListener(ErrorPageView view) {
        return view.listener;
    }
}
