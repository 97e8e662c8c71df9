/*
 * Engine stand-in (test side): a Robolectric shadow of the native methods of
 * com.fenvoro.lemonade.BrowserClient, in place of the native engine libpuffin and its cloud
 * rendering server, which can't be had. After native init the client reaches 'connected' (status
 * 2) through its own callbacks; starting a page makes the engine's page (ShadowPuffinPage) and
 * loads its URL or history; settings and data the client pushes are kept so that reads return
 * them. It renders nothing, connects to and sends nothing, and never reports a licence or
 * signature check as passed (those natives keep Robolectric's defaults: false, 0, null).
 */
package com.fenvoro.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * The engine's side of the browser client: connection status, page creation and the data the
 * client pushes or queries. Answers are posted on the main looper, as the real engine answers
 * from its own thread.
 */
@Implements(value = BrowserClient.class, isInAndroidSdk = false)
public class ShadowBrowserClient {
    /** Native status of a connected client; BrowserClient.isConnected() tests for it. */
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_DISCONNECTED = 0;

    private static final AtomicInteger nextPageId = new AtomicInteger(1);
    private static final AtomicInteger nextHandle = new AtomicInteger(1);

    @RealObject
    private BrowserClient client;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String[]> queryData = new HashMap<>();
    private final Map<String, String> stringSettings = new HashMap<>();
    private final Map<String, String> proxyCredentials = new HashMap<>();
    private final Map<String, String> domainSettings = new HashMap<>();
    private final Map<String, Object> appliedSettings = new HashMap<>();
    private final List<SentCall> sent = new ArrayList<>();
    private boolean initialized;
    private boolean connectPending;
    private int status = STATUS_DISCONNECTED;
    private int connectionTimeout;
    private int displayMode;
    private int deviceOrientation;
    private long clientBytes;
    private long serverBytes;

    /** The engine made for each page, reached through Robolectric. */
    public static ShadowPuffinPage pageOf(PuffinPage page) {
        return Shadow.extract(page);
    }

    private void record(String name, Object... args) {
        sent.add(new SentCall(name, args));
    }

    /** Connects later, once: status 2, then the state and did-connect callbacks. */
    private void connect() {
        if (connectPending || status == STATUS_CONNECTED) {
            return;
        }
        connectPending = true;
        mainHandler.post(() -> {
            connectPending = false;
            if (status == STATUS_CONNECTED) {
                return;
            }
            status = STATUS_CONNECTED;
            client.onConnectionStateChangedNativeCallback(STATUS_CONNECTED);
            client.onClientDidConnectNativeCallback(STATUS_CONNECTED);
        });
    }

    /**
     * Asks the client for the Java page (the one attachPage staged) and makes the engine's page
     * for it. Returns null when the client has none to give.
     */
    private ShadowPuffinPage createPage(int routingId, int browserMode, boolean incognito) {
        PuffinPage page = client.createBrowserPageNativeCallback(false, routingId);
        if (page == null) {
            return null;
        }
        ShadowPuffinPage enginePage = pageOf(page);
        enginePage.create(nextPageId.getAndIncrement(), routingId, incognito, browserMode, nextHandle.getAndIncrement());
        return enginePage;
    }

    /** initNative(baseUrl, context, incognito): the engine starts and connects. */
    @Implementation
    protected void nni(String baseUrl, Context context, boolean incognito) {
        record("nni", baseUrl, incognito);
        initialized = true;
        client.mNativeClass = nextHandle.getAndIncrement();
        connect();
    }

    /** getNativeConnectionStatus(). */
    @Implementation
    protected int gcs() {
        return status;
    }

    /** disconnectNative(). */
    @Implementation
    protected void g() {
        if (status == STATUS_DISCONNECTED) {
            return;
        }
        status = STATUS_DISCONNECTED;
        mainHandler.post(() -> client.onConnectionStateChangedNativeCallback(STATUS_DISCONNECTED));
    }

    /** setNativeConnectionTimeout(ms), pushed on every enableConnection: connects again if needed. */
    @Implementation
    protected void f(int timeout) {
        connectionTimeout = timeout;
        if (initialized) {
            connect();
        }
    }

    /** startPage(url, width, height, routingId, browserMode, incognito). */
    @Implementation
    protected void a(String url, int width, int height, int routingId, int browserMode, boolean incognito) {
        record("a", url, width, height, routingId, browserMode, incognito);
        ShadowPuffinPage page = createPage(routingId, browserMode, incognito);
        if (page != null) {
            page.navigate(url);
        }
    }

    /** startRstsrp(index, titles, urls, width, height, routingId, browserMode, incognito). */
    @Implementation
    protected void rstsrp(int index, String[] titles, String[] urls, int width, int height, int routingId,
            int browserMode, boolean incognito) {
        record("rstsrp", index, titles, urls, width, height, routingId, browserMode, incognito);
        ShadowPuffinPage page = createPage(routingId, browserMode, incognito);
        if (page != null) {
            page.restore(index, titles, urls);
        }
    }

