/*
 * Tracks the browser's activities through their lifecycle and drives app-wide startup. The first
 * activity creation loads native libraries, builds the command line and initializes the browser
 * client and stores; the first MultiTabActivity also sets up the start-page bridge and
 * ChestnutClient. Activities are kept in lists, and pendingState and pivotState are replayed to
 * each newly started activity, so later windows show the same connection result and pending
 * dialogs. First-run setup is gated by two pairs of one-shot flags: engineFlags decide whether to
 * offer the search-engine dialog, and jurySetupFlags trigger a single network check that may post
 * JuryRunnable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;
import com.fenvoro.app.TaskRemovalMonitorService;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.RelayFetcher;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import lombok.SneakyThrows;

import org.chromium.base.CommandLine;
import org.chromium.base.PathUtils;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.ProcessInitException;

public class PuffinLifecycleHandler extends BrowserActivityTracker implements BrowserClient.PivotDataListener {
    public static final String LOGTAG = "Nk";

    /**
     * Set once, when the first MultiTabActivity is created; from then on it receives every
     * activity that implements StartPageListener.
     */
    public StartPageBridge chestnutBridge;

    /**
     * Dialog state kept across windows, so that a MultiTabActivity starting later shows the same
     * pending welcome, search-engine and jury dialogs with the same dismiss listeners.
     */
    class PivotState {
        public boolean tutorialPending;
        public boolean showWelcomeTutorial;
        public boolean welcomeChecked;
        public boolean showMultiTabTutorial;
        public DialogInterface.OnDismissListener welcomeDismissListener;
        public boolean hasDefaultEngineListener;
        public DialogInterface.OnDismissListener defaultEngineListener;
        public boolean hasPivotListener;
        public DialogInterface.OnDismissListener pivotListener;

        public PivotState() {}
    }

    public PivotState pivotState = new PivotState();
    /**
     * Index 0 is set when the welcome step ends or is skipped, and index 1 is set when pivot data
     * changes; both true runs the search-engine check in markSetupStep.
     */
    public boolean[] engineFlags = new boolean[2];
    /**
     * Index 0 is set on a successful client connection, and index 1 is set when the engine dialog
     * is skipped or dismissed; both true starts the fetch in checkJuryStep.
     */
    public boolean[] jurySetupFlags = new boolean[2];

    public PuffinLifecycleHandler(Context context) {
        super(context);
    }

    /**
     * Returns the live state object, so a caller's changes affect this handler directly.
     */
    public static PivotState getPivotState(PuffinLifecycleHandler self) {
        return self.pivotState;
    }

    @Override
    public PageFeatures createPlatformInfo() {
        return new PlatformInfoImpl();
    }

    @Override
    public BrowserClient.BookmarkCallbacks createClientListener() {
        return new PuffinBookmarkCallbacks(this, mContext, this);
    }

    @Override
    public void initApp(Intent intent) {
        // A library load failure is caught here and initialization carries on.
        try {
            System.loadLibrary("ffmpeg");
            System.loadLibrary("puffin");
        } catch (UnsatisfiedLinkError ex) {
            LogUtil.message("load library failed: ").append(ex.toString()).toString();
        }
        CrashReporter.SingletonHolder.INSTANCE.javaReporter.init(mContext);
        LemonUtilities.setupCrashHandler();
        LemonUtilities.setupHelper(createPlatformInfo());
        PackageManager pm = mContext.getPackageManager();
        String pkg = mContext.getPackageName();
        try {
            // The data directory gets a trailing separator before it goes to the client and to
            // sDataPath; if the package lookup fails, neither is set.
            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
            String dir = appInfo.dataDir + File.separator;
            BrowserClient.ad(dir);
            LemonUtilities.sDataPath = dir;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        // CommandLine.init takes the first entry as the program name, so an empty placeholder
        // comes before the real switches.
        ArrayList<String> flags = new ArrayList<>();
        flags.add("");

        flags.add("--in-process-gpu");

        flags.add("--disable-features=MojoVideoDecoder");

        // Both optional switches default to off when the intent lacks the extra.
        if (intent.getBooleanExtra("disable-aux-conn", false)) {
            flags.add("--disable-aux-conn");
        }

        if (intent.getBooleanExtra("enable-device-sync", false)) {
            flags.add("--enable-device-sync");
        }

        // Override the device scale factor.
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            // getInt returns 0 for a missing key, so without this metadata no scale override is
            // added.
            int forceDpi = meta.getInt("force_density_dpi");

            // A non-zero value indicates that the density should be forced.
            if (forceDpi != 0) {
                // Map from Android density to Chrome scale factor.
                float scaleFactor = forceDpi / 160f;
                // Example: 480 dpi gives 480 / 160 = 3.0, so the switch reads
                // --force-device-scale-factor=3.0.
                flags.add("--force-device-scale-factor=" + scaleFactor);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // The list is copied to an array here, so the command line holds only the switches added
        // above.
        String[] args = new String[flags.size()];
        flags.toArray(args);
        CommandLine.init(args);

        QueryUtils.init(mContext);
        PathUtils.setPrivateDataDirectorySuffix("puffin", null);
        try {
            // If native initialization fails, the process exits with status -1 instead of running
            // without it.
            LibraryLoader.getInstance().ensureInitialized(1);
        } catch (ProcessInitException e) {
            System.exit(-1);
        }

        // The receiver exists only when a connectivity service exists; onActivityStarted registers
        // it on the first start.
        if ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE) != null) {
            connectivityReceiver = new ConnectivityReceiver(this);
        }
        StorageSetup.cleanStorage(mContext, intent.getBooleanExtra("forceUpdate", false));
        // The extra replaces startUrl only when present, and ignore-init-tab can only turn
        // ignoreInitTab on, never off.
        String url = intent.getStringExtra("RBS");
        if (url != null)
            startUrl = url;

        if (intent.getBooleanExtra("ignore-init-tab", false))
            ignoreInitTab = true;

        // This handler acts as the ServiceConnection; with flags 0 the bind does not create the
        // service by itself.
        mContext.bindService(new Intent(mContext, PuffinDownloadService.class), this, 0);

        Preferences.init(mContext);
        QueryUtils.iconFont = Typeface.createFromAsset(mContext.getAssets(), "icomoon.ttf");
        HistoryDatabaseHolder.init(mContext, LemonUtilities.getHelper().isLoading());
        ImageStore.init(mContext);
        SpeedDialManager.instance = new SpeedDialManager(mContext);
    }

    @Override
    public boolean handleShowTabIntent(DispatcherActivity activity) {
        // The tracker brings the activity holding the tab to the front and hands it the intent.
        return super.handleShowTabIntent(activity);
    }

    @Override
    public void onPivotDataChanged() {
        // Pivot data counts as setup step 1 only the first time, but every call still launches a
        // StartPageUpdateTask.
        markSetupStep(1);
        new StartPageUpdateTask(this).execute();
    }

    @Override
    @SneakyThrows
    public void onClientConnectionChanged(final boolean connected) {
        // connected marks that a result has arrived and connectedState holds it; both are replayed
        // in onActivityStarted to activities that start later, while any pending not-responding
        // alert state is cleared.
        PendingState s = pendingState;
        s.connected = true;
        s.connectedState = connected;

        s.hasUpdate = false;
        s.alertDismissListener = null;

        // Each tracked activity closes its not-responding dialog and learns the connection result.
        for (PuffinActivity a : puffinActivities) {
            a.dismissNotRespondingDialog();
            a.onBrowserClientConnected(connected);
        }

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        browserClient.onDisplayRotationChanged(display);

        // try-with-resources closes the store after loading, and @SneakyThrows lets checked
        // exceptions escape without a throws clause.
        try (DownloadStore db = new DownloadStore(mContext)) {
            db.load();
        }

        // Only a successful connection clears cloud downloads and counts as jury step 0.
        if (connected) {
            SettingsBroadcaster.SettingsBroadcasterHolder.INSTANCE.cloudDownloads.clearAll();
        }

        if (connected) {
            checkJuryStep(0);
        }

        SharedPreferences prefs = Preferences.store.prefs;
        // The preference defaults to true when absent, so a refresh is requested once and the flag
        // is then cleared.
        if (prefs.getBoolean("reset_np_date", true)) {
            SearchSuggestion.get().requestRefresh();
            Preferences.store.setResetNPDate(false);
        }

        // Runs on every connection change, whether or not the refresh above was requested.
        SearchSuggestion.get().refreshIfEnabled();
    }

    /**
     * Latches step 0 or 1; when the second distinct step arrives the fetch starts, and repeated
     * steps return early, so the fetch is requested at most once per handler.
     */
    public final void checkJuryStep(int step) {
        if (jurySetupFlags[step])
            return;
        jurySetupFlags[step] = true;

        if (jurySetupFlags[0] && jurySetupFlags[1]) {
            // The device id is appended as the did query value.
            String url = LogUtil.message("https://pis.vendor.example/api/jury.php?did=").append(LemonUtilities.getDeviceId()).toString();
            RelayFetcher.fetch(url, response -> {
                // Dividing by 100 accepts any 2xx status (e.g. 204 / 100 = 2), and the body must
                // be exactly "1"; JuryRunnable is posted to mHandler rather than run inside the
                // callback.
                if (response.statusCode / 100 == 2 && response.body.compareTo("1") == 0) {
                    mHandler.post(new JuryRunnable(this));
                }
            });
        }
    }

    /**
     * Uses the same once-per-index latch as checkJuryStep.
     */
    public final void markSetupStep(int step) {
        if (engineFlags[step])
            return;
        engineFlags[step] = true;

        if (step == 0) {
            // The first-run setup is over: each browser window offers its coach mark (its own
            // preference keeps it to once), posted so that a starting window has registered first.
            for (PuffinActivity activity : puffinActivities) {
                if (activity instanceof MultiTabActivity) {
                    MultiTabActivity a = (MultiTabActivity) activity;
                    a.mHandler.post(() -> a.eventBus.bus.post(new CoachMarkEvent()));
                }
            }
        }

        // The dialog is offered only when no default engine is selected yet, the first value of
        // search_engine_show_initial_selector is "1", and the engine list has more than one entry
        // with at least one containing id=google. Example: a list [a, b with id=google] shows it,
        // while a one-engine list does not.
        if (engineFlags[0] && engineFlags[1]) {
            boolean show = !Preferences.store.hasSelectedDefaultEngine();
            if (show) {
                String[] values = browserClient.queryArray("search_engine_show_initial_selector");
                if (values.length == 0 || !values[0].equals("1")) {
                    show = false;
                } else {
                    ArrayList<String> searchEngines = Preferences.searchEngines.getEngineList();
                    show = searchEngines != null && searchEngines.size() > 1;
                    if (show) {
                        show = false;

                        for (int i = 0; i < searchEngines.size(); ++i) {
                            if (searchEngines.get(i).indexOf("id=google") != -1) {
                                show = true;
                                break;
                            }
                        }
                    }
                }
            }
            // The listener is stored in pivotState so MultiTabActivities that start later show the
            // same dialog in onActivityStarted.
            if (show) {
                pivotState.hasDefaultEngineListener = true;
                pivotState.defaultEngineListener = new MultiTabDismissListener(this);

                for (PuffinActivity activity : puffinActivities) {
                    if (activity instanceof MultiTabActivity) {
                        MultiTabActivity a = (MultiTabActivity) activity;
                        a.showSearchEngineDialog(pivotState.defaultEngineListener);
                    }
                }
            } else {
                // With no engine dialog to wait for, jury step 1 is marked at once; otherwise its
                // dismiss listener (MultiTabDismissListener) does it.
                checkJuryStep(1);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Happens only for the first MultiTabActivity, since chestnutBridge is set further down
        // for that same activity.
        if (chestnutBridge == null && activity instanceof MultiTabActivity) {
            new WebView(mContext).destroy();
        }

        Intent intent = activity.getIntent();

        // A null client means this is the first creation in the process, so full initialization
        // happens here and this handler is registered for pivot changes.
        if (browserClient == null) {
            initApp(intent);
            initBrowserClient();
            browserClient.addPivotDataListener(this);

            // Native crash reporting starts unless the intent has breakpad=false or a
            // PuffinDisableBreakpad file exists in public Downloads. Example: no extras and no
            // file gives true && true, so it starts.
            boolean enableBreakpad = intent.getExtras() == null ? true : intent.getExtras().getBoolean("breakpad", true);
            boolean disableBreakpad = false;
            File exFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File disableBreakpadFile = new File(exFolder, "PuffinDisableBreakpad");
            if (disableBreakpadFile.exists())
                disableBreakpad = true;
            // After this negation the variable is true when the file is absent.
            disableBreakpad = !disableBreakpad;
            enableBreakpad = enableBreakpad && disableBreakpad;

            if (enableBreakpad) {
                CrashReporter reporter = CrashReporter.SingletonHolder.INSTANCE;
                reporter.nativeReporter.reportNative(mContext.getFilesDir().toString());
            }

            browserClient.loadSettings();
        }

        // The first PuffinActivity becomes currentActivity; after every PuffinActivity has been
        // destroyed, the next one refreshes the client info once.
        if (activity instanceof PuffinActivity) {
            if (currentActivity == null)
                currentActivity = (PuffinActivity) activity;

            if (needsRestore) {
                needsRestore = false;
                browserClient.updateClientInfo();
            }

            puffinActivities.add((PuffinActivity) activity);
        }

        browserClient.setMediaSessionForeground(true);

        // A DispatcherActivity only forwards its intent and then finishes.
        if (activity instanceof DispatcherActivity) {
            handleShowTabIntent((DispatcherActivity) activity);
            activity.finish();
        }

        if (chestnutBridge == null && activity instanceof MultiTabActivity) {
            chestnutBridge = new StartPageBridge(mContext);

            BundleManager storage = new BundleManager(mContext);
            File primary = storage.getFile("chestnut");
            File pivot = storage.getFile("chestnut_pivot");

            // A pivot copy with a higher version replaces the primary: the primary is deleted and
            // the pivot renamed onto it. Example: primary 3 and pivot 5 leave the former pivot as
            // primary, at version 5.
            int primaryVersion = storage.readVersion(primary);
            int pivotVersion = storage.readVersion(pivot);

            if (pivotVersion > primaryVersion) {
                LemonUtilities.deleteRecursively(primary);
                pivot.renameTo(primary);
                primaryVersion = pivotVersion;
            }

            int bundleVersion = storage.getVersion();
            String chestnutLocation = "";

            // Use the stored copy only when it is newer than the bundled one.
            if (bundleVersion < primaryVersion) {
                // Example: bundle 4 and stored 5 use the stored path, while equal versions keep
                // the bundled one.
                chestnutLocation = primary.getAbsolutePath();
            }

            // ChestnutClient is shared across the process: callbacks are assigned before
            // construction, and an existing instance is kept.
            if (ChestnutClient.instance == null) {
                ChestnutClient.nativeCallbacks = chestnutBridge;
                ChestnutClient.instance = new ChestnutClient(chestnutLocation, mContext);
            }

            WebViewHelper.configure(mContext, ChestnutClient.getOptions());
        }

        // Listener activities are registered only once the bridge exists, and onActivityDestroyed
        // removes them again.
        if (chestnutBridge != null && activity instanceof StartPageBridge.StartPageListener) {
            chestnutBridge.mListeners.addObserver((StartPageBridge.StartPageListener) activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof PuffinActivity) {
            // The activity leaves both lists; when no PuffinActivity remains, needsRestore makes
            // the next creation call updateClientInfo.
            if (activity == currentActivity)
                currentActivity = null;
            puffinActivities.remove(activity);
            activities.remove(activity);

            if (puffinActivities.size() == 0)
                needsRestore = true;
        }

        // Called for every destroyed activity, not only PuffinActivities.
        stopServiceIfIdle();

        if (chestnutBridge != null && activity instanceof StartPageBridge.StartPageListener) {
            chestnutBridge.mListeners.removeObserver((StartPageBridge.StartPageListener) activity);
        }
    }

    /**
     * Replaces all push bookmarks when the client's version is newer than the stored one. A null
     * or empty version skips this, and Integer.parseInt throws NumberFormatException for
     * non-numeric text.
     */
    public static void upgradePushBookmarks(PuffinLifecycleHandler self) {
        String[] bookmarks = self.browserClient.getPushBookmark();
        String version = self.browserClient.getPushBookmarkVersion();
        if (version == null || version.isEmpty()) {
            return;
        }

        int iVersion = Integer.parseInt(version);
        // Already up to date.
        if (Preferences.store.getPushBookmarkVersion() != 0 && Preferences.store.getPushBookmarkVersion() >= iVersion) {
            if (Preferences.store.getPushBookmarkVersion() >= iVersion) {
                LogUtil.concat("PivotChangedEvent - Don't need to upgrade push bookmark. version = ", iVersion);
                return;
            }
        } else {
            LogUtil.message("PivotChangedEvent - upgrade push bookmark version ").append(Preferences.store.getPushBookmarkVersion()).append(" -> ").append(iVersion).toString();
        }

        // The new version is saved before the old push bookmarks are removed and the new ones
        // added.
        Preferences.store.setPushVersion(iVersion);
        if (ImageStore.bookmarkDatabase != null) {
            ImageStore.bookmarkDatabase.removePushBookmarks();
        }
        for (int i = 0; i < bookmarks.length; i++) {
            String strBookmark = bookmarks[i];

            // Each entry holds tab-separated key=value pairs, split at the first '=' only so
            // values may contain '='. Example: "title=A\turl=u?a=b" gives title A and url u?a=b;
            // unknown keys are ignored, and missing keys keep their empty defaults.
            String[] fields = strBookmark.split("\t");
            String url = "";
            String title = "";
            String iconUrl = "";
            for (int j = 0; j < fields.length; j++) {
                String[] kvs = fields[j].split("=", 2);
                if (kvs[0].equals("title"))
                    title = kvs[1];
                else if (kvs[0].equals("url"))
                    url = kvs[1];
                else if (kvs[0].equals("icon"))
                    iconUrl = kvs[1];
            }

            // The returned id is only logged.
            int id = ImageStore.saveBookmark(url, title, iconUrl, 0, -1, true, false);
            LogUtil.concat("PivotChangedEvent - addBookmark id = ", id);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Runs for a MultiTabActivity not yet in activities; the block further down adds
        // PuffinActivities to that list, and onActivityDestroyed removes them.
        if (!activities.contains(activity) && activity instanceof MultiTabActivity) {
            MultiTabActivity starter = (MultiTabActivity) activity;

            // With a tutorial already pending, the new window just shows the same welcome dialog;
            // otherwise the welcome step is decided here.
            if (pivotState.tutorialPending) {
                starter.showWelcomeDialog(pivotState.showWelcomeTutorial, pivotState.welcomeChecked, pivotState.showMultiTabTutorial, pivotState.welcomeDismissListener);
            } else {
                boolean disableTutorial = false;
                Intent intent = activity.getIntent();
                if (intent.getExtras() != null) {
                    disableTutorial = intent.getExtras().getBoolean("disable_tutorial", false);
                }
                // disable_tutorial switches off the stored tutorial and hint preferences, and then
                // counts as setup step 0, as academy and desktop modes do.
                if (disableTutorial) {
                    Preferences.store.hideFullscreenHintView();
                    Preferences.store.setWelcomeTutorial(false);
                    Preferences.store.setShowMultiTabTutorial(false);
                    Preferences.store.setShowAdblockTutorial(false);
                }

                if (disableTutorial || LemonUtilities.isAcademy() || LemonUtilities.isDesktop()) {
                    markSetupStep(0);
                } else {
                    // The multi-tab tutorial is set to false below, so only the welcome preference
                    // decides whether a dialog is shown.
                    pivotState.showWelcomeTutorial = Preferences.store.isShowWelcomeTutorial();

                    Preferences.store.markWelcomeChecked();
                    pivotState.welcomeChecked = true;

                    pivotState.showMultiTabTutorial = false;

                    if (pivotState.showWelcomeTutorial || pivotState.showMultiTabTutorial) {
                        pivotState.tutorialPending = true;
                        pivotState.welcomeDismissListener = new TutorialDismissListener(this);

                        for (PuffinActivity a : puffinActivities) {
                            if (a instanceof MultiTabActivity) {
                                MultiTabActivity m = (MultiTabActivity) a;
                                m.showWelcomeDialog(pivotState.showWelcomeTutorial, pivotState.welcomeChecked, pivotState.showMultiTabTutorial, pivotState.welcomeDismissListener);
                            }
                        }
                    } else {
                        // Welcome tutorial not showing
                        markSetupStep(0);
                    }
                }
            }

            // Dialogs already pending are shown again for this window.
            if (pivotState.hasDefaultEngineListener) {
                starter.showSearchEngineDialog(pivotState.defaultEngineListener);
            }

            if (pivotState.hasPivotListener) {
                starter.showJuryDialog(pivotState.pivotListener);
            }

            // On the first pass a low-space alert appears under 10 MB, and crash reports are
            // checked; later passes restore start tabs instead. Example: 8.5 MB formats as 8.50,
            // using the default locale's decimal mark, and triggers the alert.
            if (firstStart) {
                firstStart = false;

                float availableSpaceMb = LemonUtilities.getAvailableDataMb();
                String strAvailableMb = String.format(Locale.getDefault(), "%.2f", availableSpaceMb);

                if (availableSpaceMb < 10) {
                    String message = String.format(activity.getString(StringResources.on_warn_space_limit), strAvailableMb, String.valueOf(10));
                    (new ThemedAlertDialogBuilder(activity))
                            .setTitle(StringResources.low_space_title)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage(message)
                            .setPositiveButton(StringResources.alert_dialog_ok, null)
                            .show();
                }

                starter.checkCrashReports();
            } else {
                starter.restoreStartTabs(false, false);
            }
        }

        // Post-increment: receiver registration and scheduleUpdate(0L) run only when the count was
        // 0 before this start.
        if (startedCount++ == 0) {
            if (connectivityReceiver != null) {
                mContext.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            scheduleUpdate(0L);
        }

        if (activity instanceof PuffinActivity) {
            // serviceStarted keeps the monitor service to one start per handler.
            if (!serviceStarted) {
                mContext.startService(new Intent(mContext, TaskRemovalMonitorService.class));
                serviceStarted = true;
            }

            // A newly tracked activity is brought up to date from pendingState: the connection
            // result and any pending not-responding, flash or auth dialog.
            if (!activities.contains(activity)) {
                activities.add(activity);

                PuffinActivity a = (PuffinActivity) activity;
                PendingState s = pendingState;
                if (s.connected)
                    a.onBrowserClientConnected(s.connectedState);
                if (s.hasUpdate)
                    a.showNotRespondingDialog(s.updateFlag, s.alertDismissListener);
                if (s.hasVersionInfo)
                    a.showFlashDialog(s.version, s.url);
                if (s.hasLoginState)
                    a.showAuthDialog(s.loginCode, s.loginMessage, s.updateCode, s.updateMessage, s.updateDismissListener);
            }
        }
    }

    /**
     * Cleared on the first MultiTabActivity start handled in onActivityStarted.
     */
    public boolean firstStart = true;

    public static void markSetupStepFor(PuffinLifecycleHandler self, int idx) {
        self.markSetupStep(idx);
    }

    /**
     * Records a pending jury dialog in pivotState so later windows show it too, then shows it on
     * each current MultiTabActivity.
     */
    public static void setupPivotListener(PuffinLifecycleHandler self) {
        self.pivotState.hasPivotListener = true;
        self.pivotState.pivotListener = new JuryDismissListener(self);

        for (PuffinActivity activity : self.puffinActivities) {
            if (activity instanceof MultiTabActivity) {
                MultiTabActivity a = (MultiTabActivity) activity;
                a.showJuryDialog(self.pivotState.pivotListener);
            }
        }
    }
}
