package com.fenvoro.lemonade;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.PointerIcon;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import unnamed.Analytics;
import unnamed.CrashExceptionHandler;
import unnamed.PageFeatures;

/**
 * App-wide helpers: the application context, build-variant and device checks, unit conversion,
 * version and storage facts, proxies and crash handling.
 */
public final class LemonUtilities {
    public static final String LOGTAG = LemonUtilities.class.getCanonicalName();

    /**
     * The application context. The four names are one context: all are set together by
     * {@link #setApplicationContext(Context)}.
     */
    public static Context sApplicationContext;
    public static Context appContext;
    public static Context applicationContext;
    public static Context sContext;

    /** The data directory of the app, ending with a separator; set when the engine starts. */
    public static String sDataPath;
    /** The platform info given by the lifecycle handler; see {@link #getHelper()}. */
    public static PageFeatures sHelper;
    /** The uncaught-exception handler in place before the app installed its own. */
    public static Thread.UncaughtExceptionHandler defaultHandler;
    /** The version code of the previous run, 0 on a first install; set by isVersionChanged. */
    public static int sPreviousVersion;
    /** True while a Flash camera capturer is attached. */
    public static boolean sEnabled;
    /** Proxies with the credentials the user entered for them. */
    public static ArrayList<ProxySetting> sProxySettings = new ArrayList<ProxySetting>();

    private static final String PREFS_NAME = "LemonUtilities";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_DEVICE_ID = "device_id";

    private static String sDeviceId;

    private LemonUtilities() {
    }

    /** Sets the application context under all four of its names. */
    public static void setApplicationContext(Context context) {
        // The device, resource and unit helpers read sApplicationContext without a null check, so
        // this must run before any of them.
        sApplicationContext = context;
        appContext = context;
        applicationContext = context;
        sContext = context;
    }

    // ----- build variant -----

    /** The app's package name; before the context is set, the package of the app's R class. */
    private static String packageName() {
        if (sApplicationContext != null) {
            return sApplicationContext.getPackageName();
        }
        // Before the context is set, this returns "com.fenvoro.puffinAcademy", so isAcademy() is
        // true and the other variant checks are false until setApplicationContext runs.
        return com.fenvoro.puffinAcademy.R.class.getPackage().getName();
    }

    private static boolean packageHas(String word) {
        // Lowercasing with a fixed locale keeps the match independent of the device language. It
        // is a substring test, so "com.fenvoro.puffinAcademy" matches "academy".
        return packageName().toLowerCase(Locale.ENGLISH).contains(word);
    }

    /** The Academy build (package com.fenvoro.puffinAcademy). */
    public static boolean isAcademy() {
        return packageHas("academy");
    }

    /** The paid browser build, whose package is the plain "com.fenvoro.puffin". */
    public static boolean isPuffinBrowser() {
        // This is an exact match, so a package that only contains this name, with a suffix, does
        // not count.
        return packageName().equals("com.fenvoro.puffin");
    }

    public static boolean isFreePackage() {
        return packageHas("free");
    }

    public static boolean isChinaPackage() {
        return packageHas("china");
    }

    public static boolean isPlus() {
        return packageHas("plus");
    }

    // ----- device kind -----

    private static Configuration configuration() {
        return sApplicationContext.getResources().getConfiguration();
    }

    private static int uiModeType() {
        // uiMode also carries night-mode bits. The mask keeps only the device type.
        return configuration().uiMode & Configuration.UI_MODE_TYPE_MASK;
    }

    private static boolean hasFeature(String feature) {
        return sApplicationContext.getPackageManager().hasSystemFeature(feature);
    }