    /** queryArray(key): what the server sent for the key, else an empty array. */
    @Implementation
    protected String[] qpd(String key) {
        String[] values = queryData.get(key);
        return values == null ? new String[0] : values.clone();
    }

    /** lookupString(key): a string setting the client pushed, else null. */
    @Implementation
    protected String lcd(String key) {
        return stringSettings.get(key);
    }

    /** setStringSetting(key, value). */
    @Implementation
    protected void wsl(String key, String value) {
        stringSettings.put(key, value);
    }

    /** setProxyCredential("host:port:U" or ":P", value). */
    @Implementation
    protected void scd(String key, String value) {
        proxyCredentials.put(key, value);
    }

    /** updateDomainSettings(url, type). */
    @Implementation
    protected void udsd(String url, String type) {
        domainSettings.put(url, type);
    }

    /** applyNativeSettings(): the engine reads the client's settings. */
    @Implementation
    protected void c() {
        readSettings();
    }

    /** syncSettings(). */
    @Implementation
    protected void sc() {
        readSettings();
    }

    private void readSettings() {
        Object settings = client.settings;
        if (settings == null) {
            return;
        }
        for (Field field : settings.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            try {
                field.setAccessible(true);
                appliedSettings.put(field.getName(), field.get(settings));
            } catch (IllegalAccessException e) {
                // A field that can't be read is left out.
            }
        }
    }

    /** setDisplayMode(mode). */
    @Implementation
    protected void dmsa(int mode) {
        displayMode = mode;
    }

    /** setDeviceOrientation(degrees). */
    @Implementation
    protected void sdo(int angle) {
        deviceOrientation = angle;
    }

    /** The reply to an async web message: request id, response, error. */
    @Implementation
    protected void nrawm(long requestId, String response, String error) {
        record("nrawm", requestId, response, error);
    }

    @Implementation
    protected void nativeGrantPermission(int type) {
        record("nativeGrantPermission", type);
    }

    @Implementation
    protected void nativeRevokePermission(int type) {
        record("nativeRevokePermission", type);
    }

    /** respondServerNotResponding(isPepper, reloadPage). */
    @Implementation
    protected void nativeRespodServerNotResponding(boolean isPepper, boolean reloadPage) {
        record("nativeRespodServerNotResponding", isPepper, reloadPage);
    }

    /** onNotificationClicked(id, origin, scope, incognito, actionIndex, reply). */
    @Implementation
    protected void onfclk(String id, String origin, String scope, boolean incognito, int actionIndex, String reply) {
        record("onfclk", id, origin, scope, incognito, actionIndex, reply);
    }

    /** onNotificationClosed(id, origin, incognito, byUser). */
    @Implementation
    protected void onfclz(String id, String origin, boolean incognito, boolean byUser) {
        record("onfclz", id, origin, incognito, byUser);
    }

    /** syncClipboard(): the engine takes the device clipboard. */
    @Implementation
    protected void w() {
        record("w");
    }

    // Set and read by tests.

    /** Data the server would send for queryArray(key), e.g. "init_tab_url". */
    public void setQueryResult(String key, String... values) {
        queryData.put(key, values);
    }

    /** Connects now (status 2 and the callbacks run when the main looper idles). */
    public void connectNow() {
        connect();
    }

    public int getStatus() {
        return status;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getDeviceOrientation() {
        return deviceOrientation;
    }

    /** A BrowserSettings field as the engine last read it ("homePage", "popupBlock", ...). */
    public Object getAppliedSetting(String name) {
        return appliedSettings.get(name);
    }

    public String getProxyCredential(String key) {
        return proxyCredentials.get(key);
    }

    public String getDomainSetting(String url) {
        return domainSettings.get(url);
    }

    /** getCurrentDataUsage(): bytes this session sent to the device. */
    @Implementation
    protected long gcdu() {
        return clientBytes;
    }

    /** getSessionDataUsage(): bytes of the original pages the server fetched this session. */
    @Implementation
    protected long gsdu() {
        return serverBytes;
    }

    /** nativeGetWebHostServer(): the engine's web host, this machine as for the start pages. */
    @Implementation
    protected static String nativeGetWebHostServer() {
        return ShadowChestnutClient.HOST;
    }

    /** The session's data usage as the engine counts it: bytes to the device, bytes of the pages. */
    public void setDataUsage(long client, long server) {
        clientBytes = client;
        serverBytes = server;
    }

    /** Recorded calls (page starts, web message replies, permission and server answers). */
    public List<SentCall> getSent() {
        return Collections.unmodifiableList(sent);
    }
}
