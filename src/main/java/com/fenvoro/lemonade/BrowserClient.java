/*
 * Bridges the Android app and a native browser engine. Java-side requests go through thin wrappers
 * to native methods, and the engine calls back into the *NativeCallback methods to read settings,
 * device and audio state, preferences and credentials, or to raise events. Events fan out through
 * observer lists, and several callbacks cast every registered listener to BrowserActivityTracker
 * so they can record pending dialog state on it and show dialogs on its activities. Work that
 * needs a live connection is either run at once or remembered in boolean pending flags, which
 * onClientDidConnectNativeCallback drains when the engine reports a connection. The constructor
 * must run before anything else: it captures rotation, loads settings before initNative, and
 * installs the process-wide NotificationHelper, so a second construction throws.
 */
package com.fenvoro.lemonade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.mediasession.MediaSessionManager;
import com.fenvoro.lemonade.notifications.ActionInfo;
import com.fenvoro.lemonade.notifications.ExtraInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.chromium.base.Callback;
import org.chromium.base.ObserverList;
import org.chromium.base.Promise;
import org.chromium.base.annotations.CalledByNative;

import unnamed.ActionHandler;
import unnamed.AlertDismissListener;
import unnamed.AppInstallHandler;
import unnamed.ArrayRes;
import unnamed.BrowserActivityTracker;
import unnamed.ClipboardCallbacks;
import unnamed.DataUsageLogger;
import unnamed.Dimensions;
import unnamed.IntentUtil;
import unnamed.LogUtil;
import unnamed.MediaState;
import unnamed.NotificationBridge;
import unnamed.NotificationHelper;
import unnamed.PageMode;
import unnamed.PuffinCallbacks;
import unnamed.StringResources;
import unnamed.UpdateDismissListener;
import unnamed.WebNotificationCallbacks;

/**
 * Implements LocationListener so the instance itself can be handed to requestLocationUpdates;
 * every fix it receives is forwarded to the engine through onLocationUpdate.
 */
public class BrowserClient implements LocationListener {
    public static final String LOGTAG = BrowserClient.class.getName();
    public static BrowserClient sInstance;
    /**
     * Pushed to the engine only by enableConnection. setConnectionTimeout just stores a new value
     * here, so that value takes effect on the next enableConnection call.
     */
    public int connectionTimeout = 5000;
    public long mNativeClass = 0;
    /**
     * Notified of connection state, errors and successful connects. The state and error callbacks
     * notify these listeners before storing the new value, so a listener calling
     * getConnectionState() or getConnectionError() inside the callback still sees the previous
     * value.
     */
    public ObserverList<ConnectionListener> connectionListeners =
            new ObserverList<ConnectionListener>();
    /**
     * Told whether the client connected. notifyServerNotResponding,
     * onNeedProxyAuthenticationNativeCallback, the upgrade callbacks and
     * onMemoryPressureNativeCallback cast every entry to BrowserActivityTracker, so each listener
     * added here must be one, or those loops throw ClassCastException.
     */
    public ObserverList<ConnectionStateListener> clientListeners =
            new ObserverList<ConnectionStateListener>();
    /**
     * Download callbacks cast each entry to BrowserActivityTracker before calling it, so only
     * trackers should be registered here.
     */
    public ObserverList<DownloadListener> downloadListeners =
            new ObserverList<DownloadListener>();
    public ObserverList<PivotDataListener> pivotDataListeners =
            new ObserverList<PivotDataListener>();
    public ObserverList<PuffinIdListener> puffinIdListeners =
            new ObserverList<PuffinIdListener>();
    public ObserverList<TheaterKeyboardListener> theaterListeners =
            new ObserverList<TheaterKeyboardListener>();

    /**
     * Consulted in registration order. For synchronous and asynchronous messages the first handler
     * that returns non-null answers and later handlers are skipped, while plain web notifications
     * go to every handler.
     */
    public ObserverList<WebMessageHandler> webMessageHandlers =
            new ObserverList<WebMessageHandler>();
    public NotificationBridge helper = new NotificationBridge();
    /**
     * Filled from shared preferences by loadSettings and read by the engine through the
     * get*SettingNativeCallback getters. Preference changes reach the engine only after
     * loadSettings runs again.
     */
    public BrowserSettings settings = new BrowserSettings();
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this client. Async web messages, theater and keyboard events, and display changes
     * all run on that thread.
     */
    public Handler mHandler = new Handler();
    public Context mContext;
    public boolean networkReachable;
    public BookmarkCallbacks callbacks;
    public AppInstaller appInstaller;
    public DisplayListening displayListening;
    /**
     * One-slot handoff. attachPage and attachPageWithHistory store a page here before asking the
     * engine to start it, and createBrowserPageNativeCallback takes it out.
     */
    public PuffinPage currentPage;

    /**
     * Lets disableConnection call disconnectNative only on the first disable after an enable;
     * repeated disables just keep this false.
     */
    public boolean connectionActive = true;
    /**
     * Each pending flag is set when its request arrives while isConnected() is false, and cleared
     * right after onClientDidConnectNativeCallback performs the deferred work. Because the flags
     * are booleans, several requests made while disconnected collapse into a single run.
     */
    public boolean clearCachePending = false;
    public boolean newTabPending = false;
    public boolean clearFormDataPending = false;
    public boolean syncBookmarkPending = false;
    public boolean syncPermissionPending = false;
    public boolean refreshPending = false;
    /**
     * Last state and error the engine reported; each is overwritten only after the matching
     * listeners have been notified.
     */
    public int connectionState = 0;
    public int connectionError = 0;
    /**
     * Fetched lazily on the first enable. It is reset to null when the location service refuses
     * access, so the next enable fetches it again.
     */
    public LocationManager locationManager = null;
    /**
     * Guards faviconCallbacks for both the request methods and executeFaviconCallback; every map
     * access in this class is made under this lock.
     */
    public final Object faviconLock = new Object();
    public Map<Integer, FaviconCallback> faviconCallbacks = new HashMap<Integer, FaviconCallback>();
    /**
     * Seeded in the constructor from the default display. onDisplayRotationChanged reports an
     * orientation only when the rotation differs from this value, so an unchanged first event
     * sends nothing.
     */
    public int lastRotation = Surface.ROTATION_0;
    /**
     * Stays null below Android O, where the constructor does not create it; every use in this
     * class checks for null first.
     */
    public MediaSessionManager mediaSessionManager = null;
    public NotificationHelper webNotification = null;

    /**
     * Order matters here. Rotation is read and the display watcher started, settings are loaded
     * before initNative, a first-launch stamp is stored once, and then the media session and the
     * single NotificationHelper are set up.
     */
    @SuppressLint("infer")
    public BrowserClient(
            Context context, BookmarkCallbacks callbacks, String baseUrl, boolean isIncognito) {
        mContext = context;
        this.callbacks = callbacks;
        {
            // Rotation is read before the watcher is registered, so the first display event is
            // compared against the real starting rotation and not against ROTATION_0.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            lastRotation = wm.getDefaultDisplay().getRotation();
        }

        // The DisplayManager listener API is used only from API 17 on. On older devices
        // displayListening stays null and no rotation changes reach the engine.
        if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            this.displayListening = new DisplayChangeWatcher();
            ((DisplayChangeWatcher) displayListening).startListening();
        }
        // The settings object is filled before initNative, so the settings getters already hold
        // preference values when the native side is initialized.
        loadSettings();
        initNative(baseUrl, mContext, isIncognito);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        {
            String firstLaunchTimeKey = "first_launch_time";
            // A null default tells an unset key apart from any stored value. The stamp is written
            // only when absent, so it keeps the time of the very first launch across later
            // launches.
            String firstLaunchTime = pref.getString(firstLaunchTimeKey, null);

            if (firstLaunchTime == null) {
                // UTC format
                SimpleDateFormat formaterUTC =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // With the UTC zone the stamp does not depend on the device zone. For example, a
                // launch at 10:00 local time in UTC+2 is stored as 08:00.
                formaterUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
                firstLaunchTime = formaterUTC.format(new Date());

                SharedPreferences.Editor editor = pref.edit();
                editor.putString(firstLaunchTimeKey, firstLaunchTime);
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so getFirstLaunchTime sees the value immediately.
                editor.apply();
            }
        }