    /** A television: TV UI mode or a leanback-only device. */
    public static boolean isTv() {
        UiModeManager uiModeManager = (UiModeManager) sApplicationContext.getSystemService(Context.UI_MODE_SERVICE);
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || hasFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** An Amazon Fire OS television. */
    public static boolean isFireOsTv() {
        return isTv() && "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** A device sold by the AIS operator. */
    public static boolean isAisDevice() {
        return "AIS".equalsIgnoreCase(Build.BRAND) || "AIS".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** An AIS device running as a desktop. */
    public static boolean isAisDesktop() {
        return isAisDevice() && isDesktop();
    }

    /** A PC-class device: Chrome OS (ARC) or a device declaring the PC feature. */
    public static boolean isDesktop() {
        return hasFeature("org.chromium.arc.device_management") || hasFeature("org.chromium.arc")
                || (isSdkAtLeast(Build.VERSION_CODES.O_MR1) && hasFeature(PackageManager.FEATURE_PC));
    }

    /** A desktop, or a device currently docked in a desk UI mode. */
    public static boolean isDesktopEnvironment() {
        // Desk mode follows docking, so this can change while the app runs.
        return isDesktop() || uiModeType() == Configuration.UI_MODE_TYPE_DESK;
    }

    /** Screens whose smallest width is at least 600dp. */
    public static boolean isTablet() {
        // The smallest width does not change with rotation, so a device keeps its tablet answer in
        // both orientations.
        return configuration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone() {
        return !isTablet() && !isTv() && !isDesktop();
    }

    public static boolean isLandscape() {
        return configuration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /** The engine ships for ARM and x86 only. */
    public static boolean isUnsupported() {
        for (String abi : Build.SUPPORTED_ABIS) {
            // Any ABI starting with "arm" or "x86" counts, including arm64-v8a and x86_64. An
            // empty list reports unsupported.
            if (abi.startsWith("arm") || abi.startsWith("x86")) {
                return false;
            }
        }
        return true;
    }

    /** Pages show their own context menu unless the app runs in a desktop environment. */
    public static boolean useNativeContextMenu() {
        return isDesktopEnvironment();
    }

    /** True when the user has set a system font scale other than 1. */
    public static boolean isFontScaleSupported() {
        // This is an exact float comparison, so any scale, smaller or larger than 1, gives true.
        return configuration().fontScale != 1.0F;
    }

    public static boolean isAccessibilityFontEnabled() {
        AccessibilityManager manager = (AccessibilityManager) sApplicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /** Internal shortcut extras are understood only by the maker's own launcher. */
    public static boolean supportsInternalShortcutExtras() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = sApplicationContext.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // Only a default home app from a com.fenvoro package gives true. No default home app, or
        // any other launcher, gives false.
        return info != null && info.activityInfo != null && info.activityInfo.packageName.startsWith("com.fenvoro");
    }

    // ----- screen and units -----

    private static DisplayMetrics metrics() {
        return sApplicationContext.getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getPixelSize(int dimenId) {
        return sApplicationContext.getResources().getDimensionPixelSize(dimenId);
    }

    public static float dipToPx(float dip) {
        // Example: 48 dip at density 2.625 gives 126px.
        return dip * getDensity();
    }

    public static float dpToPx(float dp) {
        return dipToPx(dp);
    }

    public static float pxToDip(float px) {
        return px / getDensity();
    }

    public static int pxToDp(float px) {
        // Truncates toward zero. For example, 3.5px at density 2 gives 1.75, which becomes 1.
        return (int) pxToDip(px);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** A context like base whose resources use the given density. */
    public static Context withDensityDpi(Context base, int densityDpi) {
        // The configuration is copied so that base's own configuration is left unchanged.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.densityDpi = densityDpi;
        return base.createConfigurationContext(config);
    }

    /**
     * How far the view's top lies below the top of the window's visible area, so that content may
     * be placed up to that visible top.
     */
    public static int getWindowTopOffset(View view) {
        int[] inWindow = new int[2];
        int[] onScreen = new int[2];
        view.getLocationInWindow(inWindow);
        view.getLocationOnScreen(onScreen);
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        // This is the screen y of the window's origin. For example, a view 40px into a window that
        // sits at screen y 100 has onScreen[1] 140, which gives 100.
        int windowTopOnScreen = onScreen[1] - inWindow[1];
        // The visible frame is in screen coordinates, so it is moved into window coordinates here.
        // A window that starts below the status bar gives a negative value, which is clamped to 0.
        int visibleTopInWindow = Math.max(0, visible.top - windowTopOnScreen);
        // Example: visible top 63 in the window and the view at 200 gives 137. A view above the
        // visible top gives 0, not a negative offset.
        return Math.max(0, inWindow[1] - visibleTopInWindow);
    }

    /** The system pointer icon for a CSS cursor name. */
    public static int cursorToCode(String cursor) {
        // A null name throws. Unknown names fall back to the arrow, and "none" hides the pointer.
        switch (cursor) {
            case "none": return PointerIcon.TYPE_NULL;
            case "pointer": return PointerIcon.TYPE_HAND;
            case "help": return PointerIcon.TYPE_HELP;
            case "wait": return PointerIcon.TYPE_WAIT;
            case "context-menu": return PointerIcon.TYPE_CONTEXT_MENU;
            case "cell": return PointerIcon.TYPE_CELL;
            case "crosshair": return PointerIcon.TYPE_CROSSHAIR;
            case "text": return PointerIcon.TYPE_TEXT;
            case "vertical-text": return PointerIcon.TYPE_VERTICAL_TEXT;
            case "alias": return PointerIcon.TYPE_ALIAS;
            case "copy": return PointerIcon.TYPE_COPY;
            case "no-drop":
            case "not-allowed": return PointerIcon.TYPE_NO_DROP;
            case "all-scroll":
            case "move": return PointerIcon.TYPE_ALL_SCROLL;
            case "col-resize":
            case "ew-resize":
            case "e-resize":
            case "w-resize": return PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW;
            case "row-resize":
            case "ns-resize":
            case "n-resize":
            case "s-resize": return PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW;
            case "nesw-resize":
            case "ne-resize":
            case "sw-resize": return PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW;
            case "nwse-resize":
            case "nw-resize":
            case "se-resize": return PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW;
            case "zoom-in": return PointerIcon.TYPE_ZOOM_IN;
            case "zoom-out": return PointerIcon.TYPE_ZOOM_OUT;
            case "grab": return PointerIcon.TYPE_GRAB;
            case "grabbing": return PointerIcon.TYPE_GRABBING;
            default: return PointerIcon.TYPE_ARROW;
        }
    }

    // ----- resources -----

    public static int getColor(int colorId, Resources.Theme theme) {
        return sApplicationContext.getResources().getColor(colorId, theme);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's own bitmap is handed back, so changes to it also show in the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1. Clamping to 1 keeps createBitmap from
        // getting a zero or negative size, so such a drawable yields a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static String formatFileSize(long bytes) {
        return Formatter.formatFileSize(sApplicationContext, bytes);
    }

    // ----- device and version facts -----

    /**
     * The Android id; where the system has none, a random id made once and kept in the app's
     * preferences.
     */
    public static synchronized String getDeviceId() {
        // The method is synchronized, so two first callers cannot each create and store a
        // different random id.
        if (sDeviceId == null) {
            String id = Settings.Secure.getString(sApplicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The stored UUID is used only while the system has no Android id. In a later process
            // that does get one, the system id wins.
            if (id == null || id.isEmpty()) {
                SharedPreferences prefs = sApplicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                id = prefs.getString(KEY_DEVICE_ID, null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString(KEY_DEVICE_ID, id).apply();
                }
            }
            sDeviceId = id;
        }
        return sDeviceId;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(sApplicationContext);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo(sApplicationContext);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Compares this run's version code with the one stored by the previous run, keeps the old one
     * in sPreviousVersion (0 on a first install) and stores the current one.
     */
    public static boolean isVersionChanged(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        PackageInfo info = packageInfo(context);
        int current = info == null ? 0 : info.versionCode;
        // The old code is read before the comparison and always kept, even when nothing changed. A
        // second call in the same run therefore returns false and sees the current code as the
        // previous one.
        sPreviousVersion = prefs.getInt(KEY_VERSION_CODE, 0);
        // When package info is unavailable, current is 0. A first install then matches the default
        // 0 and returns false.
        if (sPreviousVersion == current) {
            return false;
        }
        // The stored code is rewritten only when it differs. apply() writes in the background.
        prefs.edit().putInt(KEY_VERSION_CODE, current).apply();
        return true;
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static double getTotalMemoryMb() {
        ActivityManager manager = (ActivityManager) sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem is in bytes. For example, 4294967296 bytes gives 4096.0.
        return info.totalMem / (1024.0 * 1024.0);
    }

    /** Free space on the data partition, in megabytes. */
    public static float getAvailableDataMb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // For example, 1610612736 free bytes gives 1536.0.
        return stat.getAvailableBytes() / (1024.0F * 1024.0F);
    }

    /** 1 when the active network is WiFi, 0 for another connected network, -1 when offline. */
    public static int usingWiFi() {
        ConnectivityManager manager = (ConnectivityManager) sApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Connected types other than WiFi, such as mobile or ethernet, all give 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    // ----- storage -----

    /** The root of the shared external storage. */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The app's directory on a removable (secondary) storage, or null when there is none. */
    public static String getSecondaryExternalDir() {
        File[] dirs = sApplicationContext.getExternalFilesDirs(null);
        // Index 0 is the primary storage. Entries can be null for volumes that are not mounted.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && Environment.isExternalStorageRemovable(dirs[i])) {
                return dirs[i].getPath();
            }
        }
        return null;
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for plain files and unreadable directories. Failed child deletions are
        // not reported, but they leave the directory non-empty, so its own delete then returns
        // false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    // ----- URLs -----

    private static final String[] SPECIAL_SCHEMES = {
            "about:", "javascript:", "data:", "file:", "content:", "blob:", "view-source:", "chrome:", "fenvoro:",
    };

    /** URLs with a scheme the browser handles itself rather than fetching from the network. */
    public static boolean isSpecialUrl(String url) {
        // A null url throws here. Leading spaces and upper case still match, for example "
        // JavaScript:x".
        String lower = url.trim().toLowerCase(Locale.ENGLISH);
        for (String scheme : SPECIAL_SCHEMES) {
            if (lower.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    /** The pages that deliberately crash the engine, for testing crash reporting. */
    public static boolean isCrashTestUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ENGLISH);
        return lower.equals("about:crash") || lower.equals("chrome://crash") || lower.equals("about:inducebrowsercrashforrealz");
    }

    /**
     * Trims typed text and gives a bare host name such as "example.com/a" an http scheme; text
     * with a scheme, special URLs and text with spaces (searches) are returned trimmed.
     */
    public static String fixupUrl(String url) {
        String text = url.trim();
        // Text with a scheme must be followed by "://" to be kept as typed. "mailto:x" has none,
        // so it goes on to the host test. It has no dot there, so it is returned unchanged.
        if (text.isEmpty() || isSpecialUrl(text) || text.indexOf(' ') >= 0 || text.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            return text;
        }
        int end = text.length();
        // The host ends at the first of '/', '?' or '#'. For "example.com/a?b" it ends at 11, so
        // the host is "example.com".
        for (char c : new char[]{'/', '?', '#'}) {
            int index = text.indexOf(c);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        String host = text.substring(0, end);
        if (host.contains(".") || host.startsWith("localhost")) {
            return "http://" + text;
        }
        return text;
    }

    // ----- proxies -----

    /**
     * The system's proxies for a URL (type 0 direct, 1 HTTP, 2 SOCKS), with the credentials kept
     * for the same address and port.
     */
    public static ProxySetting[] getProxyList(String url) {
        List<Proxy> proxies;
        try {
            // A malformed URL makes the URI constructor throw. Any failure gives an empty array
            // rather than null.
            proxies = ProxySelector.getDefault().select(new URI(url));
        } catch (Exception e) {
            return new ProxySetting[0];
        }
        ArrayList<ProxySetting> result = new ArrayList<ProxySetting>();
        for (Proxy proxy : proxies) {
            ProxySetting setting = new ProxySetting();
            // The type number is the Proxy.Type ordinal, so it depends on that enum's order:
            // DIRECT, HTTP, SOCKS.
            setting.mType = proxy.type().ordinal();
            SocketAddress address = proxy.address();
            if (address instanceof InetSocketAddress) {
                // getHostString gives the host as configured without a reverse name lookup, so it
                // can be compared with the stored address text.
                setting.mAddress = ((InetSocketAddress) address).getHostString();
                setting.mPort = ((InetSocketAddress) address).getPort();
                // The loop does not stop at the first match, so with duplicate entries the last
                // one's credentials are used. A direct proxy has no socket address and carries no
                // credentials.
                for (ProxySetting known : sProxySettings) {
                    if (setting.mAddress.equals(known.mAddress) && setting.mPort == known.mPort) {
                        setting.mUsername = known.mUsername;
                        setting.mPassword = known.mPassword;
                    }
                }
            }
            result.add(setting);
        }
        return result.toArray(new ProxySetting[result.size()]);
    }

    // ----- platform info -----

    public static void setupHelper(PageFeatures helper) {
        sHelper = helper;
    }

    /** The platform info; getAppConfig, getSettings and getDelegate are the same object. */
    public static PageFeatures getHelper() {
        return sHelper;
    }

    public static PageFeatures getAppConfig() {
        return sHelper;
    }

    public static PageFeatures getSettings() {
        return sHelper;
    }

    public static PageFeatures getDelegate() {
        return sHelper;
    }

    /** Records a feature event (name and state) with the analytics agent. */
    public static void sendToBrowser(String name, String value) {
        // Name and value are joined by one space, so ("adblock", "on") is logged as "adblock on".
        Analytics.logEvent(name + " " + value);
    }

    // ----- process, crashes and strict mode -----

    /** Installs the app's uncaught-exception handler once, keeping the previous default. */
    public static void setupCrashHandler() {
        // Later calls do nothing once a previous default was saved. When there was none,
        // defaultHandler stays null, and the next call installs a new handler again.
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler());
        }
    }

    /** Lifts strict-mode checks so the crash can be recorded from any thread. */
    public static void prepareForCrash() {
        // LAX turns every check off, for this thread and for the VM.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    /** Turns on strict mode: every thread and VM violation is logged. */
    public static void initiateStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

    public static void killProcess() {
        // Ends the process at once, without any further lifecycle callbacks.
        Process.killProcess(Process.myPid());
    }

    /** Opens the app's store listing, in the store app if there is one, else in a browser. */
    public static void openAppStore(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            // If no app handles the web URL either, the exception from this call goes to the
            // caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
