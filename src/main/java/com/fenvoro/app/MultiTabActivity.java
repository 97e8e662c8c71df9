package com.fenvoro.app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.provider.Settings;
import android.util.Pair;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.settings.DebugSettingsDialog;
import com.fenvoro.app.settings.SmallDataSavingsCircleView;
import com.fenvoro.app.tutorials.CoachMarkDialog;
import com.fenvoro.app.tutorials.MouseTutorialDialog;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.RelayFetcher;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.chromium.base.ThreadUtils;

import rx.functions.Action0;

import unnamed.ActivityController;
import unnamed.ActivityState;
import unnamed.ShortcutMode;
import unnamed.AllTabsDialog;
import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.BaseFragment;
import unnamed.BookmarkPageEvent;
import unnamed.BrowserContainerView;
import unnamed.ChestnutPageView;
import unnamed.ClientSession;
import unnamed.CoachMarkEvent;
import unnamed.CrashDeclineListener;
import unnamed.CrashReporter;
import unnamed.DialogClickListener;
import unnamed.DataUsageLogger;
import unnamed.DialogCancelListener;
import unnamed.EditBookmarkEvent;
import unnamed.EditBookmarkFolderEvent;
import unnamed.ExitRequestEvent;
import unnamed.FullscreenVisibilityListener;
import unnamed.HideUiRunnable;
import unnamed.HomePageKind;
import unnamed.JsonUtils;
import unnamed.LayoutChangeListener;
import unnamed.LogDialog;
import unnamed.LowMemoryEvent;
import unnamed.SettingsDialog;
import unnamed.MemoryCheckTask;
import unnamed.MenuKeyEvent;
import unnamed.MostVisitedUpdateEvent;
import unnamed.MultiTabCloseListener;
import unnamed.JuryRateClickListener;
import unnamed.OverlayDialogDismissListener;
import unnamed.OpenUrlEvent;
import unnamed.OrientationChangedEvent;
import unnamed.PageHost;
import unnamed.PageTabListener;
import unnamed.PageView;
import unnamed.PermissionUtils;
import unnamed.PreferenceHolder;
import unnamed.ResetQuitRunnable;
import unnamed.SearchEngineCheckListener;
import unnamed.SearchEngineManager;
import unnamed.SearchEngineClickListener;
import unnamed.SearchRunnable;
import unnamed.SettingsOpenedEvent;
import unnamed.ShakeDetector;
import unnamed.ShowTabsDialogEvent;
import unnamed.StartPageBridge;
import unnamed.StartPageOption;
import unnamed.StartTabOption;
import unnamed.StartupRunnable;
import unnamed.Subscribe;
import unnamed.SyncRequestEvent;
import unnamed.TabAddedEvent;
import unnamed.TabStateRestorer;
import unnamed.TabSwitcherEvent;
import unnamed.TabSwitcherFragment;
import unnamed.ThemeApplyRunnable;
import unnamed.ThemeChangedEvent;
import unnamed.ThemedAlertDialogBuilder;
import unnamed.MenuActionEvent;
import unnamed.UrlResolver;
import unnamed.UrlUtils;
import unnamed.WelcomeTutorialDialogFragment;

public abstract class MultiTabActivity extends PuffinActivity implements ShakeDetector.ShakeListener, FragmentManager.OnBackStackChangedListener, InputManager.InputDeviceListener, StartPageBridge.StartPageListener, BrowserClient.PivotDataListener, UrlResolver {
    public static final String LOGTAG = MultiTabActivity.class.getName();
    /**
     * Created in onCreate, but its sensor listener is registered only in onResume and removed in
     * onPause, so shakes count only while the activity is in the foreground.
     */
    public ShakeDetector sensorHelper;
    /**
     * Built in onCreate and returned by both getHostBridgeCompat and getTabBridge, so the two
     * accessors always share one object.
     */
    public PageHost hostBridge;
    public ActivityController layoutState;
    public ClientSession eventBus;
    /**
     * Created in onCreate on the creating thread; it carries the startup runnable, the hide-UI
     * timer, the quit-reset timer and deferred tab saves, and onDestroy removes all of its pending
     * callbacks.
     */
    public Handler mHandler;
    /**
     * Stays null on a fresh launch; restoreStartTabs handles the launch intent only in that case,
     * so a recreated activity does not replay it.
     */
    public Bundle savedBundle = null;
    /**
     * Set by the first back press that has nothing else to act on; a second press while it is
     * still set moves the task to the back. It is posted for reset after 2000 ms through
     * ResetQuitRunnable.
     */
    public boolean quitPending;
    /**
     * Set by ExitRequestEvent; onDestroy kills the process only when this is true.
     */
    public boolean exitRequested = false;
    public int lastOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Weak reference to the all-tabs dialog, so the activity does not hold the dialog alive; every
     * use checks both the reference and its referent for null.
     */
    public WeakReference<AllTabsDialog> startupDialogRef = null;
    /**
     * Holds an orientation event that arrived while paused or stopped; onStart posts it and clears
     * it, so at most one deferred event exists.
     */
    public OrientationChangedEvent pendingOrientationChange = null;
    /**
     * One-shot flag consumed by onResume, which reloads the active tab and clears it.
     */
    public boolean reloadOnResume = false;
    /**
     * Non-null exactly while the non-cancelable keyboard-and-mouse dialog is shown, which keeps
     * checkDesktopInputDevices from stacking a second one.
     */
    public Dialog inputDeviceDialog = null;
    /**
     * The context handed to attachBaseContext before any density override; the print service is
     * fetched from it.
     */
    public Context baseContext;
    /**
     * Non-null while the settings overlay is open, which makes a repeated menu key a no-op.
     */
    public Dialog overlayDialog;
    public WelcomeTutorialDialogFragment welcomeDialog;
    public AlertDialog juryDialog;
    public AlertDialog searchEngineDialog;
    /**
     * An intent that arrived while stopped; onStart replays it through onNewIntent once the state
     * allows handling.
     */
    public Intent pendingIntent;

    /**
     * Moves through CREATED, STARTED, RESUMED, PAUSED, STOPPED and DESTROYED as the lifecycle
     * callbacks below run; several event handlers return early unless it is RESUMED.
     */
    public ActivityState mState = ActivityState.INIT;
    public Runnable hideUiRunnable = new HideUiRunnable(this);
    /**
     * -1 means no saved value to restore, 0 means the system setting already hides the on-screen
     * keyboard, and any other value is the original setting that onStop writes back.
     */
    public int originalImeSetting = -1;

    /**
     * Tab thumbnail size computed once in onCreate from the shorter screen edge and the column
     * count; the height is always three quarters of the width.
     */
    public int itemWidth, itemHeight;
    /**
     * Read and written only through the static accessors below.
     */
    public int pendingIndex;
    public BrowserContainerView mContainerView;
    public MainView mainView;
    @BindView(R.id.webview)
    public FrameLayout mWebView;
    public TabManager tabManager;
    /**
     * Weak handle on the tab manager given to the main view, the tab switcher and the all-tabs
     * dialog.
     */
    public WeakReference<TabManager> tabManagerRef;

    /**
     * These static accessors let helper objects built with this activity, such as listeners and
     * runnables, read fields and call methods; the setter variants return the value they stored.
     */
    public static boolean accessIsPageFullscreen(MultiTabActivity activity) {
        return activity.isPageFullscreen();
    }

    public static ActivityController accessLayoutState(MultiTabActivity activity) {
        return activity.layoutState;
    }

    public static void accessOpenTabSwitcher(MultiTabActivity activity) {
        activity.openTabSwitcher();
    }

    public static int accessPendingIndex(MultiTabActivity activity) {
        return activity.pendingIndex;
    }