        // The IntentUtil instance is not kept; constructing it with the clipboard callbacks is its
        // only use here.
        new IntentUtil(mContext, new ClipboardCallbacks(this));
        if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.O)) {
            this.mediaSessionManager = new MediaSessionManager(mContext, new ActionHandler(this));
        }
        WebNotificationCallbacks notificationCallbacks = new WebNotificationCallbacks(this);
        // NotificationHelper.sInstance acts as a process-wide singleton. This class sets it and
        // never clears it, so constructing a second BrowserClient in the same process throws
        // before the existing helper can be replaced.
        if (NotificationHelper.sInstance != null) {
            throw new IllegalStateException("There must only be a single WebNotification.");
        }
        NotificationHelper.sInstance = new NotificationHelper(mContext, notificationCallbacks);
        this.webNotification = NotificationHelper.sInstance;
    }

    public static ObserverList<ConnectionStateListener> getClientListeners(BrowserClient bc) {
        return bc.clientListeners;
    }

    /**
     * Builds a message that includes the current thread id, then prints the exception's stack
     * trace without throwing it, so execution continues after the log.
     */
    public static void nativeCrashedNativeCallback() {
        new RuntimeException(
                        LogUtil.builder("crashed here (native trace should follow after the Java trace.")
                                .append(" Please use gdb to attach the process now. TID=")
                                .append(android.os.Process.myTid())
                                .append(" )")
                                .toString())
                .printStackTrace();
    }

    @CalledByNative
    private void notifyServerNotResponding(final boolean usePepper) {
        // Dialogs are shown through trackers. When no tracker is registered, the engine is
        // answered at once with reloadPage set to true.
        if (this.clientListeners.size() > 0) {
            for (BrowserActivityTracker tracker :
                    (ObserverList<BrowserActivityTracker>) (ObserverList) clientListeners) {
                // Records the not-responding state on the tracker as well as showing it. One
                // AlertDismissListener is created per tracker and shared by all of that tracker's
                // activities.
                BrowserActivityTracker.PendingState state = tracker.pendingState;
                state.hasUpdate = true;
                state.updateFlag = usePepper;
                state.alertDismissListener = new AlertDismissListener(tracker);
                for (PuffinActivity activity : tracker.puffinActivities) {
                    activity.showNotRespondingDialog(
                            usePepper, tracker.pendingState.alertDismissListener);
                }
            }
        } else {
            respondServerNotResponding(usePepper, true);
        }
    }

    @CalledByNative
    private void onCloseNotification(String notificationId, String origin) {
        // Passes the id and origin unchanged; this class does nothing else to close the
        // notification.
        webNotification.closeNotification(notificationId, origin);
    }

    @CalledByNative
    private void onDisplayNotification(
            String notificationId,
            String webActId,
            String origin,
            boolean embedded,
            String title,
            String body,
            int[] vibration,
            long timestamp,
            boolean renotified,
            boolean silent,
            Bitmap largeIconInBitmap,
            Bitmap smallIconInBitmap,
            Bitmap imageInBitmap,
            ActionInfo[] actionInfos,
            ExtraInfo extraInfo) {
        // Every notification field is passed through unchanged. webNotification was set in the
        // constructor, so it is non-null for any constructed client.
        webNotification.showNotification(
                notificationId,
                webActId,
                origin,
                embedded,
                title,
                body,
                vibration,
                timestamp,
                renotified,
                silent,
                largeIconInBitmap,
                smallIconInBitmap,
                imageInBitmap,
                actionInfos,
                extraInfo);
    }

    @CalledByNative
    private void onMediaSessionInfoChangedNativeCallback(
            boolean playing,
            boolean hasNextTrack,
            boolean hasPreviousTrack,
            boolean seekable,
            String artist,
            String title,
            String album,
            String source,
            Bitmap artwork,
            int[] actions) {
        // A fresh MediaState is built on every call instead of changing the current one, so
        // previousInfo below still holds the earlier values for the comparisons.
        final MediaState newInfo = new MediaState();
        newInfo.playing = playing;
        newInfo.hasNext = hasNextTrack;
        newInfo.hasPrevious = hasPreviousTrack;
        newInfo.seekable = seekable;
        newInfo.artist = artist;
        newInfo.title = title;
        newInfo.album = album;
        newInfo.url = source;
        newInfo.albumArt = artwork;
        // hasMedia is set to true unconditionally, because this callback only runs when the engine
        // reports session information.
        newInfo.hasMedia = true;
        for (int action : actions) {
            newInfo.actions.add(action);
        }
        MediaSessionManager manager = mediaSessionManager;
        if (manager != null) {
            // playCount rises only on a paused-to-playing transition. For example, reports of
            // playing false, then true, then true add 1, not 2.
            if (!manager.state.playing && newInfo.playing) {
                manager.playCount++;
            }
            // The old state is saved before it is replaced so the next-track comparison below can
            // see the previous values.
            MediaState previousInfo = manager.state;
            manager.state = newInfo;
            manager.updateMediaSession();
            manager.updateNotification();
            MediaState currentInfo = manager.state;
            // While playing, an inactive manager gets another session update followed by a
            // playback-started notification. An active manager gets one more session update when
            // the next-track flag went from true to false during continued playback.
            if (currentInfo.playing) {
                if (!manager.active) {
                    manager.updateMediaSession();
                    ((ActionHandler) manager.listener).onPlaybackStarted();
                } else if (previousInfo.playing && previousInfo.hasNext && !currentInfo.hasNext) {
                    manager.updateMediaSession();
                }
            }
            // The running state is reported after every update, whatever branch ran. The listener
            // is the ActionHandler passed in the constructor, which is why the cast holds.
            MediaSessionManager.ActionListener listener = manager.listener;
            boolean running = manager.isRunning();
            ((ActionHandler) listener).onRunningStateChanged(running);
        }
    }

    /**
     * @param requestId a unique number representing the request which is going to be replied to.
     * @param message the web request message from web page.
     */
    @CalledByNative
    private void onReceiveAsyncWebMessageNativeCallback(
            final String message, final long requestId) {
        // Runs on mHandler's thread. The first handler that returns a promise takes over the reply
        // for requestId. If no handler returns one, the request is answered with the error text
        // "Invalid call".
        mHandler.post(
                () -> {
                    for (WebMessageHandler handler : webMessageHandlers) {
                        Promise<String> promise = handler.handleAsyncWebMessage(message);
                        if (promise != null) {
                            Callback<String> fulfillCallback =
                                    response -> {
                                        // On fulfilment the response goes back with an empty error
                                        // string. On rejection the response is empty and the error
                                        // carries the exception's toString().
                                        nrawm(requestId, response, "");
                                    };
                            Callback<Exception> rejectCallback =
                                    exception -> {
                                        nrawm(requestId, "", exception.toString());
                                    };
                            promise.then(fulfillCallback, rejectCallback);
                            // Returning here stops the loop, so exactly one handler answers and
                            // the fallback reply below is not sent.
                            return;
                        }
                    }

                    nrawm(requestId, "", "Invalid call");
                });
    }

    /**
     * Revokes four fixed permission ids through the native side, in this order, with no check of
     * current connection state.
     */
    public void revokeRestrictedPermissions() {
        nativeRevokePermission(3);
        nativeRevokePermission(4);
        nativeRevokePermission(9);
        nativeRevokePermission(8);
    }

    public void enableConnection() {
        // The timeout is pushed on every enable, so a value stored by setConnectionTimeout while
        // connected only applies here.
        setNativeConnectionTimeout(connectionTimeout);
        connectionActive = true;
    }

    public void disableConnection() {
        // disconnectNative runs only when the connection was active, so repeated disable calls do
        // not repeat it.
        if (connectionActive) {
            disconnectNative();
        }
        connectionActive = false;
    }

    public void syncState() {}

    public NotificationBridge getNotificationBridge() {
        return helper;
    }

    public String getFirstLaunchTime() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns an empty string when no stamp was stored. The constructor writes one when it is
        // missing, so after construction this is normally the UTC timestamp.
        String firstLaunchTime = pref.getString("first_launch_time", "");
        return firstLaunchTime;
    }

    public int getConnectionError() {
        return connectionError;
    }

    public String lookup(String command) {
        // Goes through lookupString to the native lcd; the two public names return the same
        // result.
        return lookupString(command);
    }

    public int getConnectionState() {
        return connectionState;
    }

    public String lookupString(String command) {
        return lcd(command);
    }

    public String getServerInfoString() {
        return getPrivateInfo();
    }

    public String[] queryArray(String command) {
        // Returns whatever array the engine gives for the command name. The query helpers below
        // index into it after a length check.
        return qpd(command);
    }

    public String getSearchEngineUrl() {
        // Academy builds always get this fixed template, and {keywords} is returned unreplaced.
        // Other builds return the stored preference.
        if (LemonUtilities.isAcademy()) {
            return "http://search.example/academy/search/?q={keywords}";
        }
        // Empty when the default_search_engine_url preference is unset, because loadSettings uses
        // an empty string as its default.
        return settings.searchEngineUrl;
    }

    public void runRbe(String url) {
        rbe(url);
    }

    public void refreshNative() {
        cat();
    }

    public void clearCacheNativeCall() {
        d();
    }

    public void newTabNativeCall() {
        e();
    }

    public void syncPermissionNativeCall() {
        csp();
    }

    public long getCurrentDataUsage() {
        return gcdu();
    }

    public byte[] getCertificateBytes() {
        return gcle();
    }

    public int getNativeConnectionStatus() {
        return gcs();
    }

    public String getAppBuildInfo() {
        return ab();
    }

    public int getAppStatus() {
        return ac();
    }

    public String getPrivateInfo() {
        return gpi();
    }

    public long getSessionDataUsage() {
        return gsdu();
    }

    public void setConnectionEnabled(boolean enabled) {
        // Toggles through enableConnection or disableConnection, so the timeout push and the
        // single-disconnect rule apply as they do there.
        if (enabled) {
            enableConnection();
        } else {
            disableConnection();
        }
    }

    public void resetNativeState() {
        hms();
    }

    public void setMediaSessionForeground(boolean foreground) {
        MediaSessionManager manager = mediaSessionManager;
        // Acts only on a real change of foreground state; passing the current value does nothing.
        // Both the session and the notification are refreshed after the flag flips.
        if (manager != null && foreground != manager.active) {
            manager.active = foreground;
            manager.updateMediaSession();
            manager.updateNotification();
            // When the manager becomes inactive while media is playing, the session is updated
            // again and playback start is reported again.
            if (!manager.active && manager.state.playing) {
                manager.updateMediaSession();
                ((ActionHandler) manager.listener).onPlaybackStarted();
            }
            MediaSessionManager.ActionListener listener = manager.listener;
            boolean running = manager.isRunning();
            ((ActionHandler) listener).onRunningStateChanged(running);
        }
    }

    public boolean isInitialRequest() {
        return iire();
    }

    public void disconnectNative() {
        g();
    }

    public void clearLocalCookies() {
        lcf();
    }

    public void startPage(
            String url,
            int deviceWidth,
            int deviceHeight,
            int scaleFactor,
            int displayMode,
            boolean isIncognito) {
        a(url, deviceWidth, deviceHeight, scaleFactor, displayMode, isIncognito);
    }

    public void clearCache() {
        // Runs at once when isConnected() is true. Otherwise the request is deferred until
        // onClientDidConnectNativeCallback reports a connection.
        if (isConnected()) {
            clearCacheNativeCall();
        } else {
            clearCachePending = true;
        }
    }

    public void clearFormData() {
        // Same connect-or-defer pattern as clearCache, using clearFormDataPending.
        if (isConnected()) {
            nativeClearAutocompleteData();
        } else {
            clearFormDataPending = true;
        }
    }

    public void reloadConfig() {
        orc();
    }

    /**
     * Parses the signature bytes as an X.509 certificate and returns the Base64 form of the
     * SHA-256 digest of its encoding. Failures are logged instead of thrown: a missing factory or
     * a certificate that does not parse leaves certificate null, which yields an empty result.
     */
    public String computeAppSignatureDigestNativeCallback(Signature signature) {
        ByteArrayInputStream stream = new ByteArrayInputStream(signature.toByteArray());
        X509Certificate certificate = null;
        CertificateFactory factory;
        try {
            factory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
            factory = null;
        }
        if (factory != null) {
            try {
                certificate = (X509Certificate) factory.generateCertificate(stream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
        String digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] empty = new byte[0];
            // Flag 0 is Base64.DEFAULT, which ends the output with a newline, and trim removes it.
            // A 32-byte digest becomes 44 characters. When certificate is null, the empty array
            // itself is encoded, giving "".
            digest = Base64.encodeToString(
                    certificate != null ? messageDigest.digest(certificate.getEncoded()) : empty, 0)
                    .trim();
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            e.printStackTrace();
            digest = "";
        }
        return digest;
    }

    /**
     * A page staged by attachPage or attachPageWithHistory is returned once and then cleared.
     * Without one, a new page is built in the activity for activityId. If that activity is absent,
     * the tracker's current activity is used, unless no browser activity is left, in which case the
     * result is null.
     */
    public PuffinPage createBrowserPageNativeCallback(boolean isPopup, int activityId) {
        PuffinPage page = currentPage;
        if (page != null) {
            currentPage = null;
        } else {
            PuffinCallbacks puffinCallbacks = (PuffinCallbacks) callbacks;
            PuffinActivity activity = puffinCallbacks.activityTracker.findActivityByRoutingId(activityId);
            if (activity == null) {
                BrowserActivityTracker tracker = puffinCallbacks.activityTracker;
                if (tracker.needsRestore) {
                    activity = null;
                } else {
                    activity = tracker.currentActivity;
                }
            }
            if (activity == null) {
                page = null;
            } else {
                // The new page uses the chosen activity's host bridge and incognito state; isPopup
                // comes from the engine request.
                PuffinPage.PageCreateParams params = new PuffinPage.PageCreateParams(
                        activity, activity.getHostBridgeCompat(), -1, isPopup, activity.isIncognito());
                page = new PuffinPage(params, null, false, null);
            }
        }
        return page;
    }

    public void resetRendering() {
        rc();
    }

    public void syncSettings() {
        sc();
    }

    /**
     * High accuracy asks for updates at least every 5 s or 1 m of movement. Otherwise the limits
     * are 10 s and 100 m, and the same minTime also decides whether a cached fix is fresh.
     */
    public void enableLocationProviderNativeCallback(boolean enable, boolean highAccuracy) {
        if (enable) {
            long minTime;
            float minDistance;
            if (highAccuracy) {
                minTime = 5 * 1000;
                minDistance = 1;
            } else {
                minTime = 10 * 1000;
                minDistance = 100;
            }

            if (locationManager == null) {
                locationManager =
                        (LocationManager)
                                mContext.getSystemService(Context.LOCATION_SERVICE);
            }

            // GPS is chosen on non-TV devices when high accuracy is requested or the network
            // provider is off; TVs always use the network provider. Example: a phone asking for
            // low accuracy with the network provider on gets NETWORK_PROVIDER.
            String provider =
                    (!LemonUtilities.isTv()
                                    && (highAccuracy
                                            || !locationManager.isProviderEnabled(
                                                    LocationManager.NETWORK_PROVIDER)))
                            ? LocationManager.GPS_PROVIDER
                            : LocationManager.NETWORK_PROVIDER;
            try {
                // If the chosen provider is disabled, nothing is registered and nothing is
                // reported; this method does not fall back to the other provider.
                if (locationManager.isProviderEnabled(provider)) {
                    Location location = locationManager.getLastKnownLocation(provider);

                    long now = System.currentTimeMillis();
                    // A cached fix younger than minTime is sent at once. With high accuracy, a fix
                    // 3 s old is sent, while one 7 s old waits for a fresh update.
                    if (location != null && (now - location.getTime()) < minTime) {
                        onLocationUpdate(location);
                    }
                    // This variant without a Looper argument delivers updates on the calling
                    // thread's Looper, and they arrive in onLocationChanged.
                    locationManager.requestLocationUpdates(provider, minTime, minDistance, this);
                }
            } catch (java.lang.SecurityException e) {
                locationManager.removeUpdates(this);
                locationManager = null;
            }
        } else {
            // Disabling stops updates but keeps the manager for the next enable.
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        }
    }

    @CalledByNative
    public void executeFaviconCallback(int callb, int size, String url) {
        FaviconCallback callback;
        synchronized (this.faviconLock) {
            callback = this.faviconCallbacks.get(callb);
            if (callback != null) {
                this.faviconCallbacks.remove(Integer.valueOf(callb));
            }
        }
        if (callback != null) {
            callback.onFaviconReceived(size, url);
        }
    }

    public void cleanupNativeState() {
        b();
    }

    public boolean getAdBlockerSettingNativeCallback() {
        return settings.adBlocker;
    }

    public boolean getAutoSaveCookieSettingNativeCallback() {
        return settings.autoSaveCookie;
    }

    public int getCheckNativeCallback() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Defaults to 0 when setCheckNativeCallback has never stored a count.
        return pref.getInt("li_check_times", 0);
    }

    public String getClientVersionNativeCallback() {
        return LemonUtilities.getVersionName();
    }

    public Context getContext() {
        return mContext;
    }

    public int getCustomizedFontSizeNativeCallback() {
        return settings.customizedFontSize;
    }

    public boolean getDNTSettingNativeCallback() {
        return settings.doNotTrack;
    }

    @CalledByNative
    public String getDefaultServerAddressDataForEnterpriseNativeCallback() {
        String content;
        if (callbacks != null) {
            AssetManager assets =
                    ((PuffinCallbacks) callbacks).mContext.getResources().getAssets();
            StringBuffer buffer = new StringBuffer();
            InputStream stream = null;
            try {
                stream = assets.open("server_addresses");
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line);
                    buffer.append('\n');
                }
            } catch (IOException e) {
                buffer = new StringBuffer();
            } finally {
                LemonUtilities.closeQuietly(stream);
            }
            content = buffer.toString();
        } else {
            content = "";
        }
        return content;
    }

    public float getDefaultZoomFactorSettingNativeCallback() {
        return settings.defaultZoomFactor;
    }

    @CalledByNative
    public int getDeviceHeightNativeCallback() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize gives the area available to apps. On API 17 and later, getRealSize overwrites it
        // with the full display size, including system bars. Either way the value follows the
        // current rotation.
        display.getSize(size);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        }

        return size.y;
    }

    public String getDeviceIdNativeCallback() {
        return LemonUtilities.getDeviceId();
    }

    @CalledByNative
    public int getDeviceWidthNativeCallback() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Same measurement as the height callback but returns x, so width and height swap when the
        // device rotates.
        display.getSize(size);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        }

        return size.x;
    }

    public boolean getDoubleTapToZoomSettingNativeCallback() {
        return settings.doubleTapToZoom;
    }

    public boolean getEnableFixedPositionSettingNativeCallback() {
        return settings.fixedPosition;
    }

    public boolean getEnableImgCompressionNativeCallback() {
        return settings.imgCompression;
    }

    public int getFlashModeSettingNativeCallback() {
        return settings.flashMode;
    }

    public int getFlashQualitySettingNativeCallback() {
        return settings.flashQuality;
    }

    public boolean getForceEnableZoomSettingNativeCallback() {
        return settings.forceEnableZoom;
    }

    public boolean getHttpTunnelFallbackSettingNativeCallback() {
        return settings.httpTunnelFallback;
    }

    public boolean getHttpTunnelSettingNativeCallback() {
        return settings.httpTunnel;
    }

    public int getImgCompressionLevelNativeCallback() {
        return settings.imgCompressionLevel;
    }

    public int getImgCompressionOccasionNativeCallback() {
        return settings.imgCompressionOccasion;
    }

    public boolean getMobileBrowserSettingNativeCallback() {
        return settings.mobileBrowser;
    }

    public boolean getOverflowScrollSettingNativeCallback() {
        return settings.overflowScroll;
    }

    public boolean getPopupBlockSettingNativeCallback() {
        return settings.popupBlock;
    }

    public boolean getProxyErrorFallbackSettingNativeCallback() {
        return settings.proxyErrorFallback;
    }

    public boolean getSavePasswordSettingNativeCallback() {
        return settings.savePassword;
    }

    @CalledByNative
    public float getScreenBrightnessNativeCallback() {
        // The system brightness setting (0 to 255) is scaled to 0 to 1; for example, 128 gives
        // about 0.502. A missing setting reads as 0.
        return Settings.System.getInt(
                mContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                0) / 255.0f;
    }

    public float getScreenDensityNativeCallback() {
        return LemonUtilities.getDensity();
    }

    public int getScreenSizeNativeCallback() {
        // Masks screenLayout down to its size bucket. It reads LemonUtilities.sContext, not
        // mContext, so that static context must be set before the engine calls this.
        return LemonUtilities.sContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public String getSearchEngineNativeCallback() {
        return getSearchEngineUrl();
    }

    @CalledByNative
    public float getStreamVolumeNativeCallback(int streamType) {
        AudioManager audioManager = (AudioManager)
                mContext.getSystemService(Context.AUDIO_SERVICE);
        // The cast makes the division floating point, so 7 of a maximum of 15 gives about 0.467
        // rather than 0.
        return ((float) audioManager.getStreamVolume(streamType)
                / audioManager.getStreamMaxVolume(streamType));
    }

    public boolean getTextReflowSettingNativeCallback() {
        return settings.textReflow;
    }

    /** A web notification's body (action -1) or action button was clicked; reply: typed text or null. */
    public void onNotificationClicked(String id, String origin, String scope, boolean incognito, int actionIndex, String reply) {
        onfclk(id, origin, scope, incognito, actionIndex, reply);
    }

    /** A web notification was dismissed. */
    public void onNotificationClosed(String id, String origin, boolean incognito, boolean byUser) {
        onfclz(id, origin, incognito, byUser);
    }

    public void resetSessionState() {
        nsmps();
    }

    public void applyNativeSettings() {
        c();
    }

    public void respondServerNotResponding(boolean isPepper, boolean reloadPage) {
        nativeRespodServerNotResponding(isPepper, reloadPage);
    }

    public void syncClipboard() {
        w();
    }

    public boolean isConnected() {
        // Only native status 2 counts as connected here. Every connect-or-defer request method
        // uses this check.
        return getNativeConnectionStatus() == 2;
    }

    public String[] getInitTabUrl() {
        return queryArray("init_tab_url");
    }

    public String getPushBookmarkVersion() {
        String[] result = queryArray("push_bookmark_version");
        // Returns null when the engine returns an empty array, otherwise only the first element.
        return result.length > 0 ? result[0] : null;
    }

    public String[] getPushBookmark() {
        return queryArray("push_bookmark");
    }

    public boolean isSearchEngineEnabled() {
        String[] result = queryArray("search_engine_enabled");
        // True only when the first element is exactly "1"; an empty array gives false.
        return (result.length > 0 && result[0].equals("1"));
    }

    @CalledByNative
    public boolean needToShowVideoGestureTutorialNativeCallback() {
        // TV and desktop builds always get false without touching the preference. Elsewhere the
        // first call returns true and stores false, so every later call returns false.
        if (LemonUtilities.isTv() || LemonUtilities.isDesktop()) {
            return false;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean show = pref.getBoolean("show_video_gesture_tutorial", true);
        if (show) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("show_video_gesture_tutorial", false);
            editor.apply();
        }
        return show;
    }

    public String[] getSearchEngine() {
        return queryArray("search_engine");
    }

    public String[] getSearchTag() {
        return queryArray("search_tag");
    }

    public void onBookmarkExportNativeCallback() {
        callbacks.onBookmarkExport();
    }

    public boolean onBookmarkImportNativeCallback(String json) {
        return callbacks.onBookmarkImport(json);
    }

    public boolean onBrowserClientDeleteCredentialNativeCallback(final String key) {
        final SharedPreferences sp = mContext.getSharedPreferences("credential", Context.MODE_PRIVATE);
        // A missing key and an empty stored value are both treated as absent: nothing is written
        // and the result is false. Otherwise the key is removed and the result is true.
        if (sp.getString(key, "").equals("")) {
            return false;
        }
        final SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
        return true;
    }

    public String onBrowserClientLoadCredentialNativeCallback(final String key) {
        final SharedPreferences sp = mContext.getSharedPreferences("credential", Context.MODE_PRIVATE);
        // Returns an empty string for a key that was never saved or was deleted.
        return sp.getString(key, "");
    }

    public void onBrowserClientSaveCredentialNativeCallback(final String key, final String value) {
        // Credentials live in a separate private preferences file named credential. apply makes
        // the new value visible to load calls at once, even before it is written to disk.
        final SharedPreferences sp = mContext.getSharedPreferences("credential", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void onBrowserClientSetDownloadProgressNativeCallback(String id, long bytes, float progress) {
        // Each registered download listener is cast to BrowserActivityTracker and given the
        // progress for the download id.
        for (BrowserActivityTracker tracker :
                (ObserverList<BrowserActivityTracker>) (ObserverList) downloadListeners) {
            tracker.onDownloadProgress(id, bytes, progress);
        }
    }

    public void onBrowserClientSetDownloadStateNativeCallback(
            String id, String destination, String state, String errorCode, String fileName) {
        for (BrowserActivityTracker tracker :
                (ObserverList<BrowserActivityTracker>) (ObserverList) downloadListeners) {
            tracker.onDownloadStateChanged(id, destination, state, errorCode, fileName);
        }
    }

    public void onClientDidConnectNativeCallback(int status) {
        // Statuses 0 and 2 both count as connected for this callback, while isConnected() accepts
        // only 2.
        boolean connected = status == 0 || status == 2;
        // Deferred work runs in this fixed order: new tab, clear cache, clear form data, bookmark
        // sync, permission sync, refresh. Each flag is cleared right after its call.
        if (connected && newTabPending) {
            newTabNativeCall();
            newTabPending = false;
        }
        if (connected && clearCachePending) {
            clearCacheNativeCall();
            clearCachePending = false;
        }
        if (connected && clearFormDataPending) {
            nativeClearAutocompleteData();
            clearFormDataPending = false;
        }
        if (connected && syncBookmarkPending) {
            cd2ct();
            syncBookmarkPending = false;
        }
        if (connected && syncPermissionPending) {
            syncPermissionNativeCall();
            syncPermissionPending = false;
        }
        if (connected && refreshPending) {
            refreshNative();
            refreshPending = false;
        }
        // Client listeners hear both outcomes, while connection listeners get onConnected only
        // when connected is true.
        for (ConnectionStateListener listener : clientListeners) {
            listener.onClientConnectionChanged(connected);
        }
        if (connected) {
            for (ConnectionListener listener : connectionListeners) {
                listener.onConnected();
            }
        }
    }

    public void onClientDidRemovePageNativeCallback(PuffinPage page) {
        LogUtil.join("onClientDidRemovePage view=", page);
    }

    public boolean onClientPollNetworkConnectionNativeCallback() {
        ConnectivityManager cm = (ConnectivityManager)
                mContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, no active network, or an unavailable network all count as
        // unreachable. The result is cached in networkReachable.
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            networkReachable = (networkInfo != null) && networkInfo.isAvailable();
        } else {
            networkReachable = false;
        }
        LogUtil.builder("onClientPollNetworkConnectionNativeCallback mIsNetworkReachable=")
                .append(this.networkReachable).append(" this=").append(this).toString();
        return networkReachable;
    }

    public void onConnectionStateChangedNativeCallback(int state) {
        // Listeners are notified before the new state is stored, so getConnectionState() still
        // returns the old value during the loop.
        for (ConnectionListener listener : connectionListeners) {
            listener.onConnectionStateChanged(state);
        }
        this.connectionState = state;
    }

    @CalledByNative
    public boolean onInstallAppNativeCallback(final String clsName) {
        AppInstaller installer = this.appInstaller;
        if (installer != null) {
            ((AppInstallHandler) installer).installApp(clsName);
        }
        // Returns false whether or not an installer was present and whatever the install did.
        return false;
    }

    @CalledByNative
    public boolean onIsAppInstalledNativeCallback(final String clsName) {
        AppInstaller installer = this.appInstaller;
        // Reports false when no installer has been set through setAppInstaller.
        return installer == null ? false : ((AppInstallHandler) installer).isAppInstalled(clsName);
    }

    @Override
    public void onLocationChanged(Location location) {
        LogUtil.join("onLocationChanged location=", location);
        onLocationUpdate(location);
    }

    @CalledByNative
    public void onMemoryPressureNativeCallback() {
        // Every listener is cast to BrowserActivityTracker, and every activity it tracks gets
        // onTrimMemory with level 15.
        for (ConnectionStateListener listener : clientListeners) {
            for (PuffinActivity activity : ((BrowserActivityTracker) listener).puffinActivities) {
                activity.onTrimMemory(15);
            }
        }
    }

    public void onNeedProxyAuthenticationNativeCallback(
            final int status,
            final String updateMessage,
            final int loginCode,
            final String loginMessage) {
        for (BrowserActivityTracker bat :
                (ObserverList<BrowserActivityTracker>) (ObserverList) clientListeners) {
            // Sets hasLoginState and stores the four values and a per-tracker
            // UpdateDismissListener on pendingState. The same dismiss listener is then passed to
            // each of that tracker's activities.
            BrowserActivityTracker.PendingState state = bat.pendingState;
            state.hasLoginState = true;
            state.loginCode = status;
            state.loginMessage = updateMessage;
            state.updateCode = loginCode;
            state.updateMessage = loginMessage;
            state.updateDismissListener = new UpdateDismissListener(bat);
            for (PuffinActivity pa : bat.puffinActivities) {
                pa.showAuthDialog(
                        status,
                        updateMessage,
                        loginCode,
                        loginMessage,
                        bat.pendingState.updateDismissListener);
            }
        }
    }

    public void onPivotDataChangedNativeCallback() {
        for (PivotDataListener listener : this.pivotDataListeners) {
            listener.onPivotDataChanged();
        }
    }

    public void onPivotPuffinIdChangedNativeCallback() {
        // Proxy credentials are pushed to the engine before the id listeners run.
        updateProxyCredentials();
        for (PuffinIdListener listener : this.puffinIdListeners) {
            listener.onPuffinIdChanged();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        LogUtil.concat("disable ", provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        LogUtil.concat("enable ", provider);
    }

    /**
     * @param webMessage the web message from web page.
     * @return the web message to reply to web page.
     */
    public String onReceiveWebMessageNativeCallback(String webMessage) {
        LogUtil.concat("onReceiveWebMessageNativeCallback message=", webMessage);
        if (webMessage.startsWith("QueryDataSavingsSummary")
                || webMessage.startsWith("QueryDataSavingsDetails")) {
            // Format: <query>;start_date=yyyy-MM-dd;end_date=yyyy-MM-dd
            String[] pairs = webMessage.split(";");
            // No time zone is set, so the dates are parsed in the device's default zone and a
            // missing or invalid bound stays null.
            SimpleDateFormat formaterUTC = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date startDate = null;
            Date endDate = null;

            // Index 0 is the query name and is skipped. Parts that do not split into exactly two
            // pieces are ignored; for example, "start_date=a=b" gives three pieces. A repeated key
            // overwrites the earlier value.
            for (int i = 1; i < pairs.length; i++) {
                String[] temp = pairs[i].split("=");
                if (temp.length == 2) {
                    try {
                        if (temp[0].equalsIgnoreCase("start_date")) {
                            startDate = formaterUTC.parse(temp[1]);
                        } else if (temp[0].equalsIgnoreCase("end_date")) {
                            endDate = formaterUTC.parse(temp[1]);
                        }
                    } catch (ParseException e) {
                        // An unparsable date leaves the bound unset.
                    }
                }
            }

            // Null bounds are passed through unchanged, so DataUsageLogger decides what an open
            // start or end date means.
            if (webMessage.startsWith("QueryDataSavingsSummary")) {
                return DataUsageLogger.get().querySummary(startDate, endDate);
            } else {
                return DataUsageLogger.get().queryDetails(startDate, endDate);
            }

        } else if (webMessage.startsWith("QueryFirstLaunchTime")) {
            // Matched by prefix, so any message that starts with QueryFirstLaunchTime returns the
            // stamp. The data-savings prefixes are checked first.
            return getFirstLaunchTime();
        } else if (webMessage.equalsIgnoreCase("GetADID")) {
            // Exact match ignoring case. callbacks must be a PuffinCallbacks for this cast to
            // succeed.
            return ((PuffinCallbacks) callbacks).getAdid();
        } else {
            // Any other message goes to the handlers in order, and the first non-null response is
            // returned.
            for (WebMessageHandler handler : this.webMessageHandlers) {
                String response = handler.handleWebMessage(webMessage);
                if (response != null) {
                    return response;
                }
            }
        }
        // Null means no branch or handler answered the message.
        return null;
    }

    @CalledByNative
    public void onReceiveWebNotification(String message) {
        LogUtil.concat("onReceiveWebNotification message=", message);
        // The four theater and keyboard messages match ignoring case and are delivered to
        // theaterListeners later on mHandler's thread; they are never passed to the web handlers.
        if (message.equalsIgnoreCase("EnterTheaterMode")) {
            mHandler.post(
                    () -> {
                        for (TheaterKeyboardListener listener : theaterListeners) {
                            listener.onTheaterModeChanged(true);
                        }
                    });
            return;
        }
        if (message.equalsIgnoreCase("LeaveTheaterMode")) {
            mHandler.post(
                    () -> {
                        for (TheaterKeyboardListener listener : theaterListeners) {
                            listener.onTheaterModeChanged(false);
                        }
                    });
            return;
        }
        if (message.equalsIgnoreCase("ShowKeyboard")) {
            mHandler.post(
                    () -> {
                        for (TheaterKeyboardListener listener : theaterListeners) {
                            listener.onKeyboardVisibilityChanged(true);
                        }
                    });
            return;
        }
        if (message.equalsIgnoreCase("HideKeyboard")) {
            mHandler.post(
                    () -> {
                        for (TheaterKeyboardListener listener : theaterListeners) {
                            listener.onKeyboardVisibilityChanged(false);
                        }
                    });
            return;
        }
        // Any other message is delivered synchronously, on the calling thread, to every web
        // message handler.
        for (WebMessageHandler handler : webMessageHandlers) {
            handler.onWebNotification(message);
        }
    }

    public void onReportConnectionErrorNativeCallback(int error) {
        // Listeners run before connectionError is updated, matching the order used for state
        // changes.
        for (ConnectionListener listener : connectionListeners) {
            listener.onConnectionError(error);
        }
        connectionError = error;
    }

    public void onRequireUpgradeNativeCallback(final String currentVersion, final String newVersionUrl) {
        for (BrowserActivityTracker bat :
                (ObserverList<BrowserActivityTracker>) (ObserverList) clientListeners) {
            // Stores version and URL on each tracker's pendingState, then shows the dialog on
            // every activity that tracker holds.
            BrowserActivityTracker.PendingState state = bat.pendingState;
            state.hasVersionInfo = true;
            state.version = currentVersion;
            state.url = newVersionUrl;
            for (PuffinActivity pa : bat.puffinActivities) {
                pa.showFlashDialog(currentVersion, newVersionUrl);
            }
        }
    }

    @CalledByNative
    public void onServerAddressUpdateNativeCallback() {
        if (callbacks != null) {
            ((PuffinCallbacks) this.callbacks).refreshServerAddresses();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LogUtil.concat("status provider=", provider);
    }

    public void onSuggestUpgradeNativeCallback(final String currentVersion, final String newVersionUrl) {
        for (BrowserActivityTracker bat :
                (ObserverList<BrowserActivityTracker>) (ObserverList) clientListeners) {
            // Only the first activity of each tracker shows the optional dialog, and no pending
            // state is recorded for it.
            if (bat.puffinActivities.size() > 0) {
                bat.puffinActivities.get(0).showOptionalFlashDialog(currentVersion, newVersionUrl);
            }
        }
    }

    @CalledByNative
    public boolean onUninstallAppNativeCallback(final String clsName) {
        AppInstaller installer = this.appInstaller;
        if (installer != null) {
            ((AppInstallHandler) installer).uninstallApp(clsName);
        }
        return false;
    }

    @CalledByNative
    public void onWriteClipboard(String content, String contentType) {
        // Only the text is copied; contentType is not passed on.
        IntentUtil.copyToClipboard(mContext, content);
    }

    public void updateProxyCredentials() {
        ArrayList proxySettings = LemonUtilities.sProxySettings;
        // For each proxy, two keys are pushed, address:port:U and address:port:P. For example,
        // host "proxy" on port 8080 gives "proxy:8080:U" with the username and "proxy:8080:P" with
        // the password.
        for (int i = 0; i < proxySettings.size(); i++) {
            setProxyCredential(((ProxySetting) proxySettings.get(i)).mAddress + ":"
                            + ((ProxySetting) proxySettings.get(i)).mPort + ":U",
                    ((ProxySetting) proxySettings.get(i)).mUsername);
            setProxyCredential(((ProxySetting) proxySettings.get(i)).mAddress + ":"
                            + ((ProxySetting) proxySettings.get(i)).mPort + ":P",
                    ((ProxySetting) proxySettings.get(i)).mPassword);
        }
    }

    /**
     * Rebuilds every field of settings from preferences, then calls applyNativeSettings as its
     * last step. It needs to run again after preferences change for the new values to take effect.
     */
    public void loadSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        settings.homePage = prefs.getString("set_home_page", mContext.getString(StringResources.default_homepage));
        settings.searchEngineUrl = prefs.getString("default_search_engine_url", "");
        String flashModeStr = prefs.getString("flash_mode", "AUTO");
        CharSequence[] flashMode = mContext.getResources().getTextArray(ArrayRes.pref_flash_mode_values);
        // The stored name is looked up in pref_flash_mode_values and its index is used. A name
        // that is not listed leaves the mode at 1.
        int flashMode2 = 1;
        for (int i = 0; i < flashMode.length; i++) {
            if (flashMode[i].equals(flashModeStr)) {
                flashMode2 = i;
                break;
            }
        }
        settings.flashMode = flashMode2;

        String flashQualityStr = prefs.getString("flash_quality", "MEDIUM");
        CharSequence[] flashQuality = mContext.getResources().getTextArray(ArrayRes.pref_flash_quality_values);
        int flashQuality2 = 1;
        for (int i = 0; i < flashQuality.length; i++) {
            if (flashQuality[i].equals(flashQualityStr)) {
                // Index i maps to 5 - 2i, so index 0 gives 5, index 1 gives 3 and index 2 gives 1.
                // An unlisted name also gives 1.
                flashQuality2 = 5 - i * 2;
                break;
            }
        }
        settings.flashQuality = flashQuality2;

        // mobileBrowser is the opposite of request_desktop_mode. On academy or desktop builds that
        // preference defaults to true, so mobileBrowser defaults to false there and to true
        // elsewhere.
        boolean isDefaultMobileBrowser = LemonUtilities.isAcademy() || LemonUtilities.isDesktop();
        settings.mobileBrowser = !prefs.getBoolean(
                "request_desktop_mode", isDefaultMobileBrowser);
        settings.popupBlock = prefs.getBoolean("block_popup_windows", true);
        settings.adBlocker = prefs.getBoolean("enable_ad_blocker", false);
        // textReflow and doubleTapToZoom are always false, and overflowScroll is always true,
        // whatever the preferences say.
        settings.textReflow = false;
        settings.doubleTapToZoom = false;
        settings.forceEnableZoom = prefs.getBoolean("enable_force_enable_zoom", false);
        settings.savePassword = prefs.getBoolean("enable_save_password", true);
        settings.doNotTrack = prefs.getBoolean("enable_do_not_track", false);
        settings.overflowScroll = true;

        settings.httpTunnel = prefs.getBoolean("enable_http_tunnel", false);
        settings.httpTunnelFallback = prefs.getBoolean("enable_http_tunnel_fallback", false);
        settings.proxyErrorFallback = prefs.getBoolean("enable_proxy_error_fallback", true);

        String settings_data_saving_mode = prefs.getString(
                "settings_data_savings_mode",
                PageMode.DEFAULT.name());
        // valueOf throws IllegalArgumentException for a stored name that is no longer a PageMode
        // constant, and that exception propagates out of loadSettings and the constructor.
        PageMode mode = PageMode.valueOf(settings_data_saving_mode);
        settings.imgCompressionLevel = prefs.getInt("image_compression_level", 30);
        // This switches on the enum's ordinal, so the branches depend on the declaration order of
        // PageMode. Reordering its constants changes which branch each mode takes. Any
        // ordinal above 2 leaves imgCompression and imgCompressionOccasion at their previous
        // values.
        switch (mode.ordinal()) {
            case 0:
                settings.imgCompression = true;
                settings.imgCompressionOccasion = prefs.getInt("image_compression_occasion", 2);
                break;
            case 1:
                settings.imgCompression = true;
                settings.imgCompressionOccasion = prefs.getInt("image_compression_occasion", 3);
                break;
            case 2:
                settings.imgCompression = prefs.getBoolean("enable_image_compression", false);
                settings.imgCompressionOccasion = prefs.getInt("image_compression_occasion", 0);
                break;
        }

        settings.fixedPosition = prefs.getBoolean("enable_fixed_position", true);

        try {
            // A float preference is rounded to the nearest integer; for example, 16.5 becomes 17.
            settings.customizedFontSize = Math.round(prefs.getFloat("customized_font_size", 16));
        } catch (ClassCastException e) {
            // The preference may be stored as an integer.
            settings.customizedFontSize = prefs.getInt("customized_font_size", 16);
        }
        settings.defaultZoomFactor = prefs.getFloat("default_zoom_factor", 1.0f);

        settings.autoSaveCookie = prefs.getBoolean("enable_auto_save_cookie", true);
        // Called last so the native side is applied with every field already filled in.
        applyNativeSettings();
    }

    public void updateClientInfo() {
        uci();
    }

    public void setCheckNativeCallback(int times) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("li_check_times", times);
        editor.apply();
    }

    @CalledByNative
    public void setScreenBrightnessNativeCallback(float brightnessRatio) {

        // for Android API 23 or later, we need an additional permission to change the brightness
        if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.M)
                && !Settings.System.canWrite(mContext)) {
            // On API 23 and later without the write-settings grant, the system permission screen
            // is opened from a non-activity context (hence NEW_TASK), and the requested brightness
            // is not applied or retried.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse(LogUtil.builder("package:").append(mContext.getPackageName()).toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return;
        }

        // Truncated, not rounded, so 0.5 gives 127. The ratio is not clamped here before writing.
        int brightness = (int) (brightnessRatio * 255);
        Settings.System.putInt(
                mContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                brightness);
    }

    @CalledByNative
    public void setStreamVolumeNativeCallback(int streamType, float volumeRatio) {
        AudioManager audioManager = (AudioManager)
                mContext.getSystemService(Context.AUDIO_SERVICE);
        // Truncated, so a maximum of 15 and a ratio of 0.5 gives 7. FLAG_SHOW_UI also shows the
        // system volume panel.
        int value = (int) (audioManager.getStreamMaxVolume(streamType) * volumeRatio);
        audioManager.setStreamVolume(streamType, value, AudioManager.FLAG_SHOW_UI);
    }

    public void syncLocalClipboardNativeCallback() {
        syncClipboard();
    }

    public void setDisplayMode(int mode) {
        dmsa(mode);
    }

    public void setProxyCredential(String key, String value) {
        scd(key, value);
    }

    public void setNativeConnectionTimeout(int newTimeout) {
        f(newTimeout);
    }

    public boolean useLargeImageCacheNativeCallback() {
        // Uses the large cache when total memory is at least 2048 MB.
        return LemonUtilities.getTotalMemoryMb() >= 2048.0;
    }

    /**
     * The level the app last asked the engine to trim to (0 all, 1 running low, 2 UI hidden). The
     * engine declares no native that takes a trim level; pages free theirs through trimMemory().
     */
    public int trimLevel = -1;

    public void trimNativeMemory(int level) {
        trimLevel = level;
    }

    public void setFocus(int type) {
        x(type);
    }

    public void setDeviceOrientation(int angle) {
        sdo(angle);
    }

    public void requestRefresh() {
        // Same connect-or-defer pattern as clearCache, using refreshPending.
        if (isConnected()) {
            refreshNative();
        } else {
            refreshPending = true;
        }
    }

    public void updateDomainSettings(String url, String type) {
        udsd(url, type);
    }

    public void setConnectionTimeout(int connectionTimeout) {
        // Only stores the value; enableConnection pushes it to the engine.
        this.connectionTimeout = connectionTimeout;
    }

    public void requestNewTab() {
        // Same connect-or-defer pattern as clearCache, using newTabPending.
        if (isConnected()) {
            newTabNativeCall();
        } else {
            newTabPending = true;
        }
    }

    public void setStringSetting(String key, String value) {
        wsl(key, value);
    }

    /**
     * Reports a usage event: type names the log ("uevent", "search_tag"), content holds its
     * tab-separated fields. No engine call takes it here, so it goes to the analytics log.
     */
    public void sendEvent(String type, String content) {
        unnamed.Analytics.logEvent(type + "\t" + content);
    }

    public void requestSyncBookmark() {
        // Same connect-or-defer pattern, using syncBookmarkPending. The connect callback runs the
        // same cd2ct call.
        if (isConnected()) {
            cd2ct();
        } else {
            syncBookmarkPending = true;
        }
    }

    public void requestSyncPermission() {
        // Same connect-or-defer pattern, using syncPermissionPending.
        if (isConnected()) {
            syncPermissionNativeCall();
        } else {
            syncPermissionPending = true;
        }
    }

    public void setAppInstaller(AppInstaller client) {
        appInstaller = client;
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.removeObserver(listener);
    }

    public void addPivotDataListener(PivotDataListener listener) {
        pivotDataListeners.addObserver(listener);
    }

    public void removeTheaterListener(TheaterKeyboardListener listener) {
        theaterListeners.removeObserver(listener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.addObserver(listener);
    }

    public void addClientListener(ConnectionStateListener listener) {
        clientListeners.addObserver(listener);
    }

    public void addDownloadListener(DownloadListener listener) {
        downloadListeners.addObserver(listener);
    }

    public void addTheaterListener(TheaterKeyboardListener listener) {
        theaterListeners.addObserver(listener);
    }

    public void removePivotDataListener(PivotDataListener listener) {
        pivotDataListeners.removeObserver(listener);
    }

    public void attachPage(PuffinPage page, String url, int width, int height) {
        // The page is staged before startPage so that createBrowserPageNativeCallback returns it.
        // A null url falls back to the home page loaded from preferences.
        currentPage = page;
        Dimensions windowSize = page.getContentView().getContentSizeDip();
        if (url == null) {
            url = settings.homePage;
        }
        startPage(url, windowSize.mWidth, windowSize.mHeight, width, height, page.isIncognitoPage());
    }

    /**
     * Starts a new PuffinPage instance with fields from the history.
     */
    public void attachPageWithHistory(
            PuffinPage page, NavigationHistoryInfo info, int height, int width) {
        // Stages the page the same way as attachPage, then restores from the history's index,
        // titles and URLs using the page's content size in dip.
        currentPage = page;
        Dimensions windowSize = page.getContentView().getContentSizeDip();
        startRstsrp(
                info.mCurrentIndex,
                info.mTitle,
                info.mUrl,
                windowSize.mWidth,
                windowSize.mHeight,
                height,
                width,
                page.isIncognitoPage());
    }

    public void requestFavicon(String url, String intentUri, FaviconCallback callback) {
        // The map key is callback.hashCode(). Two callbacks with equal hash codes, or the same
        // callback requested twice before a reply, share one entry: the later put replaces the
        // earlier, and only one callback fires.
        int id = callback.hashCode();
        synchronized (this.faviconLock) {
            this.faviconCallbacks.put(id, callback);
        }
        qfav(id, url, intentUri);
    }

    public void requestFaviconToFile(String url, File file, FaviconCallback callback) {
        // Uses the same hash-code key as requestFavicon; the file's absolute path is passed to
        // ffav.
        int id = callback.hashCode();
        synchronized (this.faviconLock) {
            this.faviconCallbacks.put(id, callback);
        }
        ffav(id, url, file.getAbsolutePath());
    }

    public void onDisplayRotationChanged(Display display) {
        // Only the default display is handled, and only a real change of rotation reaches the
        // engine.
        if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
            return;
        }
        final int rotation = display.getRotation();
        if (rotation == lastRotation) {
            return;
        }
        lastRotation = rotation;
        // Surface rotations map to angles: 90 sends -90, 180 sends 180, 270 sends 90, and 0 or any
        // other value sends 0. For example, turning from ROTATION_0 to ROTATION_270 sends 90.
        switch (rotation) {
            case Surface.ROTATION_90:
                setDeviceOrientation(-90);
                return;
            case Surface.ROTATION_180:
                setDeviceOrientation(180);
                return;
            case Surface.ROTATION_270:
                setDeviceOrientation(90);
                return;
            case Surface.ROTATION_0:
            default:
                setDeviceOrientation(0);
                return;
        }
    }

    public void initNative(String url, Context context, boolean isIncognito) {
        nni(url, context, isIncognito);
    }

    public void startRstsrp(
            int providerId,
            String[] titles,
            String[] urls,
            int deviceWidth,
            int deviceHeight,
            int height,
            int width,
            boolean isIncognito) {
        rstsrp(providerId, titles, urls, deviceWidth, deviceHeight, height, width, isIncognito);
    }

    public void onLocationUpdate(Location loc) {
        // Sends latitude, longitude, altitude, accuracy, bearing, speed and the fix time in
        // milliseconds, in that order.
        sp(loc.getLatitude(), loc.getLongitude(), loc.getAltitude(),
            loc.getAccuracy(), loc.getBearing(), loc.getSpeed(), loc.getTime());
    }

    public void licenseCheckFailedNativeCallback(boolean failed, boolean fatal) {}

    public void onPivotPuffinFBInstallReferrerSetNativeCallback() {}

    public void onWarnMemoryLimitNativeCallback(int limit) {}

    public void onSyncCount(int count) {}

    public void signatureCheckFailedNativeCallback() {}

    public static native void ad(String p0);

    public static native boolean cv(String p0);

    private native void dmsa(int p0);

    private native PermissionInfo[] ep(int p0);

    public static native String gct();

    private native String gli();

    private native String glt();

    public static native int gpl();

    private native ServerInfo gsi();

    private native void hms();

    public static native void ibp(String p0);

    private native void lcf();

    private native void nativeClearAutocompleteData();

    public static native String nativeGetNPServer();

    public static native String nativeGetThemeStoreServer();

    public static native String nativeGetWebHostServer();

    private native void nativeGrantPermission(int p0);

    private native void nativeRespodServerNotResponding(boolean p0, boolean p1);

    private native void nativeRevokePermission(int p0);

    private native void nativeSetWindow(long p0);

    private native void nrawm(long p0, String p1, String p2);

    private native void nsmps();

    private native void onfclk(String p0, String p1, String p2, boolean p3, int p4, String p5);

    private native void onfclz(String p0, String p1, boolean p2, boolean p3);

    private native void pfsv();

    public static native boolean qev(String p0);

    private native void rfsv();

    public static native void scf(boolean p0);

    private native void soiip(boolean p0);

    private native void sp(int p0, String p1, int p2);

    private native void uci();

    private native void udsd(String p0, String p1);

    public native void a();

    public native void a(String p0, int p1, int p2, int p3, int p4, boolean p5);

    public native void aa();

    public native String ab();

    public native int ac();

    public native void ae(boolean p0);

    public native void b();

    public native void c();

    public native void cat();

    public native void cd2ct();

    public native void cfs(String p0, String p1);

    public native void csp();

    public native void d();

    public native void e();

    public native void enp(boolean p0);

    public native void f(int p0);

    public native void ffav(int p0, String p1, String p2);

    public native void g();

    public native long gcdu();

    public native String gcl();

    public native byte[] gcle();

    public native int gcs();

    public native int gds();

    public native boolean gfs();

    public native String ggd();

    public native String gpi();

    public native long gsdu();

    public native int gus();

    public native boolean iire();

    public native boolean iprq();

    public native String lcd(String p0);

    public native String n();

    public native void nni(String p0, Context p1, boolean p2);

    public native String o();

    public native void orc();

    public native boolean pfe();

    public native void pic(boolean p0);

    public native boolean q();

    public native boolean qee();

    public native void qfav(int p0, String p1, String p2);

    public native boolean qpage();

    public native int qpat();

    public native String[] qpd(String p0);

    public native boolean qve();

    public native void rbe(String p0);

    public native void rc();

    public native void rd(String p0, String p1, String p2);

    public native void rpa(String p0, String p1, boolean p2);

    public native void rpd();

    public native void rspa();

    public native void rstsrp(int p0, String[] p1, String[] p2, int p3, int p4, int p5, int p6, boolean p7);

    public native void sc();

    public native boolean sc(String p0, String p1);

    public native void scd(String p0, String p1);

    public native void sdo(int p0);

    public native void siga(String p0, String p1);

    public native void sklc(String p0, String p1);

    public native void soga();

    public native void sp(double p0, double p1, double p2, double p3, double p4, double p5, long p6);

    public native void spfbir(String p0);

    public native void sswc();

    public native boolean t();

    public native void u();

    public native void w();

    public native void wsl(String p0, String p1);

    public native void x(int p0);

    public native void z(boolean p0);

    /**
     * Stored by requestFavicon or requestFaviconToFile and invoked at most once, by
     * executeFaviconCallback, with the size and url reported by the engine.
     */
    public interface FaviconCallback {
        void onFaviconReceived(int size, String icon);
    }

    /**
     * Registered with mHandler, so display callbacks arrive on that handler's thread. Only changes
     * to the default display are passed on to rotation handling.
     */
    private class DisplayChangeWatcher
            implements DisplayListening, DisplayManager.DisplayListener {
        @Override
        public void onDisplayChanged(int displayId) {
            if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)
                    && displayId == Display.DEFAULT_DISPLAY) {
                DisplayManager dm =
                        (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
                Display display = dm.getDisplay(displayId);
                onDisplayRotationChanged(display);
            }
        }

        public void startListening() {
            if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                DisplayManager dm =
                        (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
                // Nothing in this class unregisters the listener, so it stays registered for as
                // long as the DisplayManager keeps it.
                dm.registerDisplayListener(this, mHandler);
            }
        }

        @Override
        public void onDisplayAdded(int displayId) {}

        @Override
        public void onDisplayRemoved(int displayId) {}
    }

    private interface DisplayListening {}

    /**
     * Fields without initializers keep Java defaults until loadSettings runs. loadSettings
     * overwrites the initialized ones too, so flashMode and flashQuality take its fallbacks (1 and
     * 1) when a stored name is unknown.
     */
    public class BrowserSettings {
        public String homePage;
        public boolean textReflow;
        public boolean doubleTapToZoom;
        public boolean forceEnableZoom;
        public boolean savePassword;
        public boolean doNotTrack;
        public String searchEngineUrl;
        public boolean overflowScroll;
        public boolean httpTunnel;
        public boolean httpTunnelFallback;
        public boolean proxyErrorFallback;
        public boolean imgCompression;
        public int imgCompressionOccasion;
        public int imgCompressionLevel;
        public int customizedFontSize;
        public float defaultZoomFactor;
        public boolean autoSaveCookie;
        public boolean mobileBrowser = false;
        public boolean popupBlock = true;
        public boolean adBlocker = false;
        public int flashMode = 2;
        public int flashQuality = 3;
        public boolean fixedPosition = true;
    }

    /**
     * A synchronous reply is the first non-null handleWebMessage result. An async reply comes from
     * the first non-null promise, which must settle for the request to be answered.
     * onWebNotification goes to every handler.
     */
    public interface WebMessageHandler {
        String handleWebMessage(String str);

        Promise<String> handleAsyncWebMessage(String str);

        void onWebNotification(String str);
    }

    /**
     * Called on mHandler's thread, posted from onReceiveWebNotification.
     */
    public interface TheaterKeyboardListener {
        void onTheaterModeChanged(boolean theaterMode);

        void onKeyboardVisibilityChanged(boolean theaterModeKeyboardOpen);
    }

    public interface PuffinIdListener {
        void onPuffinIdChanged();
    }

    public interface PivotDataListener {
        void onPivotDataChanged();
    }

    public interface DownloadListener {}

    /**
     * Registered through addClientListener. Entries must also be BrowserActivityTracker instances
     * because several callbacks cast them.
     */
    public interface ConnectionStateListener {
        void onClientConnectionChanged(boolean z);
    }

    public interface ConnectionListener {
        void onConnected();

        void onConnectionError(int i);

        void onConnectionStateChanged(int i);
    }

    /**
     * Instances are cast to AppInstallHandler when installing, uninstalling or checking apps, so
     * any other implementation fails at those calls.
     */
    public interface AppInstaller {}

    /**
     * Several methods cast this object to PuffinCallbacks, so in practice it must be that type.
     */
    public interface BookmarkCallbacks {
        void onBookmarkExport();

        boolean onBookmarkImport(String json);
    }
}
