/*
 * Hosts the Chestnut web pages in a WebView with JavaScript on and database, DOM storage,
 * geolocation and file access off. Device data and app events reach the page through "javascript:"
 * URLs that set window globals or dispatch CustomEvents, and the page calls back through the
 * `_bridge` object. The WebViewClient callbacks drive that injection. Page loads and thumbnails
 * are reported on the view's own eventBus, tagged with servedPageId, which loadServedPage and
 * setActive set and releaseServedPage clears to -1. Session, download, speed-dial and proxy-change
 * listeners are registered in onAttachedToWindow and removed in onDetachedFromWindow, and while a
 * non-direct proxy is detected, requests to the gsa() host are fetched by the view's own
 * HttpClient.
 */
package com.fenvoro.app.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.chromium.base.ThreadUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AcademyLayoutEvent;
import unnamed.ActiveTabChangedEvent;
import unnamed.BridgeReadyRunnable;
import unnamed.Cache;
import unnamed.CallFactory;
import unnamed.CancelListener;
import unnamed.ClickListener;
import unnamed.ClientSession;
import unnamed.ContextViewMap;
import unnamed.ContentLoadedEvent;
import unnamed.DownloadEvent;
import unnamed.DownloadManager;
import unnamed.DownloadManagerProvider;
import unnamed.EventBus;
import unnamed.EventBusBuilder;
import unnamed.FaviconUpdateEvent;
import unnamed.Headers;
import unnamed.HomePageKind;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.LogUtil;
import unnamed.MostVisitedUpdateEvent;
import unnamed.NotificationHitEvent;
import unnamed.SeenMessageStore;
import unnamed.OrientationChangedEvent;
import unnamed.RealCall;
import unnamed.Request;
import unnamed.ChestnutScreenshotEvent;
import unnamed.SpeedDialManager;
import unnamed.Subscribe;
import unnamed.ThemeChangedEvent;
import unnamed.ThemedAlertDialogBuilder;
import unnamed.TransferState;
import unnamed.UrlEntry;
import unnamed.ViewAttributes;
import unnamed.VisibilityChangedEvent;
import unnamed.WebViewHelper;