    public static AlertDialog accessSearchEngineDialog(MultiTabActivity activity) {
        return activity.searchEngineDialog;
    }

    public static AlertDialog accessJuryDialog(MultiTabActivity activity) {
        return activity.juryDialog;
    }

    public static TabManager accessTabManager(MultiTabActivity activity) {
        return activity.tabManager;
    }

    public static Dialog accessSetOverlayDialog(MultiTabActivity activity, Dialog dialog) {
        activity.overlayDialog = dialog;
        return dialog;
    }

    public static boolean accessSetQuitPending(MultiTabActivity activity, boolean pending) {
        activity.quitPending = pending;
        return pending;
    }

    public static int accessSetPendingIndex(MultiTabActivity activity, int index) {
        activity.pendingIndex = index;
        return index;
    }

    public static void accessSendJuryReply(MultiTabActivity activity, boolean yes) {
        activity.sendJuryReply(yes);
    }

    /**
     * Replaces the main view in place: the old one is paused, emptied and detached from connection
     * callbacks before being removed, so it stops reacting to the browser client. The new view
     * reuses the same container, tab manager handle and layout controller, is registered for
     * connection callbacks and then restarted.
     */
    public static void recreateMainView(MultiTabActivity activity) {
        activity.mainView.onPause();
        activity.mainView.clearPages();
        activity.browserClient.removeConnectionListener((BrowserClient.ConnectionListener) activity.mainView);
        activity.mWebView.removeAllViews();
        activity.mainView = new MainView(activity, activity.mContainerView, activity.tabManagerRef, activity.layoutState);
        activity.mWebView.addView(activity.mainView);
        activity.browserClient.addConnectionListener((BrowserClient.ConnectionListener) activity.mainView);
        activity.mainView.onRestart();
    }

    /**
     * Reads "force_density_dpi" from the manifest meta-data of this package; Bundle.getInt yields
     * 0 for a missing key, so only a non-zero value wraps the context with that density. A failed
     * package lookup returns the context unchanged.
     */
    public final Context applyDensityOverride(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int force_density_dpi = applicationInfo.metaData.getInt("force_density_dpi");

            if (force_density_dpi != 0) {
                return LemonUtilities.withDensityDpi(context, force_density_dpi);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return context;
    }

    public abstract int getThemeResId();

    @Override
    public void attachBaseContext(Context base) {
        // The raw base is kept before wrapping so services that must not see the density override
        // can still be reached.
        baseContext = base;
        super.attachBaseContext(applyDensityOverride(base));
    }

    @Override
    public Object getSystemService(String name) {
        // Only the print service is served from the unwrapped base context; every other name goes
        // through the normal, density-wrapped lookup.
        if (name.equals(Context.PRINT_SERVICE)) {
            return baseContext.getSystemService(name);
        }
        return super.getSystemService(name);
    }

    /**
     * Used by onStart and onStop to decide whether the on-screen-keyboard system setting may be
     * written.
     */
    public boolean hasSecureSettingsPermission() {
        return PermissionUtils.hasPermissions((Context) this, new String[]{Manifest.permission.WRITE_SECURE_SETTINGS});
    }

    public BrowserContainerView getContainerView() {
        return mContainerView;
    }

    /**
     * Handles browser shortcuts on key-down only; key-up and repeats of other actions pass
     * straight to the superclass, and when any fragment is on the back stack keys are left to it.
     * Each modifier branch accepts only its exact modifier set, so Ctrl+Shift+Tab skips the
     * Ctrl-only branch and reaches the third one.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }

        if (hasFragmentOnStack()) {
            return super.dispatchKeyEvent(event);
        }

        int keyCode = event.getKeyCode();
        Tab activeTab = tabManager.getActiveTab();
        int tabCount = tabManager.getTabCount();

        // Masking away the Ctrl bits and requiring zero rejects any extra modifier, so Ctrl+Alt+T
        // is not treated as Ctrl+T.
        if (event.isCtrlPressed() && (event.getModifiers() & ~KeyEvent.META_CTRL_MASK) == 0) {
            if (keyCode == KeyEvent.KEYCODE_TAB ||
                    keyCode == KeyEvent.KEYCODE_PAGE_DOWN ||
                    (keyCode == KeyEvent.KEYCODE_NUMPAD_3 && !event.isNumLockOn())) {
                // tab nav
                if (activeTab != null) {
                    // Wraps to the first tab: with activePosition 2 and 3 tabs the new index is
                    // (2+1)%3 = 0. The modulo runs only when there is an active tab.
                    tabManager.setActiveTab((tabManager.activePosition + 1) % tabCount);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_PAGE_UP ||
                    (keyCode == KeyEvent.KEYCODE_NUMPAD_9 && !event.isNumLockOn())) {
                // tab nav
                if (activeTab != null) {
                    // Adding tabCount before subtracting keeps the remainder non-negative:
                    // activePosition 0 with 3 tabs gives (0+3-1)%3 = 2, the last tab.
                    tabManager.setActiveTab((tabManager.activePosition + tabCount - 1) % tabCount);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_F) {
                // search in page
                if (activeTab != null && !StartPageBridge.isStartPageUrl(activeTab.getUrl())) {
                    eventBus.bus.post(new MenuActionEvent(MenuActionEvent.Action.FIND_IN_PAGE));
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_L) {
                // open tab switcher
                openTabSwitcher();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_R) {
                // reload
                if (activeTab != null) {
                    activeTab.reload();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_T) {
                // new tab
                tabManager.createNewTab();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_W || keyCode == KeyEvent.KEYCODE_F4) {
                // close current tab
                if (activeTab != null) {
                    tabManager.closeTab(activeTab);
                }
                return true;
            }
        } else if (event.isAltPressed() && (event.getModifiers() & ~KeyEvent.META_ALT_MASK) == 0) {
            // Alt+1 to Alt+8 pick index keyCode - KEYCODE_1, so Alt+3 selects index 2; Alt+9
            // always selects the last tab. Out-of-range indices are ignored, and these digit
            // branches fall through to the superclass instead of returning true.
            if (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_9) {
                // tab switch
                int index = keyCode == KeyEvent.KEYCODE_9 ? tabCount - 1 : keyCode - KeyEvent.KEYCODE_1;
                if (index >= 0 && index < tabCount) {
                    tabManager.setActiveTab(index);
                }
            } else if (keyCode >= KeyEvent.KEYCODE_NUMPAD_1 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9 && event.isNumLockOn()) {
                // tab switch
                int index = keyCode == KeyEvent.KEYCODE_NUMPAD_9 ? tabCount - 1 : keyCode - KeyEvent.KEYCODE_NUMPAD_1;
                if (index >= 0 && index < tabCount) {
                    tabManager.setActiveTab(index);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // history - back
                if (activeTab != null && activeTab.canGoBack()) {
                    activeTab.goBack();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // history - forward
                if (activeTab != null && activeTab.canGoForward()) {
                    activeTab.goForward();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_D) {
                // open tab switcher
                openTabSwitcher();
                return true;
            }
        } else if (event.isCtrlPressed() && event.isShiftPressed() && (event.getModifiers() & ~(KeyEvent.META_CTRL_MASK | KeyEvent.META_SHIFT_MASK)) == 0) {
            if (keyCode == KeyEvent.KEYCODE_TAB) {
                // tab nav
                if (activeTab != null) {
                    tabManager.setActiveTab((tabManager.activePosition + tabCount - 1) % tabCount);
                }
                return true;
            }
        } else if (event.getModifiers() == 0) {
            if (keyCode == KeyEvent.KEYCODE_F3) {
                // search in page
                if (activeTab != null && !StartPageBridge.isStartPageUrl(activeTab.getUrl())) {
                    eventBus.bus.post(new MenuActionEvent(MenuActionEvent.Action.FIND_IN_PAGE));
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_F5) {
                // reload
                if (activeTab != null) {
                    activeTab.reload();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs only on desktop builds; it is called from onResume and from every input-device
     * callback. Unless at least one non-virtual keyboard and one non-virtual mouse are attached,
     * it shows a non-cancelable dialog, and it dismisses that dialog once both are present.
     */
    public final void checkDesktopInputDevices() {
        if (!LemonUtilities.isDesktop()) {
            return;
        }
        boolean hasInputDevices = false;
        boolean hasKeyboard = false;
        boolean hasMouse = false;
        for (int deviceId : InputDevice.getDeviceIds()) {
            InputDevice dev = InputDevice.getDevice(deviceId);
            if (dev != null) {
                int source = dev.getSources();
                // A device counts as a mouse or keyboard only when its masked source bits equal
                // the platform's mouse or keyboard source constant; virtual devices are excluded
                // below.
                boolean is_mouse = (source & 0x2002) == InputDevice.SOURCE_MOUSE;
                boolean is_keyboard = (source & 0x101) == InputDevice.SOURCE_KEYBOARD;

                if (is_mouse && !dev.isVirtual()) {
                    hasMouse = true;
                }
                if (is_keyboard && !dev.isVirtual()) {
                    hasKeyboard = true;
                }
            }
        }
        // Both kinds are required; a keyboard alone still leaves the blocking dialog up.
        hasInputDevices = hasKeyboard && hasMouse;

        if (hasInputDevices) {
            if (inputDeviceDialog != null) {
                inputDeviceDialog.dismiss();
                inputDeviceDialog = null;
            }
        } else {
            if (inputDeviceDialog == null) {
                inputDeviceDialog = new ThemedAlertDialogBuilder(this)
                        .setTitle("Connect Physical Keyboard and Mouse to Continue")
                        .setMessage("Puffin Internet Terminal requires physical keyboard & mouse to use. " +
                                "Connect keyboard and mouse to continue.")
                        .setCancelable(false)
                        .show();
            }
        }
    }

    @Override
    public void onShake() {
        // A shake only asks for a redraw when the client is connected and the active page is a
        // PuffinPage; other page kinds are ignored.
        if (browserClient.isConnected()) {
            PageView page = tabManager.getActivePage();
            if (page != null && page instanceof PuffinPage) {
                ((PuffinPage) page).requestRedraw();
            }
        }
    }

    @Override
    public void onBrowserClientConnected(boolean connected) {
        super.onBrowserClientConnected(connected);
        // The connection callback is moved to the UI thread, and the active tab is re-activated
        // only if the activity is started at that moment.
        ThreadUtils.runOnUiThread(() -> {
            if (isStarted()) {
                Tab tab = tabManager.getActiveTab();
                if (tab != null) {
                    tab.setActive(true);
                }
            }
        });
    }

    @Override
    public void onStartPageReloaded() {
        // Acts only while resumed. The new tab opens inside the screenshot's completion callback,
        // so the current tab is captured before it loses focus; the sync request is posted
        // immediately.
        if (mState != ActivityState.RESUMED) {
            return;
        }
        final String url = "http://" + BrowserClient.nativeGetWebHostServer() + "/desktop_bookmark/upload_page";
        tabManager.captureScreenshot().subscribe(() -> tabManager.openTab(-1, url, false, false));
        eventBus.bus.post(new SyncRequestEvent());
    }

    @Override
    public void onBookmarksChanged() {
        eventBus.bus.post(new MostVisitedUpdateEvent());
    }

    @Override
    public void onPivotDataChanged() {
        // Registered after the search engine manager in onCreate, so the toolbar restart sees the
        // rebuilt engines.
        mainView.mToolbar.onRestart();
    }

    /**
     * 检查崩溃日志
     */
    public void checkCrashReports() {
        // Inspects both the Java and the native reporter; crashedWhileActive is OR-ed across them.
        // When either has reports a dialog opens, prefilled with the "crash_user_email" extra of
        // the launch intent if present, and its three listeners handle decline, send and cancel.
        // Tab restoration runs either way, with crashedWhileActive deciding whether the tab active
        // at the crash is left out.
        PreferenceHolder.prefs.recordCrashCheck();
        CrashReporter crashReporter = CrashReporter.SingletonHolder.INSTANCE;
        boolean crashedWhileActive = false;
        boolean hasReports = false;
        if (crashReporter.javaReporter.hasPendingReports(this)) {
            crashedWhileActive = crashReporter.javaReporter.crashedWhileActive(this);
            hasReports = true;
        }
        if (crashReporter.nativeReporter.hasPendingReports(this)) {
            crashedWhileActive |= crashReporter.nativeReporter.crashedWhileActive(this);
            hasReports = true;
        }
        if (hasReports) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String appName = AppInfo.getAppName(this);
            String title = String.format(getString(R.string.hockeyapp_crash_dialog_title), appName);
            View view = LayoutInflater.from(this).inflate(R.layout.crash_report_dialog, null);
            EditText emailInput = (EditText) view.findViewById(R.id.crash_input_email);
            EditText messageInput = (EditText) view.findViewById(R.id.crash_input_message);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String email = extras.getString("crash_user_email");
                if (email != null) {
                    emailInput.setText(email);
                }
            }
            builder.setTitle(title);
            builder.setView(view);
            builder.setNegativeButton(R.string.hockeyapp_crash_dialog_negative_button, new CrashDeclineListener(crashReporter, this));
            builder.setPositiveButton(R.string.hockeyapp_crash_dialog_positive_button, new DialogClickListener(crashReporter, messageInput, emailInput, this));
            builder.setOnCancelListener(new DialogCancelListener(crashReporter, this));
            builder.create().show();
        }

        restoreStartTabs(crashedWhileActive, true);
    }

    public ActivityController getPageLayout() {
        return layoutState;
    }

    public boolean runIfAllowed(Runnable runnable) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here: the theme is set before setContentView, ButterKnife binds
        // mWebView only after the layout is inflated, and the main view is added to that frame
        // before listeners that call into it are registered.
        super.onCreate(savedInstanceState);

        setTheme(getThemeResId());
        eventBus = ClientSession.get(this);
        hostBridge = new PageTabListener(this);
        // Prestarting is turned on only for a non-incognito activity whose app config enables it.
        tabManager = new TabManager(this, isIncognito(), !isIncognito() && LemonUtilities.getAppConfig().isPrestartEnabled(), this);
        tabManagerRef = new WeakReference<TabManager>(tabManager);

        layoutState = new ActivityController(this);
        mHandler = new Handler();

        // Thumbnail width derives from the shorter screen edge. With a 1080 px edge, padding plus
        // margin of 24 px, 1 dp of 3 px and 3 columns: (1080 - (3+24)*2) = 1026, cast to int then
        // divided by 3 gives 342; the height is 342*3/4 = 256 with integer division.
        float mindim = Math.min(LemonUtilities.getScreenWidth(), LemonUtilities.getScreenHeight());
        int margin = getResources().getDimensionPixelSize(R.dimen.materialMargin);
        float pad = LemonUtilities.getPixelSize(R.dimen.alltabs_item_screenshot_padding) + margin;
        int columns = PreferenceHolder.prefs.getAllTabsScale().getColumnCount();
        int thumbsize = (int) (mindim - (LemonUtilities.dipToPx(1) + pad) * 2.0F) / columns;
        itemWidth = thumbsize;
        itemHeight = itemWidth * 3 / 4;

        // Recorded so restoreStartTabs can tell a fresh launch from a recreation.
        savedBundle = savedInstanceState;
        setContentView(R.layout.lemon_activity);
        ButterKnife.bind(this);
        mContainerView = new BrowserContainerView(this);
        mainView = new MainView(this, mContainerView, tabManagerRef, layoutState);

        mWebView.addView(mainView);

        browserClient.addConnectionListener((BrowserClient.ConnectionListener) mainView);
        // The engines are rebuilt before this activity refreshes the toolbar's search tags.
        browserClient.addPivotDataListener(SearchEngineManager.get());
        browserClient.addPivotDataListener(this);

        // Layout changes of the global view and system-UI visibility changes both feed the
        // fullscreen and height logic through helper listeners.
        findViewById(R.id.global_view).addOnLayoutChangeListener(new LayoutChangeListener(this));

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenVisibilityListener(this));

        // The main view needs the activity attached before onDownloadsChanged can add or remove
        // the quick control bar.
        mainView.onAttachActivity(this);
        // The quick control bar, when turned on in settings, is there from the start.
        onDownloadsChanged();

        // Passes the stored crash flag to the native client on every creation.
        BrowserClient.scf(PreferenceHolder.prefs.isCrashFlagSet());

        mState = ActivityState.CREATED;

        getWindow().setBackgroundDrawable(null);

        sensorHelper = new ShakeDetector(this, this);
        // Enabled here, yet no sensor events arrive until onResume registers the listener.
        sensorHelper.mEnabled = true;
        ((InputManager) getSystemService(INPUT_SERVICE)).registerInputDeviceListener(this, mHandler);

        // Lets onBackStackChanged restore page focus when the last fragment is popped.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onDestroy() {
        ((InputManager) getSystemService(INPUT_SERVICE)).unregisterInputDeviceListener(this);
        // The manager is flagged destroyed before its tabs are destroyed and the list cleared;
        // afterwards the pages, listeners, the page-view cache entry for this activity and all
        // handler callbacks are released.
        TabManager manager = tabManager;
        manager.mDestroyed = true;
        for (Tab tab : manager.tabs) {
            tab.destroy();
        }
        manager.tabs.clear();

        mainView.clearPages();
        mState = ActivityState.DESTROYED;
        browserClient.removePivotDataListener(this);
        browserClient.removeConnectionListener((BrowserClient.ConnectionListener) mainView);
        ChestnutPageView.contentViewCache.remove(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

        // Runs after super.onDestroy so the normal teardown completes before the process is
        // killed.
        if (exitRequested) {
            LemonUtilities.killProcess();
        }
    }

    @Subscribe
    public void onEvent(ShowTabsDialogEvent event) {
        // Opens a new all-tabs dialog only when none is alive and showing; the screenshot is
        // requested first so the current tab's thumbnail is fresh.
        WeakReference<AllTabsDialog> reference = startupDialogRef;
        if (reference == null || reference.get() == null || !startupDialogRef.get().isShowing()) {
            tabManager.captureScreenshot().subscribe();
            startupDialogRef = new WeakReference<>(new AllTabsDialog(this, isIncognito(), tabManagerRef));
            startupDialogRef.get().show();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A stopped activity only stores the intent for onStart. Otherwise the all-tabs dialog is
        // dismissed and the two events are posted only when handleIntent reports the intent as
        // handled.
        if (mState == ActivityState.STOPPED) {
            pendingIntent = intent;
        } else if (handleIntent(intent)) {
            if (startupDialogRef != null && startupDialogRef.get() != null && startupDialogRef.get().isShowing()) {
                startupDialogRef.get().dismiss();
            }
            eventBus.bus.post(new SyncRequestEvent());
            eventBus.bus.post(new SettingsOpenedEvent());
        }
    }

    /**
     * Returns true only for a VIEW intent or the search action; SHOW_TAB and OPEN_DOWNLOAD do
     * their work but return false, and an intent without an action returns false with no effect.
     */
    public final boolean handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return false;
        }

        Uri data = intent.getData();

        if (Intent.ACTION_VIEW.equals(action)) {
            if (data != null) {
                // The URL is normalized and opened in the completion callback of the screenshot; a
                // VIEW intent without data opens a blank new tab instead.
                final String url = UrlUtils.normalize(data.toString());
                tabManager.captureScreenshot().subscribe(() -> tabManager.openUrlInAnyTab(url));
            } else {
                tabManager.createNewTab();
            }
            return true;
        } else if (action.equals("com.fenvoro.puffin.search")) {
            mHandler.post(new SearchRunnable(this));
            return true;
        } else if (action.equals(getPackageName() + ".SHOW_TAB")) {
            // A missing "routingId" extra gives -1; when no page matches the id, the active tab
            // stays as it is.
            int tabId = intent.getIntExtra("routingId", -1);
            PuffinPage page = tabManager.findPageByTabId(tabId);
            if (page != null) {
                Tab tab = tabManager.findTabByPage(page);
                tabManager.setActiveTab(tabManager.indexOfTab(tab));
            }
        } else if (action.equals(getPackageName() + ".OPEN_DOWNLOAD")) {
            unnamed.DownloadManagerProvider.DownloadManagerHolder.INSTANCE.handleBundleDownload(intent.getExtras());
        }
        return false;
    }

    @Override
    public void onPause() {
        // Unregistered before the state changes so no shake is handled while paused; the theater
        // listener is removed symmetrically to onResume.
        sensorHelper.mSensorManager.unregisterListener(sensorHelper);
        mState = ActivityState.PAUSED;
        browserClient.removeTheaterListener((BrowserClient.TheaterKeyboardListener) mainView);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The accelerometer listener comes back at normal delay, matching the unregister in
        // onPause.
        sensorHelper.mSensorManager.registerListener(sensorHelper, sensorHelper.mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mState = ActivityState.RESUMED;

        // The flag is cleared before reloading, so one request causes one reload.
        if (reloadOnResume) {
            reloadOnResume = false;
            Tab activeTab = tabManager.getActiveTab();
            if (activeTab != null) {
                activeTab.reload();
            }
        }

        // Rechecks input devices on every resume because devices may have changed while the
        // activity was away.
        checkDesktopInputDevices();
        browserClient.addTheaterListener((BrowserClient.TheaterKeyboardListener) mainView);
    }

    @Override
    public String resolveUrl(String url) {
        if (url.startsWith("fenvoro://")) {

            boolean stateless = false;

            if (url.startsWith("fenvoro://local/")) {
                stateless = true;

                url = url.substring("fenvoro://local/".length());

                String message = "";
                if (url.startsWith("config?")) {
                    url = url.substring("config?".length());
                    // Pairs are separated by '&'. For "config?server=abc&fallback=0" the server is
                    // set to "abc", both fallback preferences are switched off, and the message
                    // gets two lines.
                    String[] config = url.split("&");
                    for (int i = 0; i < config.length; i++) {
                        String[] set = config[i].split("=");
                        String key = set[0];
                        // A key with no '=' gets an empty value; otherwise the value is the text
                        // after the first '=' up to any next '='.
                        String value = set.length > 1 ? set[1] : "";

                        if (key.equals("server")) {
                            message += "SET server to " + value + "\n";
                            PreferenceHolder.prefs.setServer(value);
                        } else if (key.equals("fallback")) {
                            // Any value other than exactly "0" enables fallback, including an
                            // empty one, so a bare "fallback" turns it on; both preference keys
                            // always get the same value.
                            boolean enable = !value.equals("0");
                            message += enable ? "Enable connection fallback\n" : "Disable connection fallback\n";
                            AppPreferences pref = PreferenceHolder.prefs;
                            pref.editor.putBoolean("enable_http_tunnel_fallback", enable).apply();
                            pref.editor.putBoolean("enable_proxy_error_fallback", enable).apply();
                        } else if (LemonUtilities.isPlus()) {
                            // This key is honoured only when LemonUtilities.isPlus() is true, and
                            // only the exact value "1" selects the dev host.
                            if (key.equals("wasabi-dev")) {
                                boolean useDevHost = value.equals("1") ? true : false;
                                message += "Set wasabi host to " + (useDevHost ? "dev" : "production");
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("webapp_store", Context.MODE_PRIVATE).edit();
                                editor.putBoolean("dev_host", useDevHost);
                                editor.apply();
                            }
                        }
                    }
                } else if (url.startsWith("query?")) {
                    String[] config = url.substring("query?".length()).split("&");
                    for (int i = 0; i < config.length; i++) {
                        String key = config[i];
                        if (key.equals("server")) {
                            String server = PreferenceHolder.prefs.getServerName();
                            // An empty stored server name is reported with a default label instead
                            // of a blank.
                            message += "server=" + (server.length() > 0 ? server : "LBS") + "\n";
                        } else if (key.equals("version")) {
                            try {
                                // A failed package lookup simply leaves the version line out of
                                // the message.
                                int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                                message += "version=" + version + "\n";
                            } catch (Exception ex) {

                            }
                        }
                    }
                } else if (url.startsWith("reset")) {
                    // Clearing the stored server and turning off debug connection together return
                    // both to their defaults.
                    message += "RESET server to default value (LBS)\n";
                    AppPreferences pref = PreferenceHolder.prefs;
                    pref.editor.putString("server", "").apply();
                    PreferenceHolder.prefs.setDebugConnection(false);
                } else if (url.startsWith("debug")) {
                    message += "Enable debug connection mode. Please force close and restart Puffin.\n";
                    PreferenceHolder.prefs.setDebugConnection(true);
                } else if (url.startsWith("log")) {
                    // The prefixes are tested with startsWith in this order, so "settings" also
                    // opens the debug settings dialog; log and setting produce no message and thus
                    // no alert.
                    new LogDialog(this).show();
                } else if (url.startsWith("setting")) {
                    new DebugSettingsDialog(this).show();
                }
                // The alert appears only when some branch appended text, so unknown commands
                // resolve silently.
                if (message.length() > 0) {
                    // Show dialog
                    AlertDialog.Builder builder = new ThemedAlertDialogBuilder(this);
                    builder.setTitle("Nimbus")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage(message)
                            .setPositiveButton(R.string.alert_dialog_ok, null)
                            .show();
                }
            }

            if (stateless) {
                return getStartUrl();
            }
            return url;
        }
        return url;
    }

    /** A page moved to a web URL; the toolbar and history follow the page through its own events. */
    public void onPageUrlChanged(String url) {
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // The answer depends only on the preference; the URL itself is not inspected.
        return PreferenceHolder.prefs.isUrlOverrideEnabled();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Orientation is re-read on each start so onConfigurationChanged compares against the
        // current value.
        lastOrientation = getResources().getConfiguration().orientation;
        mState = ActivityState.STARTED;
        mainView.setTabManager(tabManagerRef);

        // From here until onStop removes the client, the @Subscribe handlers below receive bus
        // events.
        eventBus.addClient(this);

        // Posted rather than run inline, so the startup work runs after onStart and the rest of
        // the start sequence finish.
        mHandler.post(new StartupRunnable(this));

        mainView.onResume();

        // On desktop builds from Lollipop on, the system setting that shows the on-screen keyboard
        // alongside a hardware one is turned off. The original value is read only once (-1), and a
        // failed read is treated as 1.
        if (LemonUtilities.isDesktop() && LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            if (originalImeSetting == -1) {
                try {
                    originalImeSetting =
                            Settings.Secure.getInt(
                                    getContentResolver(), "show_ime_with_hard_keyboard");
                } catch (Exception e) {
                    originalImeSetting = 1;
                }
            }

            if (originalImeSetting == 0) {
                // the system setting already hides the virtual keyboard
            } else if (!hasSecureSettingsPermission()) {
                Toast.makeText(MultiTabActivity.this, "App needs WRITE_SECURE_SETTINGS permission to hide virtual keyboard.", Toast.LENGTH_LONG).show();
                originalImeSetting = -1;
            } else {
                Settings.Secure.putInt(getContentResolver(), "show_ime_with_hard_keyboard", 0);
            }
        }


        // Delivers an orientation change that happened while paused or stopped, now that the bus
        // client is registered.
        if (pendingOrientationChange != null) {
            eventBus.bus.post(pendingOrientationChange);
            pendingOrientationChange = null;
        }

        /* Intents to notify Puffin after the restart of Puffin activity,
        except the intent that starts the Puffin activity */
        if (pendingIntent != null) {
            // mState is already STARTED, so onNewIntent handles the intent instead of storing it
            // again.
            onNewIntent(pendingIntent);
            pendingIntent = null;
        }

        if (startupDialogRef != null && startupDialogRef.get() != null) {
            if (startupDialogRef.get().isShowing()) {
                // Turning off window animations for an already visible all-tabs dialog keeps it
                // from animating again when the activity returns.
                startupDialogRef.get().getWindow().setWindowAnimations(0);
            }
        }
    }


    @Override
    public void onStop() {
        // The setting is written back only when onStart saved a real value; 0 and -1 mean there is
        // nothing to restore, and the field is reset to -1 afterwards.
        if (LemonUtilities.isDesktop() && hasSecureSettingsPermission() && LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            if (originalImeSetting != 0 && originalImeSetting != -1) {
                Settings.Secure.putInt(getContentResolver(), "show_ime_with_hard_keyboard", originalImeSetting);

                originalImeSetting = -1;
            }
        }

        eventBus.removeClient(this);
        mainView.onPause();

        DataUsageLogger.get().update();

        // Every tab with a page is paused and the active tab deactivated before saving, so the
        // saved state reflects a quiet set of tabs.
        for (Tab t : tabManager.tabs) {
            PuffinPage page = t.puffinPage;
            if (page != null) {
                page.pause();
            }
        }
        Tab active = tabManager.getActiveTab();
        if (active != null) {
            active.setActive(false);
        }

        // Incognito tabs are never persisted.
        if (!isIncognito()) {
            tabManager.saveTabs();
        }

        mState = ActivityState.STOPPED;
        // Fullscreen is left after mState becomes STOPPED.
        mainView.leaveFullscreen();

        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Levels up to TRIM_MEMORY_UI_HIDDEN other than RUNNING_CRITICAL take the first branch:
        // RUNNING_LOW trims only native memory with argument 1, and the other levels there trim
        // tabs without the critical flag and native memory with 2. RUNNING_CRITICAL and the
        // background levels trim tabs, critical only for RUNNING_CRITICAL, and native memory with
        // 0.
        if (level <= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && level != ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                browserClient.trimNativeMemory(1);
            } else {
                tabManager.trimMemory(false);
                browserClient.trimNativeMemory(2);
            }
        } else {
            tabManager.trimMemory(level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
            browserClient.trimNativeMemory(0);
        }
    }

    @Override
    public String getStartUrl() {
        AppPreferences pref = PreferenceHolder.prefs;
        // The start-page option yields the internal start-page URL; any other option yields the
        // stored home page.
        return pref.getNewTabMode() == StartPageOption.START_PAGE ?
                "about:startpage" : pref.getHomePage();
    }

    @Override
    public void onThemeSwitched(HomePageKind old, HomePageKind now) {
        // The new theme is set first, the change event is posted, and the theme is applied to
        // views 100 ms later.
        setTheme(getThemeResId());

        eventBus.bus.post(new ThemeChangedEvent(old, now));
        mHandler.postDelayed(new ThemeApplyRunnable(this), 100);
    }

    /**
     * Opens a tab for each initial URL the client reports that is not already open; duplicates
     * inside the list are skipped too, because the first copy is found by indexOfUrl afterwards.
     * The tab holding the first URL becomes active. An empty list changes nothing.
     */
    public final void restoreTabs() {
        String[] initTabUrls = browserClient.getInitTabUrl();
        if (initTabUrls.length == 0) {
            return;
        }

        for (int i = 0; i < initTabUrls.length; i++) {
            if (tabManager.indexOfUrl(initTabUrls[i]) == -1) {
                tabManager.createTab(initTabUrls[i], false);
            }
        }
        int pos = tabManager.indexOfUrl(initTabUrls[0]);
        tabManager.setActiveTab(pos);
    }

    public void restoreStartTabs(boolean skipCrashedTab, boolean openInitTabs) {
        // Saved tabs are restored only for a non-incognito activity whose start-tab option is
        // RESTORE_TAB, which is also the default when the option is unset.
        if (!isIncognito() && StartTabOption.valueOf(PreferenceHolder.prefs.preferences.getString("SETTINGS_START_TAB_OPTION", StartTabOption.RESTORE_TAB.name()))
                == StartTabOption.RESTORE_TAB) {
            TabManager manager = tabManager;
            Context mContext = manager.mContext;
            boolean restored = false;
            // The stored format version picks the reader and the directory: versions above 2 read
            // from the files dir, others, including the -1 of a missing value, from the cache dir.
            int version = mContext.getSharedPreferences("tab_info", Context.MODE_PRIVATE).getInt("tab_info_version", -1);
            // newer versions keep the saved tabs in the files dir, older ones in the cache dir
            Pair pair = TabStateRestorer.restoreTabs(version,
                    new File(version > 2 ? manager.mContext.getFilesDir() : manager.mContext.getCacheDir(), "tab_info"));
            if (pair != null) {
                Tab[] savedTabs = (Tab[]) pair.first;
                int savedActive = (Integer) pair.second;
                if (savedTabs.length != 0) {
                    // position counts from the current tab count, so position == size +
                    // savedActive marks the saved active tab. With 1 existing tab, savedActive 2
                    // and 4 saved tabs, positions run 1 to 4 and position 3 is skipped when
                    // skipCrashedTab is true.
                    int size = manager.tabs.size();
                    int position = size - 1;
                    for (Tab tab : savedTabs) {
                        position++;
                        if (!skipCrashedTab || position != size + savedActive) {
                            // Each restored tab is initialized with the manager's context and URL
                            // resolver and observed by the manager before it is added and
                            // announced with TabAddedEvent.
                            tab.initialize(manager.mContext, manager.urlResolver);
                            tab.stateObservers.addObserver(manager);
                            tab.tabObservers.addObserver(manager);
                            manager.tabs.add(tab);
                            manager.telemetry.bus.post(new TabAddedEvent(tab));
                        }
                    }
                    // When the crashed tab was dropped, the least recent tab becomes active;
                    // otherwise the saved active index, shifted by the tabs that already existed,
                    // is used.
                    if (skipCrashedTab) {
                        manager.activePosition = manager.findLeastRecentIndex();
                    } else {
                        manager.activePosition = size + savedActive;
                    }
                    restored = true;
                }
            }
            // An empty or unreadable save still leaves the user with one new tab.
            if (!restored) {
                manager.createNewTab();
            }
            if (openInitTabs) {
                restoreTabs();
            }
            if (skipCrashedTab) {
                // Posted so the saved state is rewritten without the dropped tab after the current
                // startup work ends.
                mHandler.post(tabManager::saveTabs);
            }
        } else if (openInitTabs) {
            restoreTabs();
        }
        // The launch intent is handled only on a fresh launch, and a final check guarantees at
        // least one tab whichever branch ran.
        if (savedBundle == null) {
            handleIntent(getIntent());
        }
        if (tabManager.getTabCount() == 0) {
            tabManager.createNewTab();
        }
    }

    public void dismissWelcome() {
        if (welcomeDialog != null) {
            // dismissAllowingStateLoss lets this succeed even after the activity state has been
            // saved.
            welcomeDialog.dismissAllowingStateLoss();
            welcomeDialog = null;
        }
    }

    public void showWelcomeDialog(boolean showLeanMode, boolean showDesktopMode, boolean showHomeUrl, DialogInterface.OnDismissListener listener) {
        // At most one welcome dialog; later calls do nothing until dismissWelcome clears the
        // field.
        if (welcomeDialog != null) {
            return;
        }
        welcomeDialog = new WelcomeTutorialDialogFragment(showLeanMode, showDesktopMode, showHomeUrl, listener);
        welcomeDialog.show(getSupportFragmentManager(), "welcome");
    }

    public void dismissJuryDialog() {
        // Cancelling and clearing the field allows showJuryDialog to build a new dialog later.
        if (juryDialog != null) {
            juryDialog.cancel();
            juryDialog = null;
        }
    }

    public void dismissSearchDialog() {
        if (searchEngineDialog != null) {
            searchEngineDialog.cancel();
            searchEngineDialog = null;
        }
    }

    public void showJuryDialog(DialogInterface.OnDismissListener listener) {
        // Shows at most one non-cancelable rating dialog; the button listeners are attached after
        // show() and reach back into this activity.
        if (juryDialog != null) {
            return;
        }
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.jury_rating_dialog, null);
        final View yes = view.findViewById(R.id.jury_yes_button);
        final View no = view.findViewById(R.id.jury_no_button);
        juryDialog = new ThemedAlertDialogBuilder(this)
                .setView(view)
                .setCancelable(false)
                .create();
        if (listener != null) {
            juryDialog.setOnDismissListener(listener);
        }

        juryDialog.show();
        yes.setOnClickListener(new JuryRateClickListener(this));
        no.setOnClickListener(new MultiTabCloseListener(this));
    }

    public final void sendJuryReply(boolean yes) {
        // Sends the device id with a Y or N reply through RelayFetcher; the response callback does
        // nothing.
        StringBuilder url = new StringBuilder();
        url.append("https://pis.example/api/jury.php?did=").append(LemonUtilities.getDeviceId()).append("&reply=").append(yes ? "Y" : "N");
        RelayFetcher.fetch(url.toString(), response -> {
        });
    }

    public void showSearchEngineDialog(DialogInterface.OnDismissListener listener) {
        // Builds one radio button per stored engine entry. The id and name arrays are filled from
        // the same JSON entry at each index, and the buttons are added in that order, so a
        // button's position matches an index into engine_ids.
        if (searchEngineDialog != null) {
            return;
        }
        ArrayList<String> searches = PreferenceHolder.searchEngines.getEngineList();
        String[] engine_ids = new String[searches.size()];
        String[] engine_names = new String[searches.size()];
        for (int i = 0; i < searches.size(); i++) {
            engine_ids[i] = JsonUtils.getField(searches.get(i), "id");
            engine_names[i] = JsonUtils.getField(searches.get(i), "name");
        }
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.search_engine_dialog, null);
        RadioGroup radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
        View okButton = view.findViewById(R.id.ok_button);
        for (int i = 0; i < engine_names.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setButtonDrawable(R.drawable.btn_radio_new);
            // Padding of 10 dp on the left, top and bottom; the right side gets none.
            button.setPadding((int) LemonUtilities.dipToPx(10), (int) LemonUtilities.dipToPx(10), 0, (int) LemonUtilities.dipToPx(10));
            button.setText(engine_names[i]);
            button.setTextSize(16);
            button.setTextColor(0xff030303);

            radio_group.addView(button);
        }
        // The dialog cannot be cancelled; the OK button listener receives the engine ids.
        searchEngineDialog = new ThemedAlertDialogBuilder(this)
                .setView(view)
                .setCancelable(false)
                .create();
        if (listener != null) {
            searchEngineDialog.setOnDismissListener(listener);
        }

        searchEngineDialog.show();
        radio_group.setOnCheckedChangeListener(new SearchEngineCheckListener(this, okButton));
        okButton.setOnClickListener(new SearchEngineClickListener(this, engine_ids));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        applyDensityOverride(this);

        mainView.logOrientationChange(newConfig);

        // A change is compared with the last recorded orientation, and lastOrientation is updated
        // whether the event is posted now or deferred. Rotating portrait to landscape and back
        // while stopped leaves only the second event, landscape to portrait, pending.
        if (lastOrientation != newConfig.orientation) {
            OrientationChangedEvent msg = new OrientationChangedEvent(lastOrientation, newConfig.orientation);
            if (mState == ActivityState.PAUSED || mState == ActivityState.STOPPED) {
                pendingOrientationChange = msg; // save event and post it when the activity starts again
            } else {
                eventBus.bus.post(msg); // app is active
            }
            lastOrientation = newConfig.orientation;
        }
    }

    public TabManager getTabs() {
        return tabManager;
    }

    public void goBackInTab() {
        Tab tab = tabManager.getActiveTab();
        if (tab != null && tab.canGoBack()) {
            tab.goBack();
        }
    }

    public void enterFullscreen(boolean flash_theater) {
        // A wake lock tagged "fullscreen" is taken when entering and released in exitFullscreen,
        // so the pair must stay balanced.
        getSystemUiHelper().updateWakeLock(true, this, "fullscreen");

        mainView.setFullscreen(true);

        // hide layoutState
        scheduleHideUi();

        if (flash_theater) {
            mainView.enableFlashTheater();
        }
    }

    public void exitFullscreen() {
        getSystemUiHelper().updateWakeLock(false, this, "fullscreen");

        mainView.setFullscreen(false);

        // show ui
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int uiVisibility = decorView.getSystemUiVisibility();
            uiVisibility &= ~View.SYSTEM_UI_FLAG_LOW_PROFILE;
            uiVisibility &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiVisibility &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiVisibility &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiVisibility);
        }

        mainView.disableFlashTheater();
    }

    public final void openTabSwitcher() {
        // Opens the switcher only when no fragment is on the back stack, so switchers never stack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showFragment(new TabSwitcherFragment(tabManager, layoutState));
        }
    }

    public void showFragment(BaseFragment fragment) {
        PageView page = tabManager.getActivePage();
        // Only the first fragment on an empty back stack stops the page from taking focus;
        // onBackStackChanged gives focus back when the stack empties again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && page != null) {
            page.setAllowRequestFocus(false);
        }
        if (page != null && page instanceof PuffinPage) {
            ((PuffinPage) page).hideKeyboard();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String simpleName = fragment.getClass().getSimpleName();
        // The fragment goes over the global view, is tagged with its class's simple name and is
        // added to the back stack, so back pops it.
        transaction.add(R.id.global_view, fragment, simpleName).addToBackStack(null).commit();
    }

    public final boolean isPageFullscreen() {
        PageView pageView = tabManager.getActivePage();
        PuffinPage puffinPage = pageView instanceof PuffinPage ? (PuffinPage) pageView : null;
        // Only a PuffinPage can report fullscreen; any other page type counts as not fullscreen.
        return puffinPage != null && puffinPage.isFullscreen();
    }

    public void updateHeight(int dy, int top) {
        View x = findViewById(R.id.global_view);
        // The layout controller gets the global view's current height, and in fullscreen the hide
        // timer is re-armed.
        layoutState.updateHeight(this, x.getHeight());

        if (isPageFullscreen()) {
            scheduleHideUi();
        }
    }

    public final void scheduleHideUi() {
        // Removing before posting restarts the 2000 ms countdown on each call instead of queueing
        // several runs; nothing is scheduled while the UI is pinned.
        if (!layoutState.uiPinned) {
            mHandler.removeCallbacks(hideUiRunnable);
            mHandler.postDelayed(hideUiRunnable, 2000L);
        }
    }

    @Override
    public PuffinPage getPageAt(int tabId) {
        return tabManager.findPageByTabId(tabId);
    }

    @Override
    public int getItemWidth() {
        return itemWidth;
    }

    @Override
    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public void onHistoryChanged() {
        // The mouse pad is removed and re-added so it picks up the current swap preference.
        mainView.removeMousePad();
        mainView.showMousePad(PreferenceHolder.prefs.isMousePadSwapEnabled());
    }

    @Override
    public void onDownloadsChanged() {
        // Adds or removes the quick control bar to match the preference; onCreate also calls this
        // so the bar is there from the start.
        if (PreferenceHolder.prefs.isQuickControlEnabled()) {
            mainView.createQuickControlBar();
        } else {
            mainView.closeQuickControlBar();
        }
    }

    @Override
    public void onPrivacyChanged(boolean isDesktopMode) {
        // Ignored unless resumed; only the active tab's desktop mode changes.
        if (mState != ActivityState.RESUMED) {
            return;
        }
        Tab tab = tabManager.getActiveTab();
        if (tab != null) {
            tab.setDesktopMode(isDesktopMode);
        }
    }

    @Override
    public void onSettingsChanged() {
        // Same pattern as onStartPageReloaded: only while resumed, the screenshot completes before
        // the new tab opens, and a sync request follows.
        if (mState != ActivityState.RESUMED) {
            return;
        }
        final String url = "http://" + BrowserClient.nativeGetWebHostServer() + "/bookmark/export";
        tabManager.captureScreenshot().subscribe(() -> tabManager.openTab(-1, url, false, false));
        eventBus.bus.post(new SyncRequestEvent());
    }

    @Override
    public PageHost getHostBridgeCompat() {
        return hostBridge;
    }

    @Override
    public PageHost getTabBridge() {
        return hostBridge;
    }

    public void setMousePadScrolling(boolean scrolling) {
        mainView.setMousePadScrolling(scrolling);
    }

    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            PageView pageview = tabManager.getActivePage();
            if (pageview != null) {
                pageview.setAllowRequestFocus(true);
            }
        }
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        // All three device callbacks re-run the same full device scan.
        checkDesktopInputDevices();
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        checkDesktopInputDevices();
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        checkDesktopInputDevices();
    }

    public final boolean hasFragmentOnStack() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu and search are consumed on key-down so their handling happens in onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasFragmentOnStack()) {
                return true;
            }

            // Tracking is started so onKeyUp sees isTracking() for the back key; when a fragment
            // is on the stack the key returns earlier and onKeyUp handles it before the tracking
            // check.
            event.startTracking();

            if (mainView.canHandleBack()) {
                return true;
            }

            Tab tab1 = tabManager.getActiveTab();
            PageView pageView = tab1 == null ? null : tab1.activeView;
            PuffinPage puffinPage = pageView instanceof PuffinPage ? (PuffinPage) pageView : null;
            if (puffinPage != null && puffinPage.isFullscreen()) {
                return true;
            } else if (puffinPage != null && LemonUtilities.isDesktop() && event.getSource() == InputDevice.SOURCE_MOUSE) {
                puffinPage.pressSecondaryButton();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            handled = true;
            eventBus.bus.post(new MenuKeyEvent());
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            // With a fragment shown, the topmost fragment in the global view may consume back;
            // otherwise the back stack is popped.
            if (hasFragmentOnStack()) {
                if (hasFragmentOnStack()) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.global_view);
                    if (fragment == null || !((BaseFragment) fragment).onBackPressed()) {
                        getSupportFragmentManager().popBackStack();
                    }
                }
                return true;
            }

            // Handles only a tracked, uncancelled back release. The cases are tried in order: main
            // view, leaving fullscreen, mouse secondary release, tab history, closing a detached
            // tab, then the two-step quit.
            if (event.isTracking() && !event.isCanceled()) {
                if (mainView.canHandleBack()) {
                    mainView.onBackPressed();
                } else {
                    Tab tab = tabManager.getActiveTab();
                    PuffinPage puffinPage = tab != null && tab.activeView instanceof PuffinPage ? (PuffinPage) tab.activeView : null;
                    if (puffinPage != null && puffinPage.isFullscreen()) {
                        mainView.exitFullscreen(true);
                    } else if (puffinPage != null && LemonUtilities.isDesktop() && event.getSource() == InputDevice.SOURCE_MOUSE) {
                        puffinPage.releaseSecondaryButton();
                    } else if (tab != null && tab.canGoBack()) {
                        goBackInTab();
                    } else if (tab != null && tab.detached) {
                        int index = tabManager.tabs.indexOf(tab);
                        tabManager.closeTabAt(index);
                    } else if (!quitPending) {
                        quitPending = true;
                        mHandler.postDelayed(new ResetQuitRunnable(this), 2000L);

                        if (LemonUtilities.isPuffinBrowser() || LemonUtilities.isFreePackage() || LemonUtilities.isChinaPackage()) {
                            DataUsageLogger.get().update();
                            int percent = DataUsageLogger.get().getOverheadPercent();
                            // A negative overhead percentage is shown as 0 in the data-savings
                            // circle.
                            if (percent < 0) {
                                percent = 0;
                            }
                            LayoutInflater inflater = LayoutInflater.from(this);
                            View view = inflater.inflate(R.layout.view_quit_toast, null);
                            ((SmallDataSavingsCircleView) view.findViewById(R.id.circleView)).setProgress(percent);
                            TextView dataSavedText = (TextView) view.findViewById(R.id.dataSavedText);
                            dataSavedText.setText(LemonUtilities.formatFileSize(DataUsageLogger.get().mMonthlyOverheadBytes));
                            Toast toast = new Toast(this);
                            toast.setView(view);
                            toast.show();
                        } else {
                            Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        moveTaskToBack(true);
                    }
                }
            }
        }

        // The superclass always gets the key-up event as well, and the result is true if either
        // side handled it.
        if (handled || super.onKeyUp(keyCode, event)) {
            handled = true;
        }
        return handled;
    }

    public final void launchActivityNamed(String stem) {
        try {
            // Starts the first activity of this package whose class name contains the stem; any
            // failure, such as no match or a missing class, leaves nothing started.
            ActivityInfo[] activities = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (int i = 0; i < activities.length; i++) {
                if (activities[i].name.indexOf(stem) != -1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, null, this, Class.forName(activities[i].name));
                    startActivity(intent);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onEvent(ExitRequestEvent event) {
        // The flag is set right after finish(); onDestroy reads it later and kills the process.
        finish();
        exitRequested = true;
    }

    @Subscribe
    public void onEvent(MenuKeyEvent event) {
        // Only one settings overlay at a time; the dismiss listener set after show() lets the
        // field be cleared.
        if (overlayDialog != null) {
            return;
        }
        overlayDialog = new SettingsDialog(this, tabManager, mainView);
        overlayDialog.show();
        overlayDialog.setOnDismissListener(new OverlayDialogDismissListener(this));
    }

    @Subscribe
    public void onEvent(CoachMarkEvent event) {
        // Runs once: the preference is cleared even on desktop builds, where no coach mark dialog
        // is shown.
        if (PreferenceHolder.prefs.preferences.getBoolean("coach_mark_page", true)) {
            if (!LemonUtilities.isDesktop()) {
                new CoachMarkDialog(this).show();
            }
            AppPreferences pref = PreferenceHolder.prefs;
            pref.editor.putBoolean("coach_mark_page", false);
            pref.editor.apply();
        }
    }

    @Subscribe
    public void onEvent(BookmarkPageEvent event) {
        showFragment(new EditBookmarkFragment(tabManager.getActiveTab()));
    }

    @Subscribe
    public void onEvent(EditBookmarkEvent event) {
        showFragment(new EditBookmarkFragment(tabManager.getActiveTab()));
    }

    @Subscribe
    public void onEvent(EditBookmarkFolderEvent event) {
        EditBookmarkFolderFragment fragment = new EditBookmarkFolderFragment();
        fragment.setArguments(event.arguments);
        // The target fragment is attached only if its weak reference is still alive; the folder
        // fragment is shown either way.
        if (event.targetFragmentRef.get() != null) {
            Fragment target = event.targetFragmentRef.get();
            // setTargetFragment checks the shared FragmentManager and target cycles.
            fragment.setTargetFragment(target, 0);
        }
        showFragment(fragment);
    }

    @Subscribe
    public void onEvent(ShortcutMode event) {
        Tab tab = tabManager.getActiveTab();
        showFragment(new AddShortcutFragment(tab, event.mode));
    }

    @Subscribe
    public void onEvent(TabSwitcherEvent event) {
        openTabSwitcher();
    }

    @Subscribe
    public void onEvent(MenuActionEvent event) {
        Tab tab = tabManager.getActiveTab();
        if (tab == null) {
            return;
        }
        int ordinal = event.action.ordinal();
        if (ordinal == 0) {
            // new tab; an incognito activity hands this over to the normal one
            if (!isIncognito()) {
                // A new normal tab is created by a normal activity after the screenshot completes;
                // an incognito activity instead launches the normal one and sends itself to the
                // back.
                tabManager.captureScreenshot().subscribe((Action0) tabManager::createNewTab);
            } else {
                launchActivityNamed("NormalActivity");
                moveTaskToBack(true);
            }
        } else if (ordinal == 1) {
            // new incognito tab; a normal activity hands this over to the incognito one
            if (isIncognito()) {
                tabManager.captureScreenshot().subscribe((Action0) tabManager::createNewTab);
            } else {
                launchActivityNamed("IncognitoActivity");
                moveTaskToBack(true);
            }
        } else if (ordinal == 6) {
            // share the current page
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, tab.getUrl());
            intent.putExtra(Intent.EXTRA_SUBJECT, tab.getDisplayTitle());
            try {
                // With no app able to receive the share, a dialog says none is available.
                startActivity(Intent.createChooser(intent, getString(R.string.choosertitle_sharevia)));
            } catch (ActivityNotFoundException e) {
                new ThemedAlertDialogBuilder(this).setTitle(R.string.application_not_available)
                        .setMessage(R.string.application_not_available)
                        .setPositiveButton(R.string.alert_dialog_ok, null).show();
            }
        } else if (ordinal == 7) {
            // mouse pad
            if (PreferenceHolder.prefs.preferences.getBoolean("mouse_tutorial", true)) {
                Dialog dialog = new MouseTutorialDialog(this);
                // keep the current system UI visibility while the dialog is shown
                int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                // The dialog window is non-focusable while it appears, receives the activity's
                // system-UI visibility, and only then becomes focusable, so showing it does not
                // change the current bar state.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            } else if (mainView.isMousePadShown()) {
                mainView.removeMousePad();
            } else {
                mainView.showMousePad(PreferenceHolder.prefs.isMousePadSwapEnabled());
            }
        }
    }

    @Subscribe
    public void onEvent(LowMemoryEvent event) {
        TabManager manager = tabManager;
        // The memory check task runs only once the manager has a non-zero PSS reading.
        if (manager.totalPss != 0) {
            new MemoryCheckTask(manager).execute(new Void[0]);
        }
    }

    @Subscribe
    public void onEvent(OpenUrlEvent event) {
        // The URL is loaded in the active tab; the true flag is passed through to the tab manager.
        tabManager.loadUrlInActiveTab(event.url, true);
    }

    @Override
    public void onPageAttached(PageView page) {
        mainView.attachPageView(page);
    }

    @Override
    public PageView createPageView(int routingId, boolean incognito) {
        // Every page view this activity creates is a ChestnutPageView bound to the routing id and
        // incognito flag.
        return new ChestnutPageView(this, routingId, incognito);
    }

}