public class ChestnutContentView extends WebView implements SpeedDialManager.SpeedDialListener, DownloadManager.DownloadListener {
    public static final String LOGTAG = ChestnutContentView.class.getName();
    /**
     * Private bus built in the constructor with logging off; it carries ChestnutScreenshotEvent
     * and ContentLoadedEvent to listeners added through registerListener.
     */
    public EventBus eventBus;
    /**
     * Backs the JsBridge notiHit and notiQ calls, which always pass the "CH:" prefix.
     */
    public SeenMessageStore seenMessages;
    /**
     * Shared session from ClientSession.get: this view subscribes to it for app events and posts
     * VisibilityChangedEvent and UrlEntry on its eventBus.
     */
    public ClientSession eventManager;
    /**
     * Id of the page currently using this view, or -1 when none; it tags screenshot, load and
     * UrlEntry events.
     */
    public int servedPageId;
    /**
     * Held weakly so the view does not keep a dialog alive; shouldOverrideUrlLoading dismisses it
     * and resets the reference.
     */
    public WeakReference<Dialog> dialogRef;
    public boolean allowRequestFocus;
    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow.
     */
    public ProxyChangeReceiver proxyChangeReceiver;
    /**
     * Set by updateProxyState and read on each request in shouldInterceptRequest.
     */
    public boolean usingProxy;
    /**
     * Created the first time a proxy is detected and kept afterwards, even if the proxy later goes
     * away.
     */
    public HttpClient httpClient;
    private class ProxyChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the android.net.Proxy.PROXY_CHANGE_ACTION that onAttachedToWindow registers
            // this receiver for.
            if (!intent.getAction().equals("android.intent.action.PROXY_CHANGE")) {
                return;
            }
            updateProxyState();
        }
    }

    /**
     * Returns this so registration can be chained with setDialog.
     */
    public ChestnutContentView registerListener(Object listener) {
        eventBus.register(listener);
        return this;
    }

    public ChestnutContentView unregisterListener(Object listener) {
        eventBus.unregister(listener);
        return this;
    }

    public ChestnutContentView setDialog(Dialog dialog) {
        dialogRef = new WeakReference<>(dialog);
        return this;
    }

    /**
     * Turns the drawing cache on just long enough to grab one frame. The event is posted even when
     * the cache yields null, so the requester still gets an answer for its requestId.
     */
    public void captureThumbnail(int requestId) {
        Bitmap bmp;

        setDrawingCacheEnabled(true);
        bmp = getDrawingCache(true);
        if (bmp != null) {
            // A copy is needed because destroyDrawingCache below releases the cached bitmap;
            // RGB_565 uses 2 bytes per pixel and drops alpha.
            bmp = bmp.copy(Bitmap.Config.RGB_565, true);
        }
        setDrawingCacheEnabled(false);
        destroyDrawingCache();

        eventBus.post(new ChestnutScreenshotEvent(servedPageId, requestId, bmp));
    }

    public ChestnutContentView(Context context) {
        // Both short constructors pass R.style.ChestnutContentView as the default style.
        this(context, null, R.style.ChestnutContentView);
    }

    public ChestnutContentView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.ChestnutContentView);
    }

    public ChestnutContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        usingProxy = false;
        httpClient = null;
        proxyChangeReceiver = null;
        servedPageId = -1;
        // An empty reference rather than null, so dialogRef.get() can be called before any
        // setDialog.
        dialogRef = new WeakReference(null);
        allowRequestFocus = true;

        // Index 0 of ViewAttributes.ChestnutContentViewAttrs gives the background colour,
        // defaulting to white; the array is recycled right after use.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ViewAttributes.ChestnutContentViewAttrs, 0, 0);
        setBackgroundColor(a.getColor(0, Color.WHITE));
        a.recycle();

        // Called here and again at every page start with the same gsa() value.
        WebViewHelper.applyHost(this, ChestnutClient.gsa());

        EventBusBuilder builder = EventBus.builder();
        // The builder's logging is turned off before the bus is built from it.
        builder.logEnabled = false;
        eventBus = new EventBus(builder);
        seenMessages = new SeenMessageStore(context);
        eventManager = ClientSession.get(context);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Scripts may open windows, but setSupportMultipleWindows(false) below keeps such opens
        // from creating separate windows.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        // The app cache lives in the app-private "appCache" directory; file access stays off for
        // page content.
        settings.setAppCachePath(getContext().getDir("appCache", Context.MODE_PRIVATE).getPath());

        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);

        // Runs only on API 20 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            LemonUtilities.initiateStrictMode();

            WebView.setWebContentsDebuggingEnabled(false);
        }

        // keep the text size independent of the system font scale
        settings.setTextZoom(100);

        setWebChromeClient(new PageChromeClient());
        setWebViewClient(new PageWebViewClient());
        setFocusableInTouchMode(true);
        setFocusable(true);

        // Registered before any page loads, so window._bridge exists for the page; the name must
        // match the one scheduleBridgeRetry calls.
        addJavascriptInterface(new JsBridge(this), "_bridge");

        // Sets the initial proxy state; later changes arrive through ProxyChangeReceiver.
        updateProxyState();
    }

    public void setAllowRequestFocus(boolean value) {
        allowRequestFocus = value;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventManager.register(this);
        // The download observer is added on every attach and removed on every detach, so progress
        // events stop while detached.
        DownloadManagerProvider.DownloadManagerHolder.INSTANCE.mListeners.addObserver(this);
        // Speed-dial updates are observed only in Academy builds; onDetachedFromWindow repeats the
        // same check when removing.
        if (LemonUtilities.isAcademy()) {
            SpeedDialManager.instance.mListeners.addObserver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.Proxy.PROXY_CHANGE_ACTION);
        proxyChangeReceiver = new ProxyChangeReceiver();
        // A new receiver per attach; it is dropped again in onDetachedFromWindow.
        getContext().registerReceiver(proxyChangeReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        // Listeners are removed before super.onDetachedFromWindow, the reverse of the attach
        // order.
        getContext().unregisterReceiver(proxyChangeReceiver);
        proxyChangeReceiver = null;
        eventManager.unregister(this);
        DownloadManagerProvider.DownloadManagerHolder.INSTANCE.mListeners.removeObserver(this);
        if (LemonUtilities.isAcademy()) {
            SpeedDialManager.instance.mListeners.removeObserver(this);
        }
        super.onDetachedFromWindow();
    }

    public int getServedPageId() {
        return servedPageId;
    }

    /**
     * The id is cleared only if pageId still owns the view, so releasing an older page does not
     * wipe a newer one's id; the listener is unregistered either way.
     */
    public void releaseServedPage(int pageId, Object setting_listener) {
        if (servedPageId == pageId) {
            servedPageId = -1;
        }
        unregisterListener(setting_listener);
    }

    /**
     * The first load uses loadUrl directly. Once a document exists, navigation runs as page script
     * that also scrolls to the top. The URL is escaped for a single-quoted string, e.g. a'b
     * becomes 'a\'b'.
     */
    public void loadServedPage(int pageId, String url) {
        servedPageId = pageId;
        if (getUrl() == null) {
            loadUrl(url);
        } else {
            loadUrl(String.format(Locale.ENGLISH,
                    "javascript:(function() { window.location.href = '%s';window.scrollTo(0, 0);})()", escapeJs(url)));
        }
    }

    /**
     * Activation always claims the view for pageId. Deactivation acts only when pageId is the
     * current owner, so a late deactivate from another page leaves the view shown. Servedpageid is
     * not cleared on deactivation.
     */
    public void setActive(int pageId, boolean active) {
        if (active) {
            servedPageId = pageId;
            setActivated(true);
            if (allowRequestFocus) {
                requestFocus();
            }
            setVisibility(VISIBLE);
            eventManager.eventBus.post(new VisibilityChangedEvent(true));
        } else if (servedPageId == pageId) {
            setActivated(false);
            setVisibility(GONE);
            eventManager.eventBus.post(new VisibilityChangedEvent(false));
        }
    }

    /**
     * Below API 21 a proxy is never assumed, since the intercepting callback that uses it takes a
     * WebResourceRequest, which exists from API 21. Otherwise the resolved home page URL is passed
     * to the default ProxySelector, and any non-DIRECT entry counts as a proxy: [DIRECT] gives
     * false, while [DIRECT, HTTP] gives true.
     */
    public final void updateProxyState() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            usingProxy = false;
            return;
        }

        try {
            // the home page URL is used for the proxy lookup
            HomePageKind homePageKind = HomePageKind.DEFAULT;
            String resolvedHompage = ChestnutClient.instance.resolveStorage(homePageKind.value, false);
            java.net.URI uri = new java.net.URI(resolvedHompage);
            List<Proxy> proxyList = ProxySelector.getDefault().select(uri);
            boolean foundProxy = false;
            for (Proxy proxy : proxyList) {
                if (proxy.type() != Proxy.Type.DIRECT) {
                    foundProxy = true;
                    break;
                }
            }
            // A URISyntaxException skips this assignment, so the earlier value stays.
            usingProxy = foundProxy;
        } catch (URISyntaxException ex) {
            // keep the previous state
        }

        // Built once. NO_PROXY makes the client connect directly, with a 10 * 1024 * 1024 =
        // 10485760 byte cache in the app cache directory.
        if (usingProxy && httpClient == null) {
            HttpClient.Builder builder = new HttpClient.Builder();
            builder.proxy = Proxy.NO_PROXY;
            builder.cache = new Cache(getContext().getCacheDir(), 10 * 1024 * 1024);
            builder.internalCache = null;
            httpClient = new HttpClient(builder);
        }
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, which may be IPv4 or
     * IPv6. It returns null when there is none or the interfaces cannot be listed.
     */
    public static String getMobileIP() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration ipAddr = intf.getInetAddresses(); ipAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) ipAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtil.newBuilder("Exception in Get IP Address: ").append(ex.toString()).toString();
        }

        return null;
    }

    // Calls the bridge's r() after 3 seconds unless the page root has been rendered.
    public static void scheduleBridgeRetry(ChestnutContentView webview) {
        // A root element with class "wrapper" counts as rendered. Otherwise r() posts
        // BridgeReadyRunnable on the bridge's handler.
        webview.loadUrl("javascript:(function() { setTimeout(function() { var root = document.getElementById('root'); if (root && root.className == 'wrapper') { return; } window._bridge.r();}, 3000);})()");
    }

    /*
    * Polyfills the CustomEvent constructor for older WebViews.
    * */
    public static void injectCustomEventPolyfill(ChestnutContentView webview) {
        // Returns early when CustomEvent is already a constructor; otherwise it builds events with
        // createEvent and initCustomEvent. injectDeviceInfo and dispatchJsEvent both rely on new
        // CustomEvent working.
        String js = "javascript:(function() { "+
                "if ( typeof window.CustomEvent === 'function') return false;" +
                "function CustomEvent ( event, params ) {" +
                "params = params || { bubbles: false, cancelable: false, detail: undefined };" +
                "var evt = document.createEvent( 'CustomEvent' );" +
                "evt.initCustomEvent( event, params.bubbles, params.cancelable, params.detail );" +
                "return evt;" +
                "}" +
                "CustomEvent.prototype = window.Event.prototype;" +
                "window.CustomEvent = CustomEvent;" +
                "})();";
        webview.loadUrl(js);
    }

    /**
     * Backslashes are doubled before quotes are escaped; the other order would double the
     * backslash added for each quote. For example, it's\x becomes it\'s\\x.
     */
    public final String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Builds one script that sets window.puffinDevice, window.chestnutToken and
     * window.chestnutRelayEndpoint, then fires puffinDeviceUpdate so scripts already running can
     * react. String fields are escaped and quoted, while booleans and the time zone are written
     * unquoted. clientTimeZone is the raw offset in milliseconds without daylight saving, so UTC+2
     * gives 7200000.
     */
    public final void injectDeviceInfo() {
        String token = String.format(Locale.ENGLISH, "window.chestnutToken = '%s';", escapeJs(ChestnutClient.instance.getAppKey()));
        String region = String.format(Locale.ENGLISH, "window.chestnutRelayEndpoint = '%s';", escapeJs(ChestnutClient.instance.getRegion()));
        String clientType = BrowserClient.gct();
        String js = "javascript:(function() { " +
                LogUtil.newBuilder("window.puffinDevice = { clientType: '")
                        .append(escapeJs(clientType))
                        .append("', clientIP: '")
                        .append(escapeJs(getMobileIP()))
                        .append("', clientTimeZone: ")
                        .append(TimeZone.getDefault().getRawOffset())
                        .append(", deviceId: '")
                        .append(escapeJs(LemonUtilities.getDeviceId()))
                        .append("', clientVersion: '")
                        .append(escapeJs(LemonUtilities.getVersionName()))
                        .append("', clientInfo: { locale: '")
                        .append(escapeJs(LemonUtilities.getLocale()))
                        .append("', orientation: '")
                        .append(LemonUtilities.isLandscape() ? "landscape" : "portrait")
                        .append("', isTablet: ")
                        .append(LemonUtilities.isTablet() ? "true" : "false")
                        .append(", model: '")
                        .append(escapeJs(LemonUtilities.getModel()))
                        .append("', os: 'android'")
                        .append(", osVersion: '")
                        .append(escapeJs(LemonUtilities.getOsVersion()))
                        .append("', usingWiFi: ")
                        .append(LemonUtilities.usingWiFi())
                        .append(" }};").toString() +
                token +
                region +
                "window.dispatchEvent(new CustomEvent('puffinDeviceUpdate')); " +
                "})()";
        LogUtil.joinText("injectJsForChestnut: ", js);
        loadUrl(js);
    }

    /**
     * Posts through ThreadUtils.runOnUiThread because loadUrl must run on the UI thread and
     * manager callbacks may not be on it. The detail JSON is inserted as an object literal, e.g.
     * ("downloadStart", {"id":5}) gives new CustomEvent('downloadStart', { detail: {"id":5} }).
     * Event names come from string literals in this class.
     */
    public final void dispatchJsEvent(String eventName, JSONObject detail) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder finalJs = LogUtil.newBuilder("javascript:(function() { window.dispatchEvent(new CustomEvent(");
                finalJs.append(String.format(Locale.ENGLISH, "'%s'", eventName));
                if (detail != null){
                    finalJs.append(String.format(Locale.ENGLISH, ", { detail: %s }", detail.toString()));
                }
                finalJs.append(")); })()");
                loadUrl(finalJs.toString());
            }
        });
    }

    @Subscribe
    public void onEvent(MostVisitedUpdateEvent ev) {
        dispatchJsEvent("mostVisitedUpdate", null);
    }

    @Subscribe
    public void onEvent(OrientationChangedEvent ev) {
        // Updates the orientation field that injectDeviceInfo created before asking for the
        // orientationchange event, so handlers read the new value.
        String js = LogUtil.newBuilder("javascript:(function() { window.puffinDevice.clientInfo.orientation = '")
                .append(LemonUtilities.isLandscape() ? "landscape" : "portrait")
                .append("'; })()").toString();
        loadUrl(js);
        dispatchJsEvent("orientationchange", null);
    }

    @Override
    public void onSpeedDialsChanged() {
        dispatchJsEvent("speedDialUpdate", null);
    }

    @Override
    public void onDownloadChanged(DownloadEvent ev) {
        try {
            JSONObject detail = new JSONObject();
            // ev.name is parsed as a number, so the page receives a numeric id.
            detail.put("id", Long.valueOf(ev.name));
            // Only START, the two IN_PROGRESS states, COMPLETE and FAILED produce an event; any
            // other state sends nothing.
            if (ev.state == TransferState.START) {
                dispatchJsEvent("downloadStart", detail);
            } else if (ev.state == TransferState.IN_PROGRESS || ev.state == TransferState.IN_PROGRESS_TO_CLOUD_STORAGE) {
                detail.put("progress", ev.progress);
                detail.put("currentSize", ev.currentSize);
                detail.put("totalSize", ev.totalSize);
                dispatchJsEvent("downloadProgress", detail);
            } else if (ev.state == TransferState.COMPLETE) {
                dispatchJsEvent("downloadComplete", detail);
            } else if (ev.state == TransferState.FAILED) {
                dispatchJsEvent("downloadError", detail);
            }
        } catch (JSONException e) {
            LogUtil.newBuilder("Unable to fill JSON ").append(e.getMessage()).toString();
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(ActiveTabChangedEvent ev) {
        // Negative tab indexes are ignored.
        if (ev.tabIndex >= 0) {
            dispatchJsEvent("tabSwitch", null);
        }
    }

    @Subscribe
    public void onEvent(ThemeChangedEvent ev) {
        try {
            JSONObject detail = new JSONObject();
            detail.put("id", "theme");
            detail.put("value", ev.first.key);
            dispatchJsEvent("settingUpdate", detail);
        } catch (JSONException e) {
            LogUtil.newBuilder("Unable to fill JSON ").append(e.getMessage()).toString();
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(FaviconUpdateEvent ev) {
        // Fires only when an icon is present, passing ev.name as siteUrl.
        if (ev.icon != null) {
            Object[] objArr = new Object[1];
            objArr[0] = ev.name;
            try {
                JSONObject detail = new JSONObject();
                detail.put("siteUrl", ev.name);
                dispatchJsEvent("faviconRefresh", detail);
            } catch (JSONException e) {
                LogUtil.newBuilder("Unable to fill JSON ").append(e.getMessage()).toString();
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onEvent(AcademyLayoutEvent ev) {
        try {
            JSONObject detail = new JSONObject();
            detail.put("id", "academyLayout");
            // The layout number is sent as a string, e.g. 2 becomes "2".
            detail.put("value", Integer.toString(ev.layout));
            dispatchJsEvent("settingUpdate", detail);
        } catch (JSONException e) {
            LogUtil.newBuilder("Unable to fill JSON ").append(e.getMessage()).toString();
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(NotificationHitEvent ev) {
        // Only texts with the "CH:" prefix are forwarded, with the prefix stripped, so "CH:abc"
        // sends model "abc".
        if (ev.text.startsWith("CH:") == false) {
            return;
        }

        try {
            JSONObject detail = new JSONObject();
            detail.put("model", ev.text.substring(3));
            dispatchJsEvent("notificationDidHit", detail);
        } catch (JSONException e) {
            LogUtil.newBuilder("Unable to fill JSON ").append(e.getMessage()).toString();
            e.printStackTrace();
        }
    }

    public class JsBridge {
        public final WebView webView;
        public Handler mHandler;

        public JsBridge(WebView originalBridge) {
            webView = originalBridge;
            mHandler = new Handler();
        }

        // called by name from the page script
        @JavascriptInterface
        public void r() {
            mHandler.post(new BridgeReadyRunnable(this));
        }

        @JavascriptInterface
        public void notiHit(String originHash) {
            // Uses the same "CH:" prefix that onEvent(NotificationHitEvent) filters on.
            seenMessages.markSeen(originHash, "CH:");
        }

        @JavascriptInterface
        public boolean notiQ(String originHash) {
            // Returns true when the hash has already been seen.
            return !seenMessages.isUnseen(originHash, "CH:");
        }
    }

    public class PageChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            String msg = String.format(Locale.ENGLISH, "console message - sourceId[%s] lineNumber[%d]: %s", cm.sourceId(), Integer.valueOf(cm.lineNumber()), cm.message());
            switch (cm.messageLevel()) {
                case WARNING:
                    break;
                case ERROR:
                    break;
                default:
                    break;
            }

            return super.onConsoleMessage(cm);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            LogUtil.joinText("onJsAlert message=", message);
            ThemedAlertDialogBuilder builder = new ThemedAlertDialogBuilder(getContext());
            builder.setMessage(message)
                    .setPositiveButton(R.string.alert_dialog_ok, new ClickListener(this, result))
                    .setOnCancelListener(new CancelListener(this, result))
                    .show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            LogUtil.joinNumber("onProgressChanged progress=", progress);
        }
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Applied again at each page start with the current gsa() value.
            WebViewHelper.applyHost(view, ChestnutClient.gsa());

            // about:blank is skipped. The same injection repeats in onPageFinished, so
            // puffinDeviceUpdate can fire twice per load.
            if (!url.equals("about:blank")) {
                if (Build.VERSION.SDK_INT < 19) {
                    injectCustomEventPolyfill(ChestnutContentView.this);
                }
                if (isChestnutHost(url)) {
                    injectDeviceInfo();
                }
            }
        }

        /**
         * Exact, case-sensitive comparison with gsa(); a null URL or a URL without a host gives
         * false.
         */
        private boolean isChestnutHost(String url) {
            if (url == null) {
                return false;
            }
            String host = Uri.parse(url).getHost();
            return host != null && host.equals(ChestnutClient.gsa());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Uri id = Uri.parse(url);

            // The bridge retry is scheduled only for pages on the gsa() host.
            if (id.getHost() != null && id.getHost().equals(ChestnutClient.gsa())) {
                scheduleBridgeRetry(ChestnutContentView.this);
            }

            if (!url.equals("about:blank")) {
                if (Build.VERSION.SDK_INT < 19) {
                    injectCustomEventPolyfill(ChestnutContentView.this);
                }
                if (isChestnutHost(url)) {
                    injectDeviceInfo();
                }
            }

            // Posted for every finished load, including about:blank.
            eventBus.post(new ContentLoadedEvent(servedPageId, url));
        }

        /**
         * WebView calls this off the UI thread, which is why execute() can block here. Only gsa()
         * host requests are proxied, and only while usingProxy is true. The URL and request
         * headers are copied, and the response is handed back with its status, headers and body
         * stream under a fixed UTF-8 charset.
         */
        @Override
        @TargetApi(21)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (usingProxy && request.getUrl().getHost() != null &&
                    request.getUrl().getHost().equals(ChestnutClient.gsa())) {
                Request.Builder req = new Request.Builder();
                req.url(request.getUrl().toString());
                req.headers(Headers.of(request.getRequestHeaders()));
                CallFactory call = httpClient.newCall(req.build());

                try {
                    final HttpResponse response = ((RealCall) call).execute();
                    String contentType = response.headers.get("Content-Type");
                    Headers headers = response.headers;
                    // Each header name keeps the value that headers.get returns for it.
                    ContextViewMap<String, String> responseHeaders = new ContextViewMap<>();
                    for (String name : headers.names()) {
                        responseHeaders.put(name, headers.get(name));
                    }
                    return new WebResourceResponse(
                            contentType,
                            "UTF-8",
                            response.code,
                            response.message,
                            responseHeaders,
                            response.body.byteStream());
                } catch (IOException e) {
                    // fall back to the default loading below
                }
            }

            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Every path returns true, so the WebView never follows a link itself; navigation is
         * handed to listeners through UrlEntry on the session bus.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.newBuilder("shouldOverrideUrlLoading mDialog=").append(dialogRef.get())
                    .append(", url=").append(url).toString();

            final Uri uri = Uri.parse(url);

            HomePageKind homePageKind = HomePageKind.DEFAULT;
            // The home page is resolved again on each call, so changes to it take effect
            // immediately.
            final Uri specialUri = Uri.parse(ChestnutClient.instance.resolveStorage(homePageKind.value, false));
            // handle market url
            if (uri.getScheme().equals("market")) {
                try {
                    // Market links are passed to another app, and the call ignores the case where
                    // none can handle them.
                    getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no app can handle the market link
                }
                return true;
            }

            // Links to the home page host are swallowed without posting. Ports are compared as
            // parsed, so two URLs that both lack a port (-1) match, while :443 and an implicit
            // port do not.
            if (uri.getHost() != null && uri.getHost().equals(specialUri.getHost()) && uri.getPort() == specialUri.getPort()) {
                return true;
            }

            String scheme = uri.getScheme();
            // Maps puffin-javascript:foo() to javascript:foo() before it is posted.
            if (scheme.equals("puffin-javascript")) {
                // remove the "puffin-"
                url = url.substring("puffin-".length());
            }

            LogUtil.joinText("open PuffinPage url=", url);

            eventManager.eventBus.post(new UrlEntry(servedPageId, url));

            // The dialog is dismissed and the reference cleared, so a later link does not try to
            // dismiss it again.
            Dialog dialog = dialogRef.get();
            if (dialog != null) {
                dialog.dismiss();
                dialogRef = new WeakReference(null);
            }
            return true;
        }
    }
}
